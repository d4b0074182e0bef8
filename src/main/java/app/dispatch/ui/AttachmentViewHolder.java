/*
 * Recycler row holder that finds the attachment button once, at creation, for later binding.
 */
package app.dispatch.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsator.meltavan.ui.UglyButton;

import org.me.edispatchesapp.R;

public final class AttachmentViewHolder extends RecyclerView.ViewHolder {
    public final UglyButton attachmentButton;

    public AttachmentViewHolder(View view) {
        super(view);
        // Null when the inflated layout has no view with this id.
        this.attachmentButton = view.findViewById(R.id.ub_attachment);
    }
}
