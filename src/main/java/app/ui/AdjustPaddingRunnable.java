/*
 * When run, copies the list's current left, top and right padding and sets its bottom padding to
 * the input box's height. It then scrolls by fromY minus toY, but only if that height differed
 * from the old bottom padding.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import layout.ComposerLayout;

import zendesk.classic.messaging.ui.InputBox;

/**
 * Matches the list's bottom padding to the input box height and scrolls by the given offset.
 */
public final class AdjustPaddingRunnable implements Runnable {
    public final ComposerLayout holder;
    public final int fromY;
    public final int toY;

    public AdjustPaddingRunnable(ComposerLayout holder, int fromY, int toY) {
        this.holder = holder;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    public final void run() {
        // The RecyclerView is reached through the c field of listContainer, so listContainer must
        // be a q_2 whose c holds a RecyclerView.
        int paddingLeft = ((RecyclerView) ((com.google.android.material.bottomsheet.q_2) this.holder.listContainer).c).getPaddingLeft();
        int paddingRight = ((RecyclerView) ((com.google.android.material.bottomsheet.q_2) this.holder.listContainer).c).getPaddingRight();
        int paddingTop = ((RecyclerView) ((com.google.android.material.bottomsheet.q_2) this.holder.listContainer).c).getPaddingTop();
        int paddingBottom = ((InputBox) this.holder.inputBox).getHeight();
        // A repeated run with an unchanged input box height changes nothing. Example: fromY 500
        // and toY 380 call scrollBy(0, 120).
        if (paddingBottom != ((RecyclerView) ((com.google.android.material.bottomsheet.q_2) this.holder.listContainer).c).getPaddingBottom()) {
            ((RecyclerView) ((com.google.android.material.bottomsheet.q_2) this.holder.listContainer).c).setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            ((RecyclerView) ((com.google.android.material.bottomsheet.q_2) this.holder.listContainer).c).scrollBy(0, this.fromY - this.toY);
        }
    }
}
