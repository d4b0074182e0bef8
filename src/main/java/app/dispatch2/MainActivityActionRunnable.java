/*
 * Wraps one MediaPlayerFragment call in a Runnable chosen by action: 0 queues and prepares, 1
 * starts, 2 pauses, 3 skips forward. Any other value, including a negative one, replays.
 */
package app.dispatch2;

public final class MainActivityActionRunnable implements Runnable {
    public final int action;
    public final MediaPlayerFragment owner;

    public MainActivityActionRunnable(MediaPlayerFragment mediaPlayerFragment, int i) {
        this.action = i;
        this.owner = mediaPlayerFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.owner.addToQueueAndPrepare();
                return;
            case 1:
                this.owner.startPlayback();
                return;
            case 2:
                this.owner.pausePlayback();
                return;
            case 3:
                this.owner.skipForward();
                return;
            default:
                this.owner.replay();
                return;
        }
    }
}
