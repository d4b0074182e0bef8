/*
 * A click handler on the playback screen that sends the recorded file through the view model. The
 * work runs on the io scheduler and results come back on the main thread. The subscription is kept
 * in the fragment's disposables, and the button stays disabled while the send is in flight.
 */
package app.common.core.ui.messaging;

import android.view.View;
import android.widget.Toast;

import app.client.core.util.ViewUtils;
import app.common.core.util.Logger;

import com.zalsator.meltavan.ui.messaging.MessagingRecordPlayFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.me.edispatchesapp.R;

/**
 * Sends the recording to the recipients; success closes the screen, failure re-enables the button
 * and reports it.
 */
public final class SendPtextClickListener implements View.OnClickListener {

  public final MessagingRecordPlayFragment fragment;

  public SendPtextClickListener(MessagingRecordPlayFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Without a view model there is nothing to send, and the button stays enabled.
    if (fragment.viewModel == null) {
      return;
    }
    // Disabling first stops a second tap from starting a parallel send; both failure branches
    // below enable it again.
    v.setEnabled(false);
    // Adding the Disposable to fragment.disposables lets the fragment dispose of an unfinished
    // send together with its other subscriptions.
    fragment.disposables.add(fragment.viewModel.sendRecording(fragment.filename)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(d -> new PlaybackStartAction(fragment).accept(d))
        .doFinally(new PlaybackFinishAction(fragment))
        .subscribe(success -> {
          if (success) {
            Toast.makeText(v.getContext(), R.string.msg_ptext_success, Toast.LENGTH_LONG).show();
            fragment.closeScreen();
          } else {
            v.setEnabled(true);
            ViewUtils.showSnackbar(fragment.getView(), R.string.error_pblast);
          }
        }, error -> {
          Logger.error("sending the recording", error);
          v.setEnabled(true);
          ViewUtils.showSnackbar(fragment.getView(), R.string.error_pblast);
        }));
  }
}
