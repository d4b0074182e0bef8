/*
 * A one-shot pre-draw hook for an expandable FAB. Just before the anchor view's next draw, it
 * checks whether the behavior's a field equals the given component id. If so, it calls the
 * behavior's e method with the FAB view, the anchor and a value taken from the FAB.
 */
package app.ui.behavior;

import android.view.View;
import android.view.ViewTreeObserver;

import app.expandable.ExpandableWidget;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandableBehaviorPreDrawListener
    implements ViewTreeObserver.OnPreDrawListener {

  public final ExpandableBehavior behavior;
  public final View anchorView;
  public final int expandedComponentId;
  public final ExpandableWidget fab;

  public ExpandableBehaviorPreDrawListener(
      ExpandableBehavior behavior,
      View dependency,
      int expandedComponentId,
      ExpandableWidget fab){
    this.behavior = behavior;
    this.anchorView = dependency;
    this.expandedComponentId = expandedComponentId;
    this.fab = fab;
  }


  @Override
  public boolean onPreDraw() {
    // Removing itself first makes the hook run only once, whichever branch follows.
    anchorView.getViewTreeObserver().removeOnPreDrawListener(this);

    // Detect associated layout state change
    if (behavior.a == expandedComponentId) {
      ExpandableWidget fab = this.fab;
      // fab must be a FloatingActionButton, because it is cast to View and to that class here.
      behavior.e((View) fab, anchorView, ((FloatingActionButton) fab).E.a, false);
    }

    // Returning false cancels this draw pass.
    return false;
  }
}
