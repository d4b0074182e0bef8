/*
 * Scroll listener shared by two targets, with kind choosing which. Kind 0 treats the target as a
 * ChatRoomFragment and calls d(true) or f(true) on its jump-to-bottom button. Any other kind
 * treats the target as a FastScroller: it recomputes that object's per-axis flags, positions and
 * sizes, then changes its state through i. The target's real type must match kind, or the cast
 * throws ClassCastException.
 */
package app.chat;

import androidx.recyclerview.widget.FastScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ChatScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public ChatScrollListener(Object target, int i) {
        super();
        kind = i;
        this.target = target;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        switch (kind) {
            case 0:
                int[] delays = ChatRoomFragment.retryDelaysMs;
                final ChatRoomFragment chatRoomFragment = (ChatRoomFragment) target;
                if (chatRoomFragment.isViewReady()) {
                    // canScrollVertically(1) is false once the list cannot move further down. So
                    // the button gets d(true) at the bottom and f(true) anywhere above it. A null
                    // button is skipped in both cases.
                    if (!recyclerView.canScrollVertically(1)) {
                        FloatingActionButton floatingActionButton = chatRoomFragment.jumpToBottomButton;
                        if (floatingActionButton != null) {
                            floatingActionButton.d(true);
                            return;
                        }
                        return;
                    }
                    FloatingActionButton floatingActionButton = chatRoomFragment.jumpToBottomButton;
                    if (floatingActionButton != null) {
                        floatingActionButton.f(true);
                        break;
                    }
                    return;
                }
                break;
            default:
                // Recomputes the fast scroller's thumbs for the new scroll position.
                FastScroller fastScroller = (FastScroller) target;
                int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
                int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                int minimumRange = fastScroller.a;
                int computeVerticalScrollRange = fastScroller.s.computeVerticalScrollRange();
                int height = fastScroller.r;
                // An axis is active only when its content range exceeds the visible size and that
                // size is at least minimumRange. For example, height 800 with range 800 gives 0,
                // so t is false.
                fastScroller.t = computeVerticalScrollRange - height > 0 && height >= minimumRange;
                int computeHorizontalScrollRange = fastScroller.s.computeHorizontalScrollRange();
                int width = fastScroller.q;
                fastScroller.u = computeHorizontalScrollRange - width > 0 && width >= minimumRange;
                if (fastScroller.t || fastScroller.u) {
                    if (fastScroller.t) {
                        float f = (float) height;
                        // Worked example: height 1000, range 4000 and offset 1500 give l = (500 +
                        // 1500) * 1000 / 4000 = 500. k = min(1000, 1000000 / 4000) = 250, using
                        // integer division.
                        fastScroller.l = (int) (((f / 2.0f) + ((float) computeVerticalScrollOffset)) * f / computeVerticalScrollRange);
                        fastScroller.k = Math.min(height, (height * height) / computeVerticalScrollRange);
                    }
                    if (fastScroller.u) {
                        float f2 = (float) width;
                        fastScroller.o = (int) (((f2 / 2.0f) + ((float) computeHorizontalScrollOffset)) * f2 / computeHorizontalScrollRange);
                        fastScroller.n = Math.min(width, (width * width) / computeHorizontalScrollRange);
                    }
                    int state = fastScroller.v;
                    // With an active axis, i(1) runs only from state 0 or 1, and any other state
                    // is left as it is. With no active axis, i(0) runs unless v is already 0.
                    if (state == 0 || state == 1) {
                        fastScroller.i(1);
                        return;
                    }
                    return;
                } else if (fastScroller.v != 0) {
                    fastScroller.i(0);
                    return;
                } else {
                    return;
                }
        }
    }
}
