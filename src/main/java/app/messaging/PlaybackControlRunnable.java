/*
 * Runs a playback control on a ComposePriorityBlastFragment's player, chosen by action code: 0
 * skips forward 5 seconds, 1 skips back 5 seconds, and any other code toggles between play and
 * pause. Each branch does nothing while the player is null. Starting playback subscribes a 100 ms
 * timer whose observer is stored in timerSubscription, and pausing disposes it.
 */
package app.messaging;

import com.zalsator.meltavan.ui.messaging.ComposePriorityBlastFragment;

import java.util.concurrent.TimeUnit;

import app.mainthread.MainScheduler;
import app.async.Call2;
import app.disposables.DisposableHelper;
import app.callbacks.ActionCallbacks;
import app.rx.Schedulers;
import functions.DefaultFunctions;

public final class PlaybackControlRunnable implements Runnable {
    public final ComposePriorityBlastFragment fragment;
    public final int action;

    public PlaybackControlRunnable(ComposePriorityBlastFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                //Fast forward 5 seconds
                if (fragment.mediaPlayer != null) {
                    int newPosition = fragment.mediaPlayer.getCurrentPosition() + 5000; //5 seconds
                    fragment.mediaPlayer.seekTo(newPosition);
                }
            }
            case 1 -> {
                //Rewind 5 seconds
                if (fragment.mediaPlayer != null) {
                    int newPosition = fragment.mediaPlayer.getCurrentPosition() - 5000; //5 seconds
                    fragment.mediaPlayer.seekTo(newPosition);
                }
            }
            default -> {
                if (fragment.mediaPlayer != null) {
                    if (fragment.mediaPlayer.isPlaying()) {
                        // Disposing the timer before pausing stops progress updates while paused;
                        // the isDisposed check avoids disposing twice.
                        if (fragment.timerSubscription != null && !fragment.timerSubscription.isDisposed()) {
                            DisposableHelper.dispose(fragment.timerSubscription);
                        }
                        fragment.mediaPlayer.pause();
                    }
                    else {
                        // First tick at 0 ms, then every 100 ms, delivered on the main thread,
                        // where RecordingCallback action 10 refreshes playback progress.
                        Call2 timer = Call2.interval(0L, 100L, TimeUnit.MILLISECONDS, Schedulers.COMPUTATION)
                                .subscribeOn(Schedulers.IO)
                                .observeOn(MainScheduler.get());
                        jd.d_2 observer = new jd.d_2(new RecordingCallback(fragment, 10),
                                DefaultFunctions.ON_ERROR);
                        timer.subscribe(observer);
                        // Stored before start so that the next toggle can dispose it.
                        fragment.timerSubscription = observer;
                        fragment.mediaPlayer.start();
                    }
                }
            }
        }
    }
}
