/*
 * A click handler that passes the send to the compose fragment's sendMessage with no check of its
 * own; the clicked view is not used.
 */
package app.common.core.ui.messaging;

import android.view.View;

import com.zalsator.meltavan.ui.messaging.MessagingComposeFragment;

public final class SendButtonClickListener implements View.OnClickListener {

  public final MessagingComposeFragment fragment;

  public SendButtonClickListener(MessagingComposeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.sendMessage();
  }
}
