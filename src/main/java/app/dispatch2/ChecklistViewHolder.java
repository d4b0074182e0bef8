/*
 * RecyclerView holder for one checklist row that looks up its icon, title and checkbox views once
 * at construction, so binding code can reuse the references.
 */
package app.dispatch2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class ChecklistViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView checklistIcon;
    public final TextView checklistTitle;
    public final AppCompatCheckBox checklistCheckbox;

    public ChecklistViewHolder(View itemView) {
        super(itemView);

        // findViewById gives null for an id missing from the row layout, and the field then stays
        // null.
        checklistIcon = itemView.findViewById(R.id.checklist_icon);
        checklistTitle = itemView.findViewById(R.id.checklist_title);
        checklistCheckbox = itemView.findViewById(R.id.checklist_checkbox);
    }
}
