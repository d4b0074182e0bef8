/*
 * Handles clicks on PlaybackStreamFragment. Index 0 schedules playback work and any other index
 * opens the streams sheet. For index 0 it reads the media controller's playback state and picks
 * PlaybackRunnable variant 0 when the state is 3 or variant 1 otherwise. That work is wrapped in a
 * DeferredOperator on the io scheduler, with errors sent to the shared snackbar consumer and the
 * subscription stored in the fragment's disposables.
 */
package app.alert;

import app.async.Call2;
import android.view.View;

import app.completables.DeferredOperator;
import app.dispatch2.ErrorSnackbars;
import app.disposables.DisposableSet;
import app.rx.RxCallbacks;
import app.callbacks.ActionCallbacks;
import app.rx.Schedulers;
import app.streams.StreamsSheet;

public final class PlaybackClickListener implements View.OnClickListener {

    public final int index;
    public final PlaybackStreamFragment owner;

    public PlaybackClickListener(PlaybackStreamFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                PlaybackStreamFragment playbackStreamFragment = this.owner;
                ed.a_2 disposables = playbackStreamFragment.disposables;
                int state = playbackStreamFragment.mediaController.getPlaybackState().getState();
                RxCallbacks onError = ErrorSnackbars.errorConsumer;
                // 3 is the playing state.
                if (state == 3) {
                    final var iterator = new PlaybackRunnable(playbackStreamFragment, 0);
                    DeferredOperator deferredOperator = new DeferredOperator(iterator, 2);
                    Call2 disposable = deferredOperator.subscribeOn(Schedulers.io);
                    // The two branches differ only in the runnable variant and the ErrorLogHandler
                    // code, 14 here and 15 below, and both share onError.
                    final var sub = new ActionCallbacks(0, new ErrorLogHandler(14), onError);
                    disposable.subscribe(sub);
                    // Storing the subscription in the fragment's set lets the fragment dispose the
                    // pending work along with itself.
                    disposables.a(sub);
                    return;
                }
                // Any state other than 3 reaches this branch, including paused or stopped, and
                // runs variant 1.
                final var iterator1 = new PlaybackRunnable(playbackStreamFragment, 1);
                DeferredOperator operator = new DeferredOperator(iterator1, 2);
                Call2 disposable2 = operator.subscribeOn(Schedulers.io);
                final var sub2 = new ActionCallbacks(0, new ErrorLogHandler(15), onError);
                disposable2.subscribe(sub2);
                disposables.a(sub2);
                break;
            default:
                PlaybackStreamFragment playbackStreamFragment2 = this.owner;
                // The sheet opens only while the fragment is active, tagged "sheet_streams".
                if (playbackStreamFragment2.isActive()) {
                    new StreamsSheet().show(playbackStreamFragment2.getChildFragmentManager(), "sheet_streams");
                }
        }
    }
}
