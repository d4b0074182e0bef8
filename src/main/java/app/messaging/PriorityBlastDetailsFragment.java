/*
 * Shows one priority blast message in the shared message-detail layout and, when allowed, passes
 * its media description to an embedded playback fragment. bindMessage runs the base binding, keeps
 * the read flag and the description, then calls updatePlayback. updatePlayback hands the
 * description and this fragment to the child with id pblast_playback_fragment, but only on a
 * tablet layout or when forcePlayback is true. onViewCreated assigns the view fields before the
 * base class runs, and loadContent sets the action bar title.
 */
package app.messaging;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.zalsator.meltavan.data.models.PriorityMessage;
import com.zalsator.meltavan.ui.messaging.PriorityBlastPlaybackFragment;

import app.alerts.WindowUtils;

import org.me.edispatchesapp.R;

public class PriorityBlastDetailsFragment extends MessageDetailFragment {
    public MediaDescriptionCompat description;
    /**
     * Defaults to false, so on a non-tablet layout updatePlayback passes nothing to the child
     * unless this is set to true.
     */
    public boolean forcePlayback = false;
    public boolean read;

    public PriorityBlastDetailsFragment() {
        super(R.layout.fragment_priority_blast);
    }

    @Override
    public final void bindMessage(PriorityMessage priorityMessage) {
        super.bindMessage(priorityMessage);
        Context context = getContext();
        // The base binding has already run by this point. A null message or a detached fragment
        // leaves read and description unchanged.
        if (priorityMessage == null || context == null) {
            return;
        }
        this.read = priorityMessage.isRead;
        MediaDescriptionCompat description = priorityMessage.toMediaItem(context).getDescription();
        // Both bindMessage steps run under this fragment's lock, so two bindMessage calls cannot
        // interleave between storing the description and pushing it to the child.
        synchronized (this) {
            this.description = description;
            updatePlayback();
        }
    }

    @Override
    public final void loadContent() {
        // The host is cast to h.n_2, and a host of any other type throws ClassCastException. A
        // null activity skips setting the title.
        h.n_2 hostActivity = (h.n_2) getActivity();
        if (hostActivity != null) {
            androidx.appcompat.app.ActionBar supportActionBar = hostActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(R.string.title_pblast);
            }
        }
    }

    /** Passes the media description to the embedded playback fragment. */
    public final void updatePlayback() {
        // requireContext is reached only when a description exists, because && short-circuits; if
        // it is reached while the fragment is detached, it throws IllegalStateException.
        if (this.description != null && (WindowUtils.isTabletLayout(requireContext()) || this.forcePlayback)) {
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.pblast_playback_fragment);
            if (fragment instanceof PriorityBlastPlaybackFragment) {
                PriorityBlastPlaybackFragment priorityBlastPlaybackFragment = (PriorityBlastPlaybackFragment) fragment;
                priorityBlastPlaybackFragment.mediaDescription = this.description;
                // Both fields are set before onPlaybackReady, so the child already holds the
                // description and this fragment when it reacts.
                priorityBlastPlaybackFragment.playback = this;
                priorityBlastPlaybackFragment.onPlaybackReady();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.timeView = (TextView) view.findViewById(R.id.tv_pblast_time);
        this.dateView = (TextView) view.findViewById(R.id.tv_pblast_date);
        this.nameView = (TextView) view.findViewById(R.id.tv_pblast_details_title);
        this.progressIndicator = (LinearProgressIndicator) view.findViewById(R.id.lpi_pblast_details);
        this.recipientsView = (TextView) view.findViewById(R.id.tv_sent_recipient_header);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_sent_recipients);
        this.detailsView = view.findViewById(R.id.v_sent_recipient_top_sep);
        this.actionsView = view.findViewById(R.id.v_sent_recipient_bottom_sep);
        super.onViewCreated(view, bundle);
    }
}
