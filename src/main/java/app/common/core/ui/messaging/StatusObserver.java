/*
 * A LiveData observer of a loading flag: true makes the recipients layout INVISIBLE, which keeps
 * its space in the toolbar; false or null makes it VISIBLE.
 */
package app.common.core.ui.messaging;

import android.view.View;

import androidx.lifecycle.Observer;

import com.zalsator.meltavan.ui.messaging.MessagingActivity;

/**
 * Hides the toolbar's recipients while they load.
 */
public final class StatusObserver implements Observer<Boolean> {

  public final MessagingActivity activity;

  public StatusObserver(MessagingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(Boolean loading) {
    if (activity.recipientsLayout != null) {
      activity.recipientsLayout.setVisibility(Boolean.TRUE.equals(loading) ? View.INVISIBLE : View.VISIBLE);
    }
  }
}
