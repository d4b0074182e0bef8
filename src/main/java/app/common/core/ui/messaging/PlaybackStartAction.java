/*
 * A subscribe hook used when a recording send starts: it shows the play fragment's progress bar
 * and ignores the Disposable it is given.
 */
package app.common.core.ui.messaging;

import android.view.View;

import com.zalsator.meltavan.ui.messaging.MessagingRecordPlayFragment;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/** The player is being prepared: spinner on. */
public final class PlaybackStartAction implements Consumer<Disposable> {

  public final MessagingRecordPlayFragment fragment;

  public PlaybackStartAction(MessagingRecordPlayFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Disposable d) {
    // The bar may be null once the view is gone, so a late subscription does not fail.
    if (fragment.progressBar != null) {
      fragment.progressBar.setVisibility(View.VISIBLE);
    }
  }
}
