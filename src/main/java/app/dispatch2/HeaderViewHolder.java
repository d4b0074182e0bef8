/*
 * Looks up the header_text view of an item_header row once, so EventAdapter can set a header title
 * on each bind.
 */
package app.dispatch2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView headerText;

    public HeaderViewHolder(View view) {
        super(view);
        headerText = view.findViewById(R.id.header_text);
    }
}
