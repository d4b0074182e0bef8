/*
 * Holds the four views of one text row, looked up by id once when the holder is created.
 * MessageListAdapter uses this holder for view type 21 in both of its modes.
 */
package app.messaging;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import org.me.edispatchesapp.R;

public final class SentTextViewHolder extends RecyclerView.ViewHolder {

	@NonNull public final TextView              titleView;
	@NonNull public final TextView              timeView;
	@NonNull public final TextView              textView;
	@NonNull public final MaterialCardView card;

	/**
	 * Expects a view inflated from item_message_ptext, which is what MessageListAdapter passes for
	 * view type 21.
	 */
	public SentTextViewHolder(@NonNull View view) {
		super(view);
		titleView = view.findViewById(R.id.tv_ptext_title);
		timeView = view.findViewById(R.id.tv_ptext_time);
		textView = view.findViewById(R.id.tv_ptext_text);
		card = view.findViewById(R.id.mcv_ptext);
	}
}
