/*
 * RecyclerView adapter that shows attachment items as rows, each with a type icon, the item name
 * and a summary line. Items are diffed with an ItemDiffCallback built with code 2. Each row's
 * click goes to an ActionClickListener2 that carries this adapter and the bound item.
 */
package app.poi;

import app.cache.schema.ConfigProvider;

import app.chat.ActionClickListener2;
import app.chat.ItemDiffCallback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class AttachmentListAdapter extends ListAdapter {

    public static final ItemDiffCallback DIFF_CALLBACK = new ItemDiffCallback(2);

    /**
     * May be null, as the constructor annotation allows.
     */
    public final ConfigProvider listener;

    public AttachmentListAdapter(@Nullable ConfigProvider listener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = a0.h_2.inflate(parent, R.layout.item_edit_attachment, parent, false);
        return new AttachmentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        AttachmentViewHolder viewHolder = (AttachmentViewHolder) holder;
        final AttachmentItem item = (AttachmentItem) getItem(position);

        ImageView icon = viewHolder.icon;
        Context context = viewHolder.itemView.getContext();

        // Rows are filled only when the view has a context; otherwise a recycled holder keeps its
        // previous content and click handler.
        if (context != null) {

            // Document is checked before image, so an item that reports both gets the document
            // icon. An item that reports neither gets the unknown-file icon.
            if (item.isDocument()) {
                icon.setImageResource(R.drawable.ic_file_document);
            } else if (item.isImage()) {
                icon.setImageResource(R.drawable.ic_file_image);
            } else {
                icon.setImageResource(R.drawable.ic_file_unknown);
            }

            viewHolder.title.setText(item.getName());
            viewHolder.subtitle.setText(item.getFileSummary(context));
            viewHolder.itemView.setOnClickListener(new ActionClickListener2(6, this, item));
        }
    }

}
