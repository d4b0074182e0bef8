package app.settings;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.maps.internal.ViewUtils;

import com.zalsator.meltavan.ui.availability.MultiListAdapter;
import com.zalsator.meltavan.ui.settings.SettingCadDetailOrderFragment;

import java.util.ArrayList;
import java.util.Collections;

public final class DragItemCallback extends ItemTouchHelper.Callback {

        public DragItemCallback(MultiListAdapter host) {
            this.host = host;
        }

    public final MultiListAdapter host;

    /** Rows move up and down only, and only from their handle (see DragStartTouchListener). */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * Moves the category and saves the new order, keys joined by commas, under pref_cad_category,
     * the key restore defaults removes.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        ArrayList<StringPair> items = (ArrayList<StringPair>) host.dataItems;
        int fromPosition = from.getBindingAdapterPosition();
        int toPosition = to.getBindingAdapterPosition();
        Collections.swap(items, fromPosition, toPosition);
        host.notifyItemMoved(fromPosition, toPosition);
        StringBuilder order = new StringBuilder();
        for (StringPair item : items) {
            if (order.length() > 0) {
                order.append(',');
            }
            order.append(item.key);
        }
        Context context = ((SettingCadDetailOrderFragment) host.onDutyItems).getContext();
        ViewUtils.putStringPreference(context, "pref_cad_category", order.toString());
        return true;
    }

    /** Swiping is off (no swipe directions), so nothing is ever swiped away. */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
