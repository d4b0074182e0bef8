/*
 * Turns clicks in the livestream bar into background jobs. Mode 0, on the play button, stops or
 * starts the stream depending on the media session state. Any other mode, used by the clear
 * button, stops a playing stream and then hides the audio player. Each job is a DeferredOperator
 * subscribed on the io scheduler, and its ActionCallbacks is added to the fragment's disposables,
 * which onStop clears and onDestroy disposes.
 */
package app.dispatch2;

import app.async.Call2;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import app.disposables.DisposableSet;
import app.rx.RxCallbacks;
import app.completables.DeferredOperator;
import app.mainthread.MainScheduler;
import app.callbacks.ActionCallbacks;
import app.rx.Schedulers;

public final class PlaybackControlListener implements View.OnClickListener {
    public final int mode;
    public final BottomLivestreamFragment fragment;

    public PlaybackControlListener(BottomLivestreamFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        final BottomLivestreamFragment bottomLivestreamFragment = this.fragment;
        switch (i) {
            case 0:

                final DisposableSet disposableSet = bottomLivestreamFragment.disposables;
                MediaControllerCompat mediaControllerCompat = bottomLivestreamFragment.mediaController;
                // Without a media controller or a known playback state, the click does nothing.
                if (mediaControllerCompat != null && mediaControllerCompat.getPlaybackState() != null) {
                    int state = bottomLivestreamFragment.mediaController.getPlaybackState().getState();
                    RxCallbacks errorCallback = ErrorSnackbars.errorConsumer;
                    // 3 == PlaybackStateCompat.STATE_PLAYING: stop, otherwise start the stream
                    if (state == 3) {
                        // Stopping shows no spinner; the views change only when
                        // onPlaybackStateUpdated reports the new state.
                        Call2 stopJob = new DeferredOperator(new PlaybackActionRunnable(bottomLivestreamFragment, 0), 2).subscribeOn(Schedulers.io);
                        ActionCallbacks stopCallbacks = new ActionCallbacks(0, new RxCallbacks(11), errorCallback);
                        stopJob.subscribe(stopCallbacks);
                        disposableSet.add(stopCallbacks);
                        return;
                    }

                    // The spinner is shown at once, before the start job runs, so the tap gets an
                    // immediate response; a later state update can replace it.
                    bottomLivestreamFragment.playingControls.setVisibility(4);
                    bottomLivestreamFragment.loadingProgress.setVisibility(0);
                    Call2 startJob = new DeferredOperator(new PlaybackActionRunnable(bottomLivestreamFragment, 1), 2).subscribeOn(Schedulers.io);
                    ActionCallbacks startCallbacks = new ActionCallbacks(0, new RxCallbacks(12), errorCallback);
                    startJob.subscribe(startCallbacks);
                    disposableSet.add(startCallbacks);
                    return;
                }
                return;

            default:
                DisposableSet disposableSet2 = bottomLivestreamFragment.disposables;
                // Unlike the play and stop jobs, this one observes on the main thread, where its
                // callbacks include a LivestreamStartTask that calls into MainActivity.
                Call2 hideJob = new DeferredOperator(new LivestreamStartTask(bottomLivestreamFragment), 0).subscribeOn(Schedulers.io).observeOn(MainScheduler.get());
                LivestreamStartTask completeAction = new LivestreamStartTask(bottomLivestreamFragment);
                ActionCallbacks hideCallbacks = new ActionCallbacks(0, new RxCallbacks(10), completeAction);
                hideJob.subscribe(hideCallbacks);
                disposableSet2.add(hideCallbacks);
                return;
        }
    }
}
