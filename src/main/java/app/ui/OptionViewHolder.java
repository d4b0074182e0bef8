package app.ui;

import android.view.View;

import androidx.recyclerview.widget.k2_2;

/**
 * Plain holder; OptionsAdapter binds through the item view itself.
 */
public final class OptionViewHolder extends k2_2 {

    public OptionViewHolder(View itemView) {
        super(itemView);
    }

}
