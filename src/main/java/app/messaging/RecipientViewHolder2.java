/*
 * Caches the name and status text views of one recipient row, which are looked up once when the
 * holder is created. RecipientAdapter then sets them on every bind without searching the view tree
 * again.
 */
package app.messaging;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class RecipientViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView statusView;

    public RecipientViewHolder2(@NonNull View itemView) {
        super(itemView);
        this.nameView = itemView.findViewById(R.id.tv_sent_recipient_name);
        this.statusView = itemView.findViewById(R.id.tv_sent_recipient_status);
    }
}
