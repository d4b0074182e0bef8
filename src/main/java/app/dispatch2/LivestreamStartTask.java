/*
 * Serves the clear action in PlaybackControlListener. subscribe stops the stream if it is playing
 * and then completes. A second instance is passed to the ActionCallbacks for that job, and its run
 * hides the audio player in MainActivity.
 */
package app.dispatch2;

import com.zalsator.meltavan.ui.MainActivity;

import app.emitters.CancellableEmitter;
import app.async.ResultCallback;
import app.functions.Action;

public final class LivestreamStartTask implements Action, ResultCallback {
    public final BottomLivestreamFragment fragment;

    public LivestreamStartTask(BottomLivestreamFragment bottomLivestreamFragment) {
        this.fragment = bottomLivestreamFragment;
    }

    // Stops the stream if it is playing (state 3), then completes.
    @Override
    public void subscribe(CancellableEmitter emitter) {
        // An emitter that is already disposed gets neither the stop nor a completion signal.
        if (!emitter.isDisposed()) {
            PlaybackFragment2 playbackFragment2 = this.fragment;
            if (playbackFragment2.getPlaybackState() == 3) {
                playbackFragment2.stopPlayback();
            }
            emitter.onComplete();
        }
    }

    @Override
    public void run() {
        MainActivity mainActivity = (MainActivity) this.fragment.getActivity();
        // getActivity is null once the fragment is detached, and a finishing activity is left
        // alone.
        if (mainActivity == null || mainActivity.isFinishing()) {
            return;
        }
        mainActivity.hideAudioPlayer();
    }
}
