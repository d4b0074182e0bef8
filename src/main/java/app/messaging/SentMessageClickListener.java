/*
 * Click handler for a sent-message row. On a tablet layout it first updates the adapter's single
 * selection and redraws the affected rows. On every layout it then asks the adapter to open the
 * message.
 */
package app.messaging;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.WindowUtils;

import com.zalsator.meltavan.data.models.SentMessage;

@SuppressWarnings("ConstantConditions")
public final class SentMessageClickListener implements View.OnClickListener {

	public final int mode;
	@NonNull public final MessageListAdapter adapter;
	@NonNull public final Context context;
	/**
	 * The row position as it was when the adapter bound this listener.
	 */
	@IntRange(from=0) public final int position;
	@NonNull public final SentMessage message;

	public SentMessageClickListener(@NonNull MessageListAdapter adapter,
						 @NonNull Context context,
						 @IntRange(from = 0L) int position,
						 SentMessage message,
						 int mode) {
		this.mode = mode;
		this.adapter = adapter;
		this.context = context;
		this.position = position;
		this.message = message;
	}

	@Override
	public final void onClick(View view) {
		// Handle selection mode by changing selection
		if (WindowUtils.isTabletLayout(context)) {
			// Example: with selection 2, tapping row 5 sets it to 5 and redraws rows 2 and 5;
			// tapping row 5 again resets it to NO_POSITION.
			int previousSelection = adapter.selectedPosition;
			if (adapter.selectedPosition == position) {
				adapter.selectedPosition = RecyclerView.NO_POSITION;
			} else {
				adapter.selectedPosition = position;
			}
			// Notify previously selected item as unselected
			adapter.notifyItemChanged(previousSelection);
			// Notify currently selected item as selected
			adapter.notifyItemChanged(adapter.selectedPosition);
		}
		// openSentMessage then decides between the detail pane and MessageActivity.
		adapter.openSentMessage(view, message);
	}
}
