/*
 * Holds the five views of one blast row, looked up by id once when the holder is created, so
 * MessageListAdapter can bind them directly. The adapter uses this holder for view type 22 in both
 * of its modes, for received priority blasts as well as sent ones.
 */
package app.messaging;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import org.me.edispatchesapp.R;

public final class SentBlastViewHolder extends RecyclerView.ViewHolder {

	@NonNull public final TextView              titleView;
	@NonNull public final TextView              descriptionView;
	@NonNull public final MaterialButton        playButton;
	@NonNull public final TextView              timeView;
	@NonNull public final MaterialCardView card;

	/**
	 * Expects a view inflated from item_message_pblast, which is what MessageListAdapter passes
	 * for view type 22.
	 */
	public SentBlastViewHolder(@NonNull View view) {
		super(view);
		titleView = view.findViewById(R.id.tv_pblast_title);
		descriptionView = view.findViewById(R.id.tv_pblast_description);
		playButton = view.findViewById(R.id.mb_pblast_play);
		timeView = view.findViewById(R.id.tv_pblast_time);
		card = view.findViewById(R.id.mcv_pblast);
	}
}
