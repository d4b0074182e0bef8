/*
 * Keeps a recycler row's address views, looked up once when the holder is built so that binding
 * can reuse them.
 */
package app.dispatch.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class AddressViewHolder2 extends RecyclerView.ViewHolder {
    public final LinearLayout addressLayout;
    public final TextView address2View;
    public final TextView address1View;

    /**
     * Each lookup yields null if the row layout lacks that id, and that field then stays null.
     */
    public AddressViewHolder2(View view) {
        super(view);
        this.address1View = view.findViewById(R.id.tv_address1);
        this.address2View = view.findViewById(R.id.tv_address2);
        this.addressLayout = view.findViewById(R.id.ll_address);
    }
}
