/*
 * Routes taps on the playback controls to the priority blast playback fragment, with the action
 * picked by the mode passed at construction.
 */
package app.messaging;

import android.view.View;

import com.zalsator.meltavan.ui.messaging.PriorityBlastPlaybackFragment;

public final class PriorityBlastClickListener implements View.OnClickListener {
    public final PriorityBlastPlaybackFragment fragment;
    public final int mode;

    /**
     * The mode is stored without a range check.
     */
    public PriorityBlastClickListener(PriorityBlastPlaybackFragment priorityBlastPlaybackFragment, int i) {
        this.mode = i;
        this.fragment = priorityBlastPlaybackFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 toggles playback and 1 skips forward. Any other value, not just 2, replays.
        switch (this.mode) {
            case 0:
                this.fragment.togglePlayback();
                return;
            case 1:
                this.fragment.skipForward();
                return;
            default:
                this.fragment.replay();
                return;
        }
    }
}
