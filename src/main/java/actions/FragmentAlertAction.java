/*
 * Opens the response bottom sheet for one alert from the dashboard, as a callback run when a
 * pending step is done. The sheet gets the alert's event link id and the alert object, stored in
 * the field that matches its type.
 */
package actions;

import androidx.fragment.app.FragmentActivity;

import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.CadAlertMinimal;
import com.zalsator.meltavan.ui.dashboard.DashboardFragment;

import app.dispatch2.DoneCallback;
import app.dispatch2.RespondBottomFragment;

/**
 * Runs once the dashboard's location permission request is settled: the response sheet opens for
 * the alert. Kind 13 takes a CadAlertMinimal, any other kind an AudioAlert.
 */
public final class FragmentAlertAction implements DoneCallback {
    public final int kind;
    public final DashboardFragment fragment;
    public final Object alert;

    public FragmentAlertAction(int kind, DashboardFragment fragment, Object alert) {
        this.kind = kind;
        this.fragment = fragment;
        this.alert = alert;
    }

    @Override
    public void onDone() {
        FragmentActivity activity = fragment.getActivity();
        // No sheet is shown once the fragment has no activity or is no longer active, since the
        // sheet needs the activity's fragment manager.
        if (activity != null && fragment.isFragmentActive()) {
            RespondBottomFragment respondBottomFragment = new RespondBottomFragment();
            // Kind 13 casts the stored alert to CadAlertMinimal and any other kind casts it to
            // AudioAlert, so kind and object type must be passed as a matching pair.
            if (kind == 13) {
                CadAlertMinimal cadAlert = (CadAlertMinimal) alert;
                respondBottomFragment.eventLinkId = cadAlert.eventLinkId;
                respondBottomFragment.cadAlert = cadAlert;
            } else {
                AudioAlert audioAlert = (AudioAlert) alert;
                respondBottomFragment.eventLinkId = audioAlert.eventLinkId;
                respondBottomFragment.audioAlert = audioAlert;
            }
            // The sheet is added under the tag "sheet_response" in the activity's fragment
            // manager.
            respondBottomFragment.show(activity.getSupportFragmentManager(), "sheet_response");
        }
    }
}
