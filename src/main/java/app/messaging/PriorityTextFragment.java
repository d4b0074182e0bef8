/*
 * Detail screen for a plain priority text. It shows the body and marks the message read, unless
 * sentMessage is set or the message is already read.
 */
package app.messaging;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalsator.meltavan.data.models.PriorityMessage;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import org.me.edispatchesapp.R;

public class PriorityTextFragment extends MessageDetailFragment {

    public TextView bodyView;


    public PriorityTextFragment() {
        super(R.layout.fragment_priority_text);
    }


    @Override
    public final String getScreenName() {
        return "PriorityTextFragment";
    }

    /**
     * Runs the base binding first, then fills the body. A null message leaves the body view
     * untouched.
     */
    @Override
    public final void bindMessage(PriorityMessage details) {
        super.bindMessage(details);
        if (details != null) {
            if (bodyView != null) {
                bodyView.setText(details.text);
            }

            // When sentMessage is set, returns before the read check, so markRead is not called.
            if (sentMessage != null) {
                return;
            }


            if (!details.isRead) {
                markRead();
            }

        }
    }

    /**
     * Sets the action bar title; nothing happens when the fragment has no activity or the activity
     * has no action bar.
     */
    @Override
    public final void loadContent() {
        final AppCompatActivity activity = ((AppCompatActivity) getActivity());
        if (activity != null) {
            final ActionBar actionbar = activity.getSupportActionBar();
            if (actionbar != null) {
                actionbar.setTitle(R.string.title_ptext);
            }
        }
    }

    /**
     * Assigns the view fields before super.onViewCreated runs, so anything done with them there
     * finds them set.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        timeView = view.findViewById(R.id.tv_ptext_time);
        dateView = view.findViewById(R.id.tv_ptext_date);
        nameView = view.findViewById(R.id.tv_ptext_details_title);
        bodyView = view.findViewById(R.id.tv_ptext_details_body);
        progressIndicator = view.findViewById(R.id.lpi_ptext_details);
        recipientsView = view.findViewById(R.id.tv_sent_recipient_header);
        recyclerView = view.findViewById(R.id.rv_sent_recipients);
        detailsView = view.findViewById(R.id.v_sent_recipient_top_sep);
        actionsView = view.findViewById(R.id.v_sent_recipient_bottom_sep);
        super.onViewCreated(view, savedInstanceState);
    }
}
