/*
 * RecyclerView adapter that shows a checkbox list built from filteredItems, in one of two modes
 * fixed by the constructor: mode 0 binds MessageGroupFilter entries with a group icon, and mode 1
 * binds PersonSelection entries with a person icon. Both modes use the item_checklist layout and
 * bind each row the same way: detach the old checked-change listener, set the icon and title,
 * restore the checked state and icon tint from the entry's selected flag, then attach a new
 * listener. Filtering goes to a ListFilter that receives this adapter and a code of 3 or 4 for the
 * mode, while counting and binding read filteredItems.
 */
package app.messaging;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ListFilter;
import app.dispatch.ui.CheckedChangeHandler;

import com.zalsator.meltavan.ui.availability.OnDutySwitchListener;

import java.util.List;

import org.me.edispatchesapp.R;

/** Filterable checklist of message groups (mode 0) or people (mode 1). */
public final class ChecklistAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Rows are counted and bound from this list, and null counts as empty. Entries must be
     * MessageGroupFilter in mode 0 and PersonSelection in mode 1, or the cast at bind time throws
     * ClassCastException.
     */
    public List filteredItems;
    public List items;
    /**
     * 0 for groups and 1 for people. The constructor that runs sets it and it never changes, so
     * every switch in this class takes the same branch for the adapter's whole life.
     */
    public final int mode;
    public final Object lock = new Object();
    /**
     * The ComposeViewCallback passed to either constructor, stored as Object.
     */
    public final Object host;
    public CharSequence query;

    /**
     * This overload only selects mode 1; the byte value is never read.
     */
    public ChecklistAdapter(ComposeViewCallback composeViewCallback, byte b) {
        this.mode = 1;
        this.host = composeViewCallback;
    }

    @Override
    public final Filter getFilter() {
        switch (this.mode) {
            case 0:
                return new ListFilter(this, 3);
            default:
                return new ListFilter(this, 4);
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                List list = this.filteredItems;
                if (list != null) {
                    return list.size();
                }
                return 0;
            default:
                List list2 = this.filteredItems;
                if (list2 != null) {
                    return list2.size();
                }
                return 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.mode) {
            case 0:
                ChecklistViewHolder checklistViewHolder = (ChecklistViewHolder) viewHolder;
                List list = this.filteredItems;
                if (list != null && list.size() > i) {
                    MessageGroupFilter messageGroupFilter = (MessageGroupFilter) this.filteredItems.get(i);
                    CompoundButton checkBox = checklistViewHolder.checkbox;
                    AppCompatImageView appCompatImageView = checklistViewHolder.icon;
                    // A recycled holder can still carry the listener from an earlier position, so
                    // it is cleared first; otherwise setChecked below would report this restore as
                    // a user toggle.
                    checkBox.setOnCheckedChangeListener(null);
                    appCompatImageView.setImageResource(R.drawable.ic_group);
                    checklistViewHolder.title.setText(messageGroupFilter.group.getMessagingName());
                    // A selected entry gets the checked tint and a ticked box, and any other entry
                    // gets the unchecked tint; for example, selected == false shows an empty box.
                    if (messageGroupFilter.selected) {
                        appCompatImageView.setColorFilter(e0.b_2.a(appCompatImageView.getContext(), R.color.filterItemIconCheckedColor));
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                        appCompatImageView.setColorFilter(e0.b_2.a(appCompatImageView.getContext(), R.color.filterItemIconUncheckedColor));
                    }
                    // The group listener is built with the bound position i, whereas the person
                    // listener below is built with the PersonSelection object itself.
                    checkBox.setOnCheckedChangeListener(new OnDutySwitchListener(this, i, 1));
                    return;
                }
                return;
            default:
                ChecklistViewHolder2 checklistViewHolder2 = (ChecklistViewHolder2) viewHolder;
                List list2 = this.filteredItems;
                if (list2 != null && list2.size() > i) {
                    PersonSelection personSelection = (PersonSelection) this.filteredItems.get(i);
                    CompoundButton checkBox2 = checklistViewHolder2.checkbox;
                    AppCompatImageView appCompatImageView2 = checklistViewHolder2.icon;
                    checkBox2.setOnCheckedChangeListener(null);
                    appCompatImageView2.setImageResource(R.drawable.ic_person);
                    checklistViewHolder2.title.setText(personSelection.person.getDisplayName());
                    if (personSelection.selected) {
                        appCompatImageView2.setColorFilter(e0.b_2.a(appCompatImageView2.getContext(), R.color.filterItemIconCheckedColor));
                        checkBox2.setChecked(true);
                    } else {
                        checkBox2.setChecked(false);
                        appCompatImageView2.setColorFilter(e0.b_2.a(appCompatImageView2.getContext(), R.color.filterItemIconUncheckedColor));
                    }
                    checkBox2.setOnCheckedChangeListener(new CheckedChangeHandler(1, this, personSelection));
                    return;
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                return new ChecklistViewHolder(a0.h_2.f(viewGroup, R.layout.item_checklist, viewGroup, false));
            default:
                return new ChecklistViewHolder2(a0.h_2.f(viewGroup, R.layout.item_checklist, viewGroup, false));
        }
    }

    /**
     * This one-argument overload selects mode 0, the group list.
     */
    public ChecklistAdapter(ComposeViewCallback composeViewCallback) {
        this.mode = 0;
        this.host = composeViewCallback;
    }
}
