/*
 * A consumer for each timer tick. It ignores the tick value and recomputes the time from the
 * clock, so late or skipped ticks do not make the display drift.
 */
package app.common.core.ui.messaging;

import android.os.SystemClock;
import android.text.format.DateUtils;

import com.zalsator.meltavan.ui.messaging.MessagingRecordFragment;

import io.reactivex.rxjava3.functions.Consumer;

/** Each tick shows the time since the recording started, in whole seconds. */
public final class TimerTickConsumer implements Consumer<Long> {

  public final MessagingRecordFragment fragment;

  public TimerTickConsumer(MessagingRecordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Long tick) {
    if (fragment.elapsedTimeView != null) {
      // recordStartMillis must come from elapsedRealtime. Example: 65999 ms integer-divided gives
      // 65 s, which formatElapsedTime shows as 01:05.
      long seconds = (SystemClock.elapsedRealtime() - fragment.recordStartMillis) / 1000L;
      fragment.elapsedTimeView.setText(DateUtils.formatElapsedTime(seconds));
    }
  }
}
