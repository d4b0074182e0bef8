/*
 * Holds the icon, title and checkbox views of one checklist row, looked up once at construction so
 * that binding a recycled row does not search the view tree again.
 */
package app.dispatch.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class ChecklistViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatImageView icon;
    public final TextView title;
    public final AppCompatCheckBox checkbox;

    public ChecklistViewHolder(@NonNull View itemView) {
        super(itemView);

        this.icon = itemView.findViewById(R.id.checklist_icon);
        this.title = itemView.findViewById(R.id.checklist_title);
        this.checkbox = itemView.findViewById(R.id.checklist_checkbox);
    }
}
