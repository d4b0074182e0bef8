/*
 * Click handler for two MessagingFragment buttons, chosen by mode. Mode 0 starts
 * ComposeMessageActivity with activity options built from the tapped button. Any other mode shows
 * the messages popup menu anchored to the button, and the menu's item clicks go to
 * MessagingMenuItemListener.
 */
package app.messaging;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import com.zalsator.meltavan.ui.messaging.ComposeMessageActivity;
import com.zalsator.meltavan.ui.messaging.MessagingFragment;

import org.me.edispatchesapp.R;

public final class MessagingButtonClickListener implements View.OnClickListener {

	public final int mode;
	public final MessagingFragment fragment;

	public MessagingButtonClickListener(MessagingFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View buttonView) {
		switch (mode) {
			case 0: {
				// The button is disabled while the start request is made and re-enabled right
				// after, also when there is no context and nothing is started.
				buttonView.setEnabled(false);
				Context context = fragment.getContext();
				if (context != null) {
					Intent intent = new Intent(context, ComposeMessageActivity.class);
					// The r field of the result of bb.c_2.p for the button and its size is cast to
					// ActivityOptions, whose bundle goes with the request.
					ActivityOptions options = (ActivityOptions) bb.c_2.p(buttonView, buttonView.getWidth(), buttonView.getHeight()).r;
					context.startActivity(intent, options.toBundle());
				}
				buttonView.setEnabled(true);
				return;
			}
			default: {
				Context context = fragment.getContext();
				// The menu needs both a context and an active fragment; otherwise the tap does
				// nothing.
				if (context != null && fragment.isFragmentActive()) {
					PopupMenu menu = new PopupMenu(context, buttonView);
					menu.inflate(R.menu.messages_popup_menu);
					menu.setOnMenuItemClickListener(new MessagingMenuItemListener(fragment));
					menu.show();
				}
				return;
			}
		}
	}
}
