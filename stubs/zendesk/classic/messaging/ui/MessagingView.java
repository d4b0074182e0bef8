// Stand-in for the Zendesk messaging screen's MessagingView: progress bar, message list and composer, built in code.
package zendesk.classic.messaging.ui;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendesk.commonui.AlmostRealProgressBar;

public final class MessagingView extends LinearLayout {
	public final AlmostRealProgressBar P;
	public final RecyclerView list;
	public final InputBox inputBox;

	public MessagingView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		P = new AlmostRealProgressBar(context);
		list = new RecyclerView(context);
		list.setLayoutManager(new LinearLayoutManager(context));
		inputBox = new InputBox(context);
		addView(P, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(inputBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
