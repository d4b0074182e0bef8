package app.common.core.ui.messaging;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zalsator.meltavan.ui.messaging.MessagingComposeFragment;

/**
 * The toolbar's back button: the same as the system back of the hosting activity.
 */
public final class BackButtonClickListener implements View.OnClickListener {

  public final MessagingComposeFragment fragment;

  public BackButtonClickListener(MessagingComposeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    FragmentActivity activity = fragment.getActivity();
    if (activity != null) {
      activity.onBackPressed();
    }
  }
}
