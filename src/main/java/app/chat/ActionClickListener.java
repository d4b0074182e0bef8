/*
 * Routes a dialog button or list click to one of several fragments, choosing the work by the
 * integer action given at construction. Each action expects a specific fragment subclass as the
 * target and a specific payload type, and onClick casts both before use, so the three constructor
 * arguments must be chosen together. Actions 0 to 5 each have their own case, and any other value
 * falls through to the nearby-distance case. Whether and when the dialog is dismissed differs from
 * case to case.
 */
package app.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.alert.NearbyPoiFragment;
import app.dispatch.ui.ParcelState;
import app.dispatch2.BaseFragment2;
import app.dispatch2.ErrorHandlingFragment;
import app.diagnostics.SupportDiagnostics;
import app.maps.internal.ViewUtils;
import app.messaging.AbstractPriorityMessageFragment;
import app.settings.StringPair;
import com.zalsator.meltavan.ui.availability.MultiListAdapter;
import com.zalsator.meltavan.ui.map.driving.MapDrivingFragment;
import com.zalsator.meltavan.ui.map.edit.PoiEditFragment;
import com.zalsator.meltavan.ui.settings.SettingCadDetailOrderFragment;

import java.util.ArrayList;
import java.util.List;

import org.me.edispatchesapp.R;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Data handed to the target. Its runtime type must match what the chosen action casts it to,
     * such as a String for action 0, a List for action 1, a View for actions 2 and 3, or a Context
     * for action 4.
     */
    public final Object payload;
    public final int action;
    /**
     * Fragment the click acts on. A target of the wrong subclass for the action fails with a
     * ClassCastException when the click arrives.
     */
    public final BaseFragment2 target;

    public ActionClickListener(final BaseFragment2 target, final Object payload, final int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        final Object payload = this.payload;
        final int action = this.action;
        final BaseFragment2 target = this.target;
        switch (action) {
            case 0: {
                final ChatRoomFragment castTarget = (ChatRoomFragment) target;
                final String castPayload = (String) payload;

                final int[] defaultRetryDelays = ChatRoomFragment.retryDelaysMs;

                try {
                    // If loading throws a RuntimeException, the dismiss is skipped, so the dialog
                    // stays open and the error is only logged.
                    castTarget.loadMessage(castPayload);
                    dialog.dismiss();
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                }
                return;
            }
            case 1: {
                final MapDrivingFragment castTarget = (MapDrivingFragment) target;
                final List<ParcelState> castPayload = (List<ParcelState>) payload;

                final int mode = MapDrivingFragment.DEFAULT_STATE;

                // which is the clicked list position and is used directly as an index into the
                // payload list. This case never dismisses the dialog itself.
                castTarget.loadPois(castPayload.get(which));
                return;
            }
            case 2: {
                final PoiEditFragment castTarget = (PoiEditFragment) target;
                final View castPayload = (View) payload;

                // The dialog is closed first, and the type selector is then shown for the payload
                // view.
                dialog.dismiss();
                castTarget.showPoiTypeSelector(castPayload);
                return;
            }
            case 3: {
                final AbstractPriorityMessageFragment castTarget = (AbstractPriorityMessageFragment) target;
                final View castPayload = (View) payload;

                // Dismissal is left to the static helper, which receives both the payload view and
                // the dialog.
                AbstractPriorityMessageFragment.dismissDialog(castPayload, dialog);
                return;
            }
            case 4: {
                final SettingCadDetailOrderFragment castTarget = (SettingCadDetailOrderFragment) target;
                final Context ctx = (Context) payload;

                // Pairs each category value with the label at the same index, for example
                // values[0] with labels[0]. The labels array must be at least as long as the
                // values array, or the loop throws ArrayIndexOutOfBoundsException.
                final ArrayList<StringPair> dataItems = new ArrayList<>();
                final String[] categoryValues = castTarget.getResources().getStringArray(R.array.cad_category_values);
                final String[] categoryLabels = castTarget.getResources().getStringArray(R.array.cad_category_entries);
                for (int i = 0; i < categoryValues.length; i++) {
                    dataItems.add(new StringPair(categoryValues[i], categoryLabels[i]));
                }
                // The stored category preference is removed and the adapter is given the full
                // default list. notifyDataSetChanged makes the list redraw with the new items.
                ViewUtils.removePreference(ctx, "pref_cad_category");
                final MultiListAdapter adapter = castTarget.adapter;
                adapter.dataItems = dataItems;
                adapter.notifyDataSetChanged();

                dialog.dismiss();
                return;
            }
            case 5: {
                final ErrorHandlingFragment castTarget = (ErrorHandlingFragment) target;
                final FragmentActivity castPayload = (FragmentActivity) payload;

                // open the system settings for this app
                try {
                    final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    final String packageName = castPayload.getPackageName();
                    // Builds a package: URI from the activity's package name so the settings
                    // screen opens on this app. If starting the activity throws a
                    // RuntimeException, such as ActivityNotFoundException, it is logged and the
                    // dialog stays open.
                    final Uri uri = Uri.fromParts("package", packageName, null);
                    intent.setData(uri);
                    castTarget.startActivity(intent);
                    dialog.dismiss();
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                }
                return;
            }
            default: {
                // Reached for any action other than 0 to 5. Here the payload is a Context, used
                // only to format the chip label.
                final NearbyPoiFragment castTarget = (NearbyPoiFragment) target;
                final Context ctx = (Context) payload;

                final ArrayList values = NearbyPoiFragment.metricDistances;

                // Work is done only while the fragment is active and the clicked index differs
                // from the stored one. Choosing the current distance just dismisses.
                if (castTarget.isFragmentActive() &&
                        which != castTarget.selectedDistanceIndex) {
                    castTarget.selectedDistanceIndex = which;
                    final Context context = castTarget.requireContext();
                    // Metric and imperial selections are stored under separate keys, picked by the
                    // fragment's unit setting.
                    ViewUtils.putIntPreference(
                            castTarget.selectedDistanceIndex,
                            context,
                            castTarget.imperialUnits ? "nearbyImperialIndex" : "nearbyMetricIndex");
                    TextView distanceChip = castTarget.distanceChip;
                    // The chip may be null, in which case only the stored index changes and the
                    // list reloads.
                    if (null != distanceChip) {
                        distanceChip.setText(castTarget.formatDistanceLabel(ctx));
                    }
                    // The reload runs after the new index is saved and the label is updated.
                    castTarget.loadNearbyPois();
                }
                // Dismissed on every path of this case, including when nothing changed.
                dialog.dismiss();
                return;
            }
        }
    }
}
