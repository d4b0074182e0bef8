/*
 * Runnable for a chat room fragment. Kind 0 hides the no-connectivity text if the view is ready,
 * and any other kind polls room events.
 */
package app.chat;

import android.view.View;

public final class ViewVisibilityRunnable implements Runnable {
    public final int kind;
    public final ChatRoomFragment fragment;

    public ViewVisibilityRunnable(ChatRoomFragment chatRoomFragment, int i) {
        kind = i;
        fragment = chatRoomFragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                int[] delays = ChatRoomFragment.retryDelaysMs;
                ChatRoomFragment chatRoomFragment = fragment;
                if (chatRoomFragment.isViewReady()) {
                    chatRoomFragment.noConnectivityText.setVisibility(View.GONE);
                }
                break;
            default:
                // pollRoomEvents is a static method and takes the fragment as its argument.
                ChatRoomFragment.pollRoomEvents(fragment);
                return;
        }
    }
}
