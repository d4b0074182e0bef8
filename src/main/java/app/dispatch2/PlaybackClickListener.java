/*
 * Click handler shared by the full playback panel's buttons, where an action code set at
 * construction picks the behavior. Code 0 toggles playback and code 1 observes playback state.
 * Code 2 calls hideCadPlayer and then opens the audio and/or stream player according to the
 * current media type. Code 3 and every other code schedule skip-forward and replay through
 * DelayedAction, with the resulting observer passed to the fragment's disposables.
 */
package app.dispatch2;

import android.view.View;

import com.zalsator.meltavan.ui.MainActivity;

import errors.ErrorConsumer;

/**
 * View.OnClickListener for button clicks from a PlaybackFullFragment.
 */
public final class PlaybackClickListener implements View.OnClickListener {
    public final int action;
    public final PlaybackFullFragment owner;

    public PlaybackClickListener(PlaybackFullFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                owner.togglePlayback();
                break;
            case 1:
                owner.observePlaybackState();
                break;
            case 2:
                MainActivity activity = (MainActivity)owner.getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.hideCadPlayer();

                    // A missing media controller or metadata yields type 0, which matches no case
                    // below, so only hideCadPlayer runs.
                    long mediaType = activity.getMediaController() != null && activity.getMediaController().getMetadata() != null
                            ? activity.getMediaController().getMetadata().getLong("com.zalsator.meltavan.media.type") : 0;
                    switch ((int)mediaType) {
                        // Type 451 shows the audio player and then falls through to also show the
                        // stream player; 452 to 456 show only the stream player.
                        case 451:
                            activity.showAudioPlayer();
                            // Fall through
                        case 452:
                        case 453:
                        case 454:
                        case 455:
                        case 456:
                            activity.showStreamPlayer();
                            break;
                    }
                }
                break;
            case 3: {
                BasePlaybackFragment fragment = owner;
                ed.a_2 disposables = fragment.disposables;
                // Action 1 makes DelayedAction call skipForward; errors go to TaskHandler(0),
                // whose accept logs them under "forward".
                DelayedAction task = new DelayedAction(fragment, 1);
                dd.a_2 completable = new kd.c_2(task, 2).f(ud.e_2.c);
                TaskHandler onError = new TaskHandler(0);
                jd.c_2 observer = new jd.c_2(0, onError, ErrorSnackbars.errorConsumer);
                completable.d(observer);
                disposables.a(observer);
                break;
            }
            default: {
                BasePlaybackFragment fragment = owner;
                ed.a_2 disposables = fragment.disposables;
                // Action 0 makes DelayedAction call replay.
                DelayedAction task = new DelayedAction(fragment, 0);
                dd.a_2 completable = new kd.c_2(task, 2).f(ud.e_2.c);
                ErrorConsumer onError = new ErrorConsumer(29);
                jd.c_2 observer = new jd.c_2(0, onError, ErrorSnackbars.errorConsumer);
                completable.d(observer);
                disposables.a(observer);
                break;
            }
        }
    }
}
