/*
 * Supplies shared behaviour for preference screens: analytics screen logging, guarded navigation,
 * a storage-permission flow, opening links and showing error snackbars. onResume builds the
 * analytics tracker for the current activity and logs the subclass's screen name, and
 * logAnalyticsEvent depends on that tracker, so events sent before the first resume are dropped.
 * Each ErrorReporter callback shows its snackbar on the activity's content view only while
 * isFragmentActive holds, so reports arriving after the fragment has left its activity are
 * ignored. Subclasses supply getScreenName and may override onStoragePermissionGranted, which runs
 * when the permission is already held or when the request returns.
 */
package app.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.me.edispatchesapp.R;

import androidx.preference.PreferenceFragmentCompat;
import androidx.core.content.ContextCompat;
import app.dialog.AlertDialogBuilder;
import app.dispatch2.MultiTypeWrapper;
import app.dispatch2.ErrorReporter;
import app.dispatch2.ErrorSnackbars;
import app.diagnostics.SupportDiagnostics;
import app.login.DialogClickListener;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDirections;
import app.push.NotificationHandler;
import app.dialog.MessageDialogs;

public abstract class BaseDispatchFragment extends PreferenceFragmentCompat implements ErrorReporter {
    /**
     * Created along with the fragment and bound to it; logError hands errors to it.
     */
    public final NotificationHandler helper = new NotificationHandler(this);
    /**
     * Name logged as a screen view on every resume.
     */
    public abstract String getScreenName();

    /**
     * Rebuilt on each onResume while attached; stays null before the first resume, or if the
     * activity was null at that time.
     */
    public MultiTypeWrapper analyticsTracker;

    @Override
    public void onResume() {
        super.onResume();

        FragmentActivity a = getActivity();
        if (a != null) {
            analyticsTracker = new MultiTypeWrapper(a);
            analyticsTracker.logScreenView(getScreenName());
        }
    }

    /**
     * Does nothing until onResume has set the tracker, or when its target is null; the target is
     * cast to FirebaseAnalytics and the event name is passed with null as the second argument.
     */
    public final void logAnalyticsEvent(String eventName) {
        MultiTypeWrapper tracker = this.analyticsTracker;
        if (tracker != null) {
            FirebaseAnalytics analytics = (FirebaseAnalytics) tracker.target;
            if (analytics != null) {
                analytics.a(eventName, null);
            }
        }
    }

    /**
     * Navigates by action id only while currentId is the destination on top of the back stack, so
     * a repeated call after the first navigation has already left currentId does nothing.
     */
    public final void navigateIfCurrentId(int currentId, int actionId) {
        NavBackStackEntry e = NavHostFragment.findNavController(this).getCurrentBackStackEntry();
        if (e != null && e.getDestination().getId() == currentId) {
            NavHostFragment.findNavController(this).navigate(actionId, null, null);
        }
    }

    /**
     * Same guard as navigateIfCurrentId, but the target and its arguments come from the
     * NavDirections object.
     */
    public final void navigateIfCurrentWith(int currentId, NavDirections args) {
        NavBackStackEntry e = NavHostFragment.findNavController(this).getCurrentBackStackEntry();
        if (e != null && e.getDestination().getId() == currentId) {
            NavHostFragment.findNavController(this).navigate(args);
        }
    }

    /**
     * Skipped when the fragment has no context, for example after it is detached.
     */
    public final void logError(String message, Throwable e) {
        Context c = getContext();
        if (c != null) {
            helper.handleError(c, message, e);
        }
    }

    /**
     * Request code that onRequestPermissionsResult matches to route the storage result.
     */
    private static final int REQ_ACCESS_STORAGE = 2731;

    /**
     * Hook for subclasses; the default does nothing.
     */
    public void onStoragePermissionGranted() {
        // override me
    }

