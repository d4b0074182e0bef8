// Stands in for AndroidX's AccessibilityViewCommand under a plain name with the arguments dropped; hands on to the served one.
package app.view;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public interface ViewCommand extends AccessibilityViewCommand {
    /** Runs the command on the view; true when it was handled. */
    boolean perform(View view);

    @Override
    default boolean perform(View view, CommandArguments arguments) {
        return perform(view);
    }
}
