package app.common.core.ui.messaging;

import com.zalsator.meltavan.ui.messaging.MessagingRecordPlayFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;

import java.util.concurrent.TimeUnit;

/**
 * The player is ready: the slider spans the recording, playback starts, and the slider and
 * remaining time follow it every 100 ms until the player is released.
 */
public final class PlaybackReadyConsumer implements Action {

  public final MessagingRecordPlayFragment fragment;

  public PlaybackReadyConsumer(MessagingRecordPlayFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    if (fragment.mediaPlayer == null || fragment.seekBar == null) {
      return;
    }
    fragment.seekBar.setMax((int) fragment.durationMillis);
    fragment.mediaPlayer.setOnCompletionListener(player -> fragment.updatePlayButton());
    fragment.mediaPlayer.start();
    fragment.updatePlayButton();
    fragment.updatePlaytime();
    if (fragment.timerSubscription != null) {
      fragment.timerSubscription.dispose();
    }
    fragment.timerSubscription = Observable.interval(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .subscribe(tick -> fragment.updatePlaytime());
  }
}
