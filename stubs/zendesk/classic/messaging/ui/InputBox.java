// Stand-in for the Zendesk messaging screen's InputBox: the composer row (attachments button, text field, send button).
package zendesk.classic.messaging.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;

public final class InputBox extends LinearLayout {
	/** The row whose background marks focus, the text field and the attachments button. */
	public final LinearLayout q;
	public final EditText r;
	public final AttachmentsIndicator s;
	/** A watcher called after the box's own, the attachments click listener, and send listeners. */
	public TextWatcher v;
	public View.OnClickListener w;
	public final ArrayList<View.OnClickListener> x = new ArrayList<>();
	private final ImageButton send;

	public InputBox(Context context) {
		super(context);
		setOrientation(VERTICAL);
		q = new LinearLayout(context);
		q.setOrientation(HORIZONTAL);
		s = new AttachmentsIndicator(context);
		s.setOnClickListener(view -> {
			if (w != null)
				w.onClick(view);
		});
		r = new EditText(context);
		send = new ImageButton(context);
		send.setImageResource(android.R.drawable.ic_menu_send);
		send.setContentDescription("Send");
		send.setOnClickListener(view -> {
			for (View.OnClickListener listener : new ArrayList<>(x))
				listener.onClick(view);
		});
		q.addView(s, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		q.addView(r, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		q.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(q, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		c(false);
	}

	/** Sending is possible only while there is something to send. */
	public void c(boolean canSend) {
		send.setEnabled(canSend);
		send.setAlpha(canSend ? 1f : 0.4f);
	}

	/** The counter shows only while files are attached. */
	public void setAttachmentsCount(int count) {
		s.setAttachmentsCount(count);
		s.setCounterVisible(count > 0);
		s.setBottomBorderVisible(count > 0);
		c(count > 0 || r.getText().toString().trim().length() > 0);
	}

	public void setAttachmentsIndicatorClickListener(View.OnClickListener listener) {
		w = listener;
		s.setVisibility(listener != null ? VISIBLE : GONE);
	}

	public void setHint(String hint) {
		r.setHint(hint);
	}

	public void setInputType(Integer inputType) {
		r.setInputType(inputType);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		r.setEnabled(enabled);
		s.setEnabled(enabled);
		c(enabled && r.getText().toString().trim().length() > 0);
	}
}
