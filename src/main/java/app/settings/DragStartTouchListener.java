package app.settings;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.o0_2;

import com.zalsator.meltavan.ui.availability.MultiListAdapter;
import com.zalsator.meltavan.ui.settings.SettingCadDetailOrderFragment;

import io.sentry.android.core.p0_2;

/**
 * Starts dragging the row as soon as its handle is touched down.
 */
public final class DragStartTouchListener implements View.OnTouchListener {

    public DragStartTouchListener(MultiListAdapter host, CadCategoryViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN (0) starts a drag. The event is never consumed, because every path
        // returns false.
        if (motionEvent.getActionMasked() != 0) {
            return false;
        }
        // Haptic feedback plays even when the drag is then refused.
        view.performHapticFeedback(0);
        o0_2 helper = ((SettingCadDetailOrderFragment) this.host.onDutyItems).itemTouchHelper;
        View recyclerView = helper.q;
        // Drag flags occupy the third byte of the movement flags.
        if ((16711680 & androidx.recyclerview.widget.m0_2.b(196611, recyclerView.getLayoutDirection())) == 0) {
            p0_2.c("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
            return false;
        } else if (this.holder.itemView.getParent() != helper.q) {
            p0_2.c("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
            return false;
        } else {
            // Any previous velocity tracker is recycled before a new one is obtained.
            VelocityTracker velocityTracker2 = helper.s;
            if (velocityTracker2 != null) {
                velocityTracker2.recycle();
            }
            helper.s = VelocityTracker.obtain();
            // Movement offsets are reset to zero before the holder is selected.
            helper.i = 0.0f;
            helper.h = 0.0f;
            helper.n(this.holder, 2);
            return false;
        }
    }

    public final CadCategoryViewHolder holder;
    public final MultiListAdapter host;
}
