/*
 * Runnable that triggers one playback command on a BasePlaybackFragment, chosen by an action code
 * fixed at construction.
 */
package app.dispatch2;

public final class DelayedAction implements Runnable {
    public final int action;
    public final BasePlaybackFragment target;

    public DelayedAction(BasePlaybackFragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                target.replay();
                break;
            case 1:
                target.skipForward();
                break;
            case 2:
                target.pausePlayback();
                break;
            // Any code other than 0, 1 or 2, for example 3, starts playback.
            default:
                target.startPlayback();
        }
    }
}
