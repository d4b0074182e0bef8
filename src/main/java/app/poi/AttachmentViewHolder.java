/*
 * Holds the icon, title and subtitle views of one attachment row, found by id once when the holder
 * is created so that binding does not search the layout again.
 */
package app.poi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class AttachmentViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    public AttachmentViewHolder(@NonNull View view) {
        super(view);
        title = view.findViewById(R.id.tv_attachment_title);
        subtitle = view.findViewById(R.id.tv_attachment_subtitle);
        icon = view.findViewById(R.id.iv_attachment_type);
    }

}
