/*
 * Holds the name text and avatar image views of one chat user row, plus the avatar load last
 * started for it.
 */
package app.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import app.callbacks.ActionCallbacks;

import org.me.edispatchesapp.R;

/**
 * ViewHolder for a chat user item
 *
 */
public final class ChatUserViewHolder extends RecyclerView.ViewHolder {
    public final TextView userName;

    public final ShapeableImageView avatar;

    /** The avatar load of the user last bound here. */
    public ActionCallbacks avatarLoad;

    /**
     * Views are looked up by id once. findViewById returns null when the layout lacks an id, and a
     * bind would then fail on that field.
     */
    public ChatUserViewHolder(final View itemView) {
        super(itemView);
        userName = (TextView) itemView.findViewById(R.id.tv_chat_user_name);
        final TextView description = (TextView) itemView.findViewById(R.id.tv_chat_user_description);
        avatar = (ShapeableImageView) itemView.findViewById(R.id.siv_chat_user);
    }
}
