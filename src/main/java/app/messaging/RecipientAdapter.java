/*
 * Binds a list of sent-message recipients to rows that show each recipient's name and read status.
 * A null items list counts as empty, giving a count of 0.
 */
package app.messaging;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import com.zalsator.meltavan.data.models.legacy.EDSentMessageDetails;

import java.util.List;

import org.me.edispatchesapp.R;

public final class RecipientAdapter extends RecyclerView.Adapter {

    public List items;

    @Override
    public final int getItemCount() {

        List items = this.items;

        return items != null ? items.size() : 0;

    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        RecipientViewHolder2 viewHolder = (RecipientViewHolder2) holder;

        List items = this.items;

        if(items != null) {

            // Positions past the end of items are skipped and leave the row unchanged, so a list
            // that shrank before a rebind does not throw.
            if (items.size() > position) {

                EDSentMessageDetails.Datum recipient = (EDSentMessageDetails.Datum) items.get(position);

                // The name comes from c_2.b, given the first name, the last name and a single
                // space.
                String name = com.bumptech.glide.c_2.b(recipient.fName, recipient.lName, " ");

                viewHolder.nameView.setText(name);

                int status = recipient.isRead() ? R.string.descr_read : R.string.descr_not_read;

                viewHolder.statusView.setText(status);

            }

        }

    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = a0.h_2.inflate(parent, R.layout.item_sent_recipient, parent, false);

        return new RecipientViewHolder2(view);

    }

}
