/*
 * Carries out the three click actions on an audio alert card for the dashboard adapter. Kind 0
 * starts a location permission request that carries action 14 with this alert, and kind 1 opens
 * the alert through the adapter. Any other kind queues the alert's audio on MainActivity or shows
 * the no-audio-URL message.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import actions.FragmentAlertAction;

import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.ui.MainActivity;

import app.dialog.MessageDialogs;

import org.me.edispatchesapp.R;

public final class AudioAlertClickListener implements View.OnClickListener {

    public final int kind;
    public final DashboardAdapter adapter;
    public final AudioAlert alert;

    public AudioAlertClickListener(DashboardAdapter adapter, AudioAlert alert, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                if (adapter.fragment != null) {
                    DashboardFragment fragment = adapter.fragment;
                    // Action 14 bundles the fragment and alert for requestPermissionsIfNeeded,
                    // together with the location permission set and request code 95. The CAD card
                    // uses the same code with action 13.
                    FragmentAlertAction action = new FragmentAlertAction(14, fragment, alert);
                    fragment.requestPermissionsIfNeeded(DashboardFragment.LOCATION_PERMISSIONS, 95, action);
                }
                break;
            case 1:
                adapter.openAudioAlert(v, alert);
                break;
            default:
                // Playback needs an attached, active fragment hosted by MainActivity; in any other
                // state the tap is ignored without feedback.
                if (adapter.fragment != null && adapter.fragment.isFragmentActive()) {
                    FragmentActivity activity = adapter.fragment.getActivity();

                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = ((MainActivity) activity);

                        mainActivity.logEvent("dashboard_play_alert");

                        // Only when this check on alertUrl returns false is the alert turned into
                        // a media item and its description queued; when it returns true the error
                        // string is shown anchored to the activity's content view.
                        if (!com.bumptech.glide.c_2.u(alert.alertUrl)) {
                            mainActivity.queueItem(alert.toMediaItem(mainActivity).getDescription());
                        } else {
                            String message = mainActivity.getString(R.string.error_no_audio_url);
                            MessageDialogs.showMessage(mainActivity.findViewById(android.R.id.content), message);
                        }
                    }
                }
                break;
        }
    }
}
