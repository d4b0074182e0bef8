/*
 * Holds the icon, title and checkbox of one item_checklist row, each found by id once when the
 * holder is created, so ChecklistAdapter mode 0 can reuse them on every bind.
 */
package app.messaging;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class ChecklistViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatCheckBox checkbox;
    public final AppCompatImageView icon;
    public final TextView title;

    public ChecklistViewHolder(View view) {
        super(view);
        this.icon = (AppCompatImageView) view.findViewById(R.id.checklist_icon);
        this.title = (TextView) view.findViewById(R.id.checklist_title);
        this.checkbox = (AppCompatCheckBox) view.findViewById(R.id.checklist_checkbox);
    }
}
