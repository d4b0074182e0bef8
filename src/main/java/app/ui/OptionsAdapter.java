/*
 * A ListAdapter whose behaviour depends on kind, which is set by the constructor used. The
 * constructor taking an ItemCallback sets kind 0, where each item is an
 * OnFilterButtonClickListener. In kind 0 an item's viewType is also what onCreateViewHolder
 * inflates, and binding passes the item's model to views of its viewClass. The constructor with no
 * arguments sets kind 1 with an ItemDiffCallback built from 5.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.util.List;

import org.me.edispatchesapp.R;


import app.chat.ItemDiffCallback;

public final class OptionsAdapter extends ListAdapter {

    public final int kind;

    public OptionsAdapter(DiffUtil.ItemCallback config) {
        super(config);
        kind = 0;
    }

    @Override
    public final int getItemViewType(int position) {
        switch (kind) {
            case 0:
                // This view type is passed unchanged to h_2.inflate in onCreateViewHolder as the
                // layout to inflate.
                return ((OnFilterButtonClickListener) getItem(position)).viewType;
            default:
                Object optionModel = getItem(position);

                // Only a missing item is accepted in this mode.
                if (optionModel != null) {
                    throw new ClassCastException();
                }

                return R.layout.zui_response_options_selected_option;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView optionText;

        switch (kind) {
            case 0:
                OnFilterButtonClickListener item = (OnFilterButtonClickListener) getItem(position);
                View view = holder.itemView;

                // A view whose class does not match viewClass is not updated and keeps whatever it
                // showed before.
                if (item.viewClass.isInstance(view)) {
                    ((Bindable) view).update(item.model);
                }

                return;
            default:
                optionText = (TextView) holder.itemView.findViewById(R.id.zui_response_option_text);
                getItem(position);
                throw new ClassCastException();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0:
            default:
                View view = a0.h_2.inflate(
                        parent, viewType, parent, false
                );
                return new OptionViewHolder(view);
        }
    }

    @Override
    public void submitList(List list) {
        switch (kind) {
            case 1:
                throw null;
            default:
                super.submitList(list);
        }
    }

    public OptionsAdapter() {
        super(new ItemDiffCallback(5));
        kind = 1;
    }
}
