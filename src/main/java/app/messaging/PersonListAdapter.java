/*
 * Shows MessagePerson items as recipient rows; list diffing is done by the ListAdapter base using
 * the callback passed to the constructor.
 */
package app.messaging;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ItemDiffCallback;

import com.zalsator.meltavan.data.models.MessagePerson;

import org.me.edispatchesapp.R;

public final class PersonListAdapter extends ListAdapter {
    /**
     * Shared diff callback that callers can hand to the constructor.
     */
    public static final ItemDiffCallback DIFF_CALLBACK = new ItemDiffCallback(3);


    public PersonListAdapter(@NonNull DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // When getItem yields null, the row keeps whatever text it held before.
        MessagePerson item = (MessagePerson) getItem(position);
        RecipientViewHolder viewHolder = (RecipientViewHolder)holder;
        if (item != null) {
            viewHolder.recipientName.setText(item.getDisplayName());
        }
    }


    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = a0.h_2.inflate(parent, R.layout.item_message_person, parent, false);
        return new RecipientViewHolder(view);
    }
}
