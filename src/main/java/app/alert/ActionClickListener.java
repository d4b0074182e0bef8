/*
 * Handles clicks on an alert screen's controls, with the behaviour picked by the action code given
 * at construction. Code 0 hands the clicked view to the fragment. Code 1 flips the map view
 * model's detail flag and reapplies tile visibility. Code 2, or any other value, opens a
 * response-filter choice dialog. Each instance stays bound to one fragment and one code.
 */
package app.alert;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalsator.meltavan.ui.map.MapBaseFragment;
import com.zalsator.meltavan.ui.map.MapViewModel;

import app.dialog.AlertDialogBuilder;

import org.me.edispatchesapp.R;

public final class ActionClickListener implements View.OnClickListener {

    public final int action;

    public final BaseAlertFragment fragment;

    public ActionClickListener(BaseAlertFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Any action other than 0 or 1 reaches the default label, which has no break and so runs
        // the code of case 2.
        switch (action) {
            case 0: {
                fragment.setupAdditionalViews(view);
                break;
            }


            case 1: {
                // Action 1 requires the fragment to be a MapBaseFragment, because this cast throws
                // ClassCastException for any other BaseAlertFragment.
                MapBaseFragment mapFragment = (MapBaseFragment) fragment;

                if (view != null) {
                    view.setEnabled(false);
                }

                MapViewModel model = mapFragment.mapViewModel;

                // override keeps the old flag, so !override is the new state. For example, false
                // becomes true, applyVisibility receives true and the icon switches to the on
                // drawable.
                boolean override = model.showDetails;

                model.showDetails = !override;

                model.tileLoader.applyVisibility(
                    model.getApplication().getApplicationContext(),
                    model.mapParams,
                    model.detailLevel,
                    model.showDetails
                );

                if (view instanceof FloatingActionButton) {
                    ((FloatingActionButton) view).setImageResource(
                        !override
                            ? R.drawable.ic_water_source_override_on
                            : R.drawable.ic_water_source_override_off
                    );
                }

                if (view != null) {
                    view.setEnabled(true);
                }

                break;
            }


            default:
            case 2: {
                BaseAlertFragment fragment = this.fragment;

                FragmentActivity activity = fragment.getActivity();

                if (activity != null) {
                    if (fragment.nearbyModel != null) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(activity, 0);

                        // The preselected row is the current filter's toChoice value, and a
                        // DialogClickListener with code 1 handles the pick; nothing opens when the
                        // fragment is detached or nearbyModel is null.
                        builder.setSingleChoiceItems(
                            fragment.getResources().getStringArray(
                                R.array.response_filter_options
                            ),
                            fragment.nearbyModel.filter.toChoice(),
                            new DialogClickListener(fragment, 1)
                        );

                        builder.setTitle(R.string.response_filter_title);

                        builder.show();
                    }
                }
            }
        }
    }
}
