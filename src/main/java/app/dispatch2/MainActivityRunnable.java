/*
 * Defers one of two MainActivity calls into a Runnable. Action 0 shows the audio player, and any
 * other value shows the stream player. The DEFAULT_FLAGS reads do not affect which call is made.
 */
package app.dispatch2;

import com.zalsator.meltavan.ui.MainActivity;

public final class MainActivityRunnable implements Runnable {
    public final int action;
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int i = this.action;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = MainActivity.DEFAULT_FLAGS;
                mainActivity.showAudioPlayer();
                return;
            default:
                int i3 = MainActivity.DEFAULT_FLAGS;
                mainActivity.showStreamPlayer();
                return;
        }
    }
}
