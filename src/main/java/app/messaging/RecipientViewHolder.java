/*
 * Holds the name text view of one recipient row, so the adapter can set the display name without
 * looking it up again.
 */
package app.messaging;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class RecipientViewHolder extends RecyclerView.ViewHolder {
    public final TextView recipientName;

    public RecipientViewHolder(View view) {
        super(view);
        recipientName = view.findViewById(R.id.tv_recipient_name);
    }
}