    public final void requestStoragePermission() {
        Context c = getContext();
        if (c != null) {
            int write = ContextCompat.checkSelfPermission(c, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (write != PackageManager.PERMISSION_GRANTED) {
                // When the system says a rationale should be shown, an explanatory dialog appears
                // instead of an immediate request, and its OK button's listener handles what
                // follows.
                if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    FragmentActivity a = getActivity();
                    if (a != null) {
                        AlertDialogBuilder dlg = new AlertDialogBuilder(a, 0);
                        dlg.setPositiveButton(R.string.action_ok, new DialogClickListener(this, 6));
                        dlg.setTitle(R.string.title_notice);
                        dlg.setMessage(R.string.descr_perm_external_storage);
                        // A RuntimeException while showing the dialog is logged instead of
                        // propagating.
                        try {
                            dlg.show();
                        } catch (RuntimeException e) {
                            SupportDiagnostics.logThrowable(e);
                        }
                    }
                } else {
                    requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, REQ_ACCESS_STORAGE);
                }
            } else {
                // Permission already held, so the hook runs at once with no prompt.
                onStoragePermissionGranted();
            }
        }
    }

    /**
     * Routes the storage request made in requestStoragePermission to the subclass hook; other
     * request codes are ignored.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQ_ACCESS_STORAGE: {
                onStoragePermissionGranted();
                break;
            }
        }
    }

    /**
     * Starts whatever app handles ACTION_VIEW for the parsed URI; if none does, startActivity
     * throws ActivityNotFoundException, a RuntimeException, and the user sees a message naming the
     * URL unless the activity is finishing.
     */
    public final void openUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } catch (RuntimeException e) {
            Activity a = this.getActivity();
            if (a != null && (!a.isFinishing())) {
                MessageDialogs.showMessage(a, String.format(this.getString(R.string.error_no_browser_fmt), url));
            }
        }
    }

    /**
     * True only while attached to a live activity: the activity exists and is neither finishing
     * nor destroyed, a context exists, and the fragment is added, not detached and not being
     * removed.
     */
    public final boolean isFragmentActive() {
        return getActivity() != null &&
                !getActivity().isFinishing() &&
                !getActivity().isDestroyed() &&
                getContext() != null &&
                isAdded() &&
                (!isDetached()) &&
                !isRemoving();
    }

    /**
     * Root content view of the hosting activity, used as the snackbar anchor; null when not
     * attached.
     */
    public final View getContentView() {
        Activity a = getActivity();
        if (a != null) {
            return a.findViewById(android.R.id.content);
        }
        return null;
    }

    /**
     * Shows the snackbar only when a context and an anchor view exist and isFragmentActive holds;
     * the other show methods below keep the same guard and differ only in the ErrorSnackbars call.
     */
    @Override
    public final void showOtherError(final String message) {
        Context c = getContext();
        final View v = getContentView();
        if ((c != null) && (v != null) && isFragmentActive()) {
            ErrorSnackbars.showOtherError(v, c, message);
        }
    }

    @Override
    public final void showUnauthorizedError(String message) {
        Context c = getContext();
        final View v = getContentView();
        if ((c != null) && (v != null) && isFragmentActive()) {
            ErrorSnackbars.showUnauthorizedError(v, c, message);
        }
    }

    @Override
    public final void showServerError(final String message) {
        Context c = getContext();
        final View v = getContentView();
        if ((c != null) && (v != null) && isFragmentActive()) {
            ErrorSnackbars.showServerError(v, c, message);
        }
    }

    @Override
    public final void showTimeoutError(final String message) {
        Context c = getContext();
        final View v = getContentView();
        if ((c != null) && (v != null) && isFragmentActive()) {
            ErrorSnackbars.showTimeoutError(v, c, message);
        }
    }

    @Override
    public final void showNoNetworkError(final String message) {
        Context c = getContext();
        final View v = getContentView();
        if ((c != null) && (v != null) && isFragmentActive()) {
            ErrorSnackbars.showNoNetworkError(v, c, message);
        }
    }

    @Override
    public final void showSlowNetworkError(final String message) {
        Context c = getContext();
        final View v = getContentView();
        if ((c != null) && (v != null) && isFragmentActive()) {
            ErrorSnackbars.showSlowNetworkError(v, c, message);
        }
    }

    /**
     * Recreates the hosting activity instead of using the navigation controller; does nothing when
     * detached.
     */
    @Override
    public final void navigateToMain() {
        Activity a = getActivity();
        if (a != null) {
            a.recreate();
        }
    }

    @Override
    public final void showForbiddenError(final String message) {
        Context c = getContext();
        final View v = getContentView();
        if ((c != null) && (v != null) && isFragmentActive()) {
            ErrorSnackbars.showForbiddenError(v, c, message);
        }
    }

    /**
     * Same guard as the other error methods, ending in the client-error snackbar.
     */
    @Override
    public final void showClientError(final String message) {
        Context c = getContext();
        final View v = getContentView();
        if ((c != null) && (v != null) && isFragmentActive()) {
            ErrorSnackbars.showClientError(v, c, message);
        }
    }

}
