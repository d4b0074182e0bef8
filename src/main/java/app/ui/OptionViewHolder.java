/*
 * A plain ViewHolder around an inflated item view, created by OptionsAdapter.onCreateViewHolder.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;


public final class OptionViewHolder extends RecyclerView.ViewHolder {

    public OptionViewHolder(View itemView) {
        super(itemView);
    }

}
