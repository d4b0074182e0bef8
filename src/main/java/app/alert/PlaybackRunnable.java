/*
 * Calls pausePlayback on the fragment for index 0 and startPlayback for any other index;
 * PlaybackClickListener schedules it on the IO scheduler.
 */
package app.alert;

public final class PlaybackRunnable implements Runnable {

    public final int index;
    public final PlaybackStreamFragment owner;

    public PlaybackRunnable(PlaybackStreamFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                this.owner.pausePlayback();
                break;
            default:
                this.owner.startPlayback();
        }
    }
}
