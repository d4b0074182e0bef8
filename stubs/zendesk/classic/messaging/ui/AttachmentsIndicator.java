// Stand-in for the Zendesk messaging screen's AttachmentsIndicator: the paper-clip button with a count of files to send.
package zendesk.classic.messaging.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class AttachmentsIndicator extends FrameLayout {
	/** The icon, and the colour it is tinted with while files are attached. */
	public final ImageView q;
	public final int u;
	private final TextView counter;
	private final View bottomBorder;
	private int count;

	public AttachmentsIndicator(Context context) {
		super(context);
		q = new ImageView(context);
		q.setImageResource(android.R.drawable.ic_menu_add);
		q.setContentDescription("Attachments");
		addView(q, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		counter = new TextView(context);
		counter.setTextColor(Color.WHITE);
		counter.setBackgroundColor(Color.rgb(0x1e, 0x5a, 0xa8));
		counter.setVisibility(GONE);
		addView(counter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		bottomBorder = new View(context);
		bottomBorder.setBackgroundColor(Color.rgb(0x1e, 0x5a, 0xa8));
		bottomBorder.setVisibility(GONE);
		addView(bottomBorder, new LayoutParams(LayoutParams.MATCH_PARENT, 4, Gravity.BOTTOM));
		u = Color.rgb(0x1e, 0x5a, 0xa8);
	}

	public int getAttachmentsCount() {
		return count;
	}

	/** The counter shows the count; the icon is tinted while it is above zero. */
	public void setAttachmentsCount(int count) {
		this.count = count;
		counter.setText(String.valueOf(count));
		if (count > 0)
			q.setColorFilter(u);
		else
			q.clearColorFilter();
	}

	public void setCounterVisible(boolean visible) {
		counter.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setBottomBorderVisible(boolean visible) {
		bottomBorder.setVisibility(visible ? VISIBLE : GONE);
	}
}
