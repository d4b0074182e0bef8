/*
 * Wraps a stop or start call on BottomLivestreamFragment so it can run as a deferred job. Action 0
 * stops playback and any other value starts it. PlaybackControlListener schedules these on the io
 * scheduler.
 */
package app.dispatch2;

public final class PlaybackActionRunnable implements Runnable {
    public final int action;
    public final BottomLivestreamFragment fragment;

    public PlaybackActionRunnable(BottomLivestreamFragment bottomLivestreamFragment, int i) {
        this.action = i;
        this.fragment = bottomLivestreamFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.fragment.stopPlayback();
                return;
            default:
                this.fragment.startPlayback();
                return;
        }
    }
}
