/*
 * A click handler for the compose screen's record button. On each click it checks the RECORD_AUDIO
 * runtime permission, then either requests it through the fragment or navigates from the compose
 * destination to the record destination.
 */
package app.common.core.ui.messaging;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalsator.meltavan.ui.messaging.MessagingComposeFragment;

import org.me.edispatchesapp.R;

/**
 * Opens the recording screen; without the microphone permission it asks for it instead.
 */
public final class RecordFabClickListener implements View.OnClickListener {

  public final MessagingComposeFragment fragment;

  public RecordFabClickListener(MessagingComposeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.RECORD_AUDIO)
        != PackageManager.PERMISSION_GRANTED) {
      // Request code 1 comes back in the fragment's permission result. The click ends here, so
      // navigation happens only on a later click.
      fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
      return;
    }
    fragment.navigateTo(R.id.messagingComposeFragment, R.id.messagingRecordFragment);
  }
}
