/*
 * Handles clicks for a MessagesStartFragment. Type 0 opens ComposeMessageActivity with a scale-up
 * transition from the clicked view's full bounds. Any other type navigates to the messaging chat
 * destination with a back button requested.
 */
package app.chat;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalsator.meltavan.ui.chat.MessagesStartFragment;
import com.zalsator.meltavan.ui.messaging.ComposeMessageActivity;

import org.me.edispatchesapp.R;

import transition.LaunchOptions;

public final class MessagesStartClickListener implements View.OnClickListener {
    public final int type;
    public final MessagesStartFragment fragment;

    public MessagesStartClickListener(MessagesStartFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                {
                    // The view is disabled only while the launch runs and is re-enabled before
                    // returning, even when no context is available.
                    view.setEnabled(false);
                    Context context = this.fragment.getContext();
                    // getContext returns null once the fragment is detached, and then no activity
                    // is started.
                    if (context != null) {
                        context.startActivity(new Intent(context, ComposeMessageActivity.class),
                                ((ActivityOptions) LaunchOptions.scaleUp(view, view.getWidth(), view.getHeight()).options).toBundle());
                    }
                    view.setEnabled(true);
                    return;
                }
            default:
                {
                    view.setEnabled(false);
                    MessagingDestDirections directions = new MessagingDestDirections();
                    Boolean showBackButton = Boolean.TRUE;
                    // The flag is set explicitly because directions without it report false from
                    // getArguments.
                    directions.arguments.put("showBackButton", showBackButton);
                    this.fragment.navigateIfCurrentWith(R.id.messaging_chat_dest, directions);
                    view.setEnabled(true);
                    return;
                }
        }
    }
}
