package app.messaging;

import android.view.View;

import androidx.annotation.NonNull;

import com.zalsator.meltavan.data.models.PriorityMessage;

/**
 * Long press on a priority text (mode 0) or blast (mode 1) card: asks to delete that message. The
 * adapter passes the message id on to the delete confirmation.
 */
public final class PriorityMessageLongClickListener implements View.OnLongClickListener {

	public final int mode;
	@NonNull public final MessageListAdapter adapter;
	@NonNull public final PriorityMessage message;

	public PriorityMessageLongClickListener(@NonNull MessageListAdapter adapter, PriorityMessage message, int mode) {
		this.mode = mode;
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public final boolean onLongClick(View view) {
		adapter.showDeleteConfirmation(view, message.id);
		return true;
	}
}
