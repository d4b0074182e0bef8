/*
 * Handles a choice in dialogs shown by the driving map screen. Kind 0 dismisses the dialog and
 * closes the hosting activity. Any other kind stores the chosen map type in the map view model's
 * parameters and publishes it through resultLiveData.
 */
package app.tasks;

import android.app.Activity;
import android.content.DialogInterface;

import com.zalsator.meltavan.ui.map.driving.MapDrivingFragment;

public final class DrivingDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MapDrivingFragment fragment;

    public DrivingDialogClickListener(MapDrivingFragment drivingFragment, int kind) {
        this.kind = kind;
        fragment = drivingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            default:
                if (fragment.mapViewModel != null) {
                    // map types are numbered from 1
                    int layerId = 1 + which;
                    if (fragment.mapViewModel.mapParams != null) {
                        fragment.mapViewModel.mapParams.mapType = layerId;
                        fragment.mapViewModel.resultLiveData.k(layerId);
                    }
                }
                break;
        }
    }
}
