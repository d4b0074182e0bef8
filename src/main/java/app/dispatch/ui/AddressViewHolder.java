/*
 * Holds the two address text views and their enclosing linear layout for a RecyclerView row,
 * looking each up once when the holder is built so binding code can reuse them.
 */
package app.dispatch.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import org.me.edispatchesapp.R;

public final class AddressViewHolder extends RecyclerView.ViewHolder {
    public final TextView address1View;
    public final TextView address2View;
    public final LinearLayout addressContainer;

    /**
     * The inflated row must contain tv_address1, tv_address2 and ll_address, or findViewById
     * leaves that field null.
     */
    public AddressViewHolder(View view) {
        super(view);
        this.address1View = (TextView) view.findViewById(R.id.tv_address1);
        this.address2View = (TextView) view.findViewById(R.id.tv_address2);
        this.addressContainer = (LinearLayout) view.findViewById(R.id.ll_address);
    }
}
