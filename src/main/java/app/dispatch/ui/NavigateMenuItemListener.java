/*
 * Handles a menu item click by doing one of three actions, chosen by kind. Kind 0 opens navigation
 * to a POI from a PoiDetailsFragment. Kind 1 runs a PoiSaveTask for the POI's id and ties the menu
 * item's enabled state to that work. Any other kind opens navigation to a caller's location from a
 * CallerDialogFragment. owner and payload must have the types the chosen branch casts them to.
 * Each branch returns true.
 */
package app.dispatch.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.MenuItem;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.data.models.CallerLocation;
import com.zalsator.meltavan.data.models.PoiDetails;
import com.zalsator.meltavan.ui.map.PoiDetailsFragment;

import app.alert.CallerDialogFragment;
import app.alerts.MapUtils;
import errors.ErrorConsumer;
import app.diagnostics.SupportDiagnostics;
import app.poi.PoiEditViewModel;
import app.poi.PoiSaveTask;

public final class NavigateMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final androidx.fragment.app.Fragment owner;
    public final Parcelable payload;

    public NavigateMenuItemListener(androidx.fragment.app.Fragment owner, Parcelable payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Uri uri;
        switch (this.kind){
            case 0:
                PoiDetailsFragment poiDetailsFragment = (PoiDetailsFragment) this.owner;
                PoiDetails poiDetails = (PoiDetails) this.payload;
                // The result is unused; the call throws NullPointerException when the fragment is
                // null.
                poiDetailsFragment.getClass();
                LatLng position = poiDetails.poi.getPosition();
                poiDetailsFragment.logEvent("poi_navigate");
                // The item is disabled while the intent is built and started, and re-enabled at
                // the end of the branch, including when no app resolves the geo URI.
                menuItem.setEnabled(false);
                if (MapUtils.isGoogleMapsInstalled(poiDetailsFragment.requireContext())) {
                    // Example: latitude 52.5 and longitude 13.4 give
                    // "google.navigation:q=52.5,13.4".
                    uri = Uri.parse("google.navigation:q=" + position.latitude + "," + position.longitude);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // setPackage limits the intent to the Google Maps app.
                    intent.setPackage("com.google.android.apps.maps");
                    poiDetailsFragment.startActivity(intent);
                } else {
                    uri = Uri.parse("geo:" + position.latitude + "," + position.longitude);
                    Intent geoIntent = new Intent("android.intent.action.VIEW");
                    geoIntent.setData(uri);
                    try {
                        // A null result means no app can open the geo URI, so nothing starts.
                        // requireContext throws IllegalStateException when the fragment is not
                        // attached, and that is logged, not rethrown.
                        if (geoIntent.resolveActivity(poiDetailsFragment.requireContext().getPackageManager()) != null) {
                            poiDetailsFragment.startActivity(geoIntent);
                        }
                    } catch (IllegalStateException e) {
                        SupportDiagnostics.logThrowable(e);
                    }
                }
                menuItem.setEnabled(true);
                return true;
            case 1:
                PoiDetailsFragment detailsFragment = (PoiDetailsFragment) this.owner;
                long poiId = ((PoiDetails) this.payload).poi.id;
                PoiEditViewModel poiEditViewModel = detailsFragment.activityViewModel;
                // With no view model, nothing runs, but the click is still reported as handled.
                if (poiEditViewModel != null) {
                    ed.a_2 disposables = detailsFragment.mapLifecycleHelper;
                    PoiSaveTask poiSaveTask = new PoiSaveTask(poiEditViewModel, poiId);
                    // The chain starts from the save task. The two MenuItemEnabler objects wrap
                    // the same menu item, one given to kd.j and one to the ConsumerObserver.
                    kd.h_2 scheduled = new kd.c_2(poiSaveTask, 0).f(ud.e_2.c).c(cd.b_2.a());
                    MenuItemEnabler disabler = new MenuItemEnabler(menuItem);
                    dd.a_2 source = new kd.j(scheduled, disabler, id.b_2.d, id.b_2.c);
                    MenuItemEnabler enabler = new MenuItemEnabler(menuItem);
                    PoiDetailsConsumer2 resultHandler = new PoiDetailsConsumer2(detailsFragment, 0);
                    ErrorConsumer retryPolicy = new ErrorConsumer(25);
                    jd.c_2 observer = new jd.c_2(0, retryPolicy, resultHandler);
                    // Subscribe; failures other than NullPointerException are rethrown wrapped in one
                    try {
                        source.d(new consumer.ConsumerObserver(observer, enabler, 0));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw r6.n_2.f(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                    }
                    // The observer is added to the fragment's mapLifecycleHelper only after
                    // subscribing returns. If subscribing throws, it is never added.
                    disposables.a(observer);
                }
                return true;
            default:
                // Same flow as kind 0, using the caller's LatLng and logging "caller_navigate".
                CallerDialogFragment callerDialogFragment = (CallerDialogFragment) this.owner;
                CallerLocation callerLocation = (CallerLocation) this.payload;
                callerDialogFragment.getClass();
                LatLng latLng = callerLocation.getLatLng();
                callerDialogFragment.logScreenEvent("caller_navigate");
                menuItem.setEnabled(false);
                if (MapUtils.isGoogleMapsInstalled(callerDialogFragment.requireContext())) {
                    uri = Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setPackage("com.google.android.apps.maps");
                    callerDialogFragment.startActivity(intent);
                } else {
                    uri = Uri.parse("geo:" + latLng.latitude + "," + latLng.longitude);
                    Intent geoIntent = new Intent("android.intent.action.VIEW");
                    geoIntent.setData(uri);
                    try {
                        if (geoIntent.resolveActivity(callerDialogFragment.requireContext().getPackageManager()) != null) {
                            callerDialogFragment.startActivity(geoIntent);
                        }
                    } catch (IllegalStateException e) {
                        SupportDiagnostics.logThrowable(e);
                    }
                }
                menuItem.setEnabled(true);
                return true;
        }
    }
}
