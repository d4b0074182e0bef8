package app.chat;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Detects upward scrolling near the top of the list and asks the host for older messages, at most
 * once per listener instance.
 */
public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    public final ChatRoomFragment host;

    // Guards the one-shot load trigger in onScrolled.
    public final Object lock = new Object();

    /**
     * Set once and never cleared in this class.
     */
    public boolean triggered = false;

    public final LinearLayoutManager layoutManager;

    public InfiniteScrollListener(final ChatRoomFragment host, final LinearLayoutManager layoutManager) {
        this.host = host;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int i, final int dy) {
        super.onScrolled(recyclerView, i, dy);
        // Only upward scrolls (negative dy) can trigger a load.
        if (dy >= 0) return;
        final int firstVisible = this.layoutManager.findFirstVisibleItemPosition();
        final int visibleCount = this.layoutManager.getChildCount();
        final Object lock = this.lock;
        // Checking and setting the flag under one lock keeps two callbacks from both calling
        // loadRoom.
        synchronized (lock) {
            // Fires only once, when scrolling up to within one screen and five items of the top.
            if (this.triggered || firstVisible > visibleCount + 5) return;
            this.triggered = true;
            final int[] retryDelays = ChatRoomFragment.retryDelaysMs;
            this.host.loadRoom();
        }
    }
}
