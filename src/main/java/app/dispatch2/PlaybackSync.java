/*
 * When c() on the emitter is false, pauses the fragment if its playback state is 3 and then calls
 * d() on the emitter. As an Action it forwards to onPlaybackClick.
 */
package app.dispatch2;

public final class PlaybackSync implements dd.c_2, app.functions.Action {
    public final BasePlaybackFragment fragment;

    public PlaybackSync(BasePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void h(kd.b_2 emitter) {
        if (!emitter.c()) {
            if (fragment.getPlaybackState() == 3) {
                fragment.pausePlayback();
            }
            emitter.d();
        }
    }

    @Override
    public void run() {
        fragment.onPlaybackClick();
    }
}
