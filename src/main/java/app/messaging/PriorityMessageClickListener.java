package app.messaging;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.WindowUtils;

import com.zalsator.meltavan.data.models.PriorityMessage;

/**
 * Click handler for a priority text (mode 0) or blast (mode 1) card. It keeps the adapter position
 * captured at bind time; both modes open the message the same way.
 */
public final class PriorityMessageClickListener implements View.OnClickListener {

	public final int mode;
	@NonNull public final MessageListAdapter adapter;
	@NonNull public final Context context;
	@IntRange(from=0) public final int position;
	@NonNull public final PriorityMessage message;

	public PriorityMessageClickListener(@NonNull MessageListAdapter adapter,
						 @NonNull Context context,
						 @IntRange(from = 0L) int position,
						 PriorityMessage message,
						 int mode) {
		this.mode = mode;
		this.adapter = adapter;
		this.context = context;
		this.position = position;
		this.message = message;
	}

	@Override
	public final void onClick(View view) {
		// On tablets the tapped card becomes the checked one, or is unchecked when tapped again.
		if (WindowUtils.isTabletLayout(context)) {
			int previousSelection = adapter.selectedPosition;
			adapter.selectedPosition = adapter.selectedPosition == position ? RecyclerView.NO_POSITION : position;
			adapter.notifyItemChanged(previousSelection);
			adapter.notifyItemChanged(adapter.selectedPosition);
		}
		adapter.openPriorityMessage(view, message);
	}
}
