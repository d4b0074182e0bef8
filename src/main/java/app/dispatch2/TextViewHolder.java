/*
 * Looks up the tv_text view of an item_text row once, so EventAdapter can bind a ValueItem's value
 * into it.
 */
package app.dispatch2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class TextViewHolder extends RecyclerView.ViewHolder {

    public final TextView textView;

    public TextViewHolder(View v) {
        super(v);
        textView = v.findViewById(R.id.tv_text);
    }
}
