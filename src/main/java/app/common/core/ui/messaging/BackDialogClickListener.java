package app.common.core.ui.messaging;

import android.content.DialogInterface;

import com.zalsator.meltavan.ui.messaging.MessagingComposeFragment;

/**
 * "Back" of the no-recipients dialog: closes the dialog and leaves the message as typed.
 */
public final class BackDialogClickListener implements DialogInterface.OnClickListener {

  public final MessagingComposeFragment fragment;

  public BackDialogClickListener(MessagingComposeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
