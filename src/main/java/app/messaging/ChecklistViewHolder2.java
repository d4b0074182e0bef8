/*
 * Holds the icon, title and checkbox of a checklist row, looked up once when the holder is created
 * so binding code can reuse them.
 */
package app.messaging;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class ChecklistViewHolder2 extends RecyclerView.ViewHolder {
    public final AppCompatImageView icon;
    public final TextView title;
    public final AppCompatCheckBox checkbox;

    public ChecklistViewHolder2(View view) {
        super(view);
        icon = view.findViewById(R.id.checklist_icon);
        title = view.findViewById(R.id.checklist_title);
        checkbox = view.findViewById(R.id.checklist_checkbox);
    }
}
