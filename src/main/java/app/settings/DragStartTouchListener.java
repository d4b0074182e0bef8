/*
 * Starts a drag of its row as soon as a finger goes down, because DragItemCallback turns
 * long-press dragging off. The ItemTouchHelper is taken from the fragment held in the adapter's
 * onDutyItems.
 */
package app.settings;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.zalsator.meltavan.ui.availability.MultiListAdapter;
import com.zalsator.meltavan.ui.settings.SettingCadDetailOrderFragment;

public final class DragStartTouchListener implements View.OnTouchListener {

    public DragStartTouchListener(MultiListAdapter host, CadCategoryViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN starts a drag. Every event returns false, so the view's own touch
        // handling still runs.
        if (motionEvent.getActionMasked() != 0) {
            return false;
        }
        view.performHapticFeedback(0);
        ItemTouchHelper helper = ((SettingCadDetailOrderFragment) this.host.onDutyItems).itemTouchHelper;
        // The helper refuses a holder that is not in its RecyclerView, or when dragging is off.
        helper.startDrag(this.holder);
        return false;
    }

    public final CadCategoryViewHolder holder;
    public final MultiListAdapter host;
}
