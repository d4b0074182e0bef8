/*
 * Base for fragments built on a layout id, giving subclasses shared helpers: a 500 ms main-thread
 * timer tied to a view, lifecycle checks, analytics logging, guarded navigation, URL and
 * file-error messages, and a runtime-permission flow. Analytics logging depends on onResume,
 * because that is where the analytics wrapper is created; events logged before then are dropped.
 * The permission flow spans two methods that share pendingPermissionRequests.
 * requestPermissionsIfNeeded stores a PendingPermission under the request code before asking the
 * system, and onRequestPermissionsResult looks it up by that code to run its callback.
 */
package app.dispatch2;

import app.async.Call2;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import app.alerts.WindowUtils;
import app.chat.ActionClickListener;
import app.chat.DialogClickListener;
import app.chat.sync.TaskDispatcher;
import app.diagnostics.SupportDiagnostics;
import app.dialog.AlertDialogBuilder;
import errors.ErrorConsumer;
import app.maps.internal.ViewUtils;
import app.support.SupportUtils;
import app.dialog.MessageDialogs;
import androidx.navigation.NavDirections;
import androidx.navigation.NavBackStackEntry;
import androidx.core.content.PermissionChecker;
import app.mainthread.MainScheduler;
import app.callbacks.ActionCallbacks;
import com.google.firebase.analytics.FirebaseAnalytics;
import org.me.edispatchesapp.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public abstract class BaseFragment2 extends androidx.fragment.app.Fragment {

    /**
     * Null until onResume creates it, and replaced with a new wrapper on each resume that logs a
     * screen view. The log methods cast its target to FirebaseAnalytics, so a target of any other
     * type throws ClassCastException there.
     */
    public MultiTypeWrapper analytics;

    /**
     * Maps a permission request code to the PendingPermission saved for it; a second request with
     * the same code overwrites the first entry.
     */
    public final SparseArray pendingPermissionRequests;



    /**
     * The layout id goes to the androidx Fragment constructor, which inflates that layout as the
     * fragment's view.
     */
    public BaseFragment2(int contentLayoutId) {
        super(contentLayoutId);
        pendingPermissionRequests = new SparseArray();
    }

    /**
     * Starts a 500 ms timer delivered on the main scheduler and subscribes an ActionCallbacks
     * built from an ErrorConsumer and a TaskDispatcher that holds this fragment and the button;
     * that subscribed ActionCallbacks is returned.
     */
    public final ActionCallbacks throttleClicks(View button) {
        Call2 disposable =
                Call2.timer(500, TimeUnit.MILLISECONDS)

                        .observeOn(MainScheduler.get());
        TaskDispatcher observer =
                new TaskDispatcher(3, this, button);

        ErrorConsumer taskHandler =
                new ErrorConsumer(9);

        ActionCallbacks action =
                new ActionCallbacks(0, taskHandler, observer);

        disposable.subscribe(action);
        return action;
    }

    public final ColorStateList getColor(int colorId) {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while attached.
        return ViewUtils.getColorStateList(colorId, requireContext());
    }

    public String getScreenName() {
        return null;
    }

    /**
     * True only when every check holds: the activity exists and is neither finishing nor
     * destroyed, a context exists, and the fragment is added, not detached and not being removed.
     */
    public final boolean isFragmentActive() {
        return getActivity() != null && !getActivity().isFinishing() &&
                !getActivity().isDestroyed() && getContext() != null &&
                isAdded() && !isDetached() && !isRemoving();
    }

    /**
     * Does nothing while analytics or its target is null; otherwise the event is sent with no
     * parameters.
     */
    public final void logEvent(String event) {
        if (analytics != null) {
            FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) analytics.target;

            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(event, null);
            }
        }
    }

    /**
     * Sends the event with a Bundle holding only the alert_type key, set to alertType.
     */
    public final void logEventWithType(String event, String type, String alertType) {
        if (analytics != null) {
            FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) analytics.target;

            if (firebaseAnalytics != null) {
                Bundle params = new Bundle();
                params.putString("alert_type", alertType);
                firebaseAnalytics.logEvent(event, params);
            }
        }
    }

    /**
     * Navigates only when the current back-stack destination id equals currentDestId, so a repeat
     * call after the first navigation has moved on does nothing. It does not ask NavController for
     * an action the new destination may not define. With no current entry, nothing happens.
     */
    public final void navigateIfCurrent(int currentDestId, int actionId) {
        NavBackStackEntry currentEntry = NavHostFragment.findNavController(this)
                .getCurrentBackStackEntry();
        if (currentEntry != null && currentEntry.getDestination().getId() == currentDestId) {
            NavHostFragment.findNavController(this).navigate(actionId, null, null);
        }
    }

    public final void navigateIfCurrentWith(int currentDestId,
                                            NavDirections directions) {
        NavBackStackEntry currentEntry = NavHostFragment.findNavController(this)
                .getCurrentBackStackEntry();
        if (currentEntry != null && currentEntry.getDestination().getId() == currentDestId) {
            NavHostFragment.findNavController(this).navigate(directions);
        }
    }

    public void goBack() {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            // The keyboard is hidden before the back press is dispatched; with no activity,
            // neither happens.
            WindowUtils.hideKeyboard(activity);
            activity.onBackPressed();
        }
    }

    /**
     * Any RuntimeException from parsing the URL or starting the VIEW intent, such as
     * ActivityNotFoundException when no app handles it, becomes a message dialog naming the URL.
     * The dialog is skipped when the activity is gone or finishing.
     */
    public final void openUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        } catch (RuntimeException e) {
            Activity activity = getActivity();

            if (activity != null && !activity.isFinishing()) {
                String errorMessage = String.format(
                        getString(R.string.error_no_browser_fmt), url);
                MessageDialogs.showMessage(activity, errorMessage);
            }
        }
    }

    /**
     * permissionRequestCode is unboxed, so it must not be null. If the context is null nothing is
     * checked, the list stays empty and doneCallback runs at once. When a rationale is needed,
     * this must be an ErrorHandlingFragment, because of the cast below.
     */
    public final void requestPermissionsIfNeeded(String[] requestedPermissions,
                                                 Integer permissionRequestCode,
                                                 DoneCallback doneCallback) {
        // Collects each requested permission whose check is not PERMISSION_GRANTED (0); requesting
        // A and B with only A granted leaves just B.
        ArrayList permissionsNeeded = new ArrayList();
        Context context = getContext();

        if (context != null) {
            for (String permission : requestedPermissions) {
                int result =
                        PermissionChecker.checkSelfPermission(context, permission);

                if (result != 0) {
                    permissionsNeeded.add(permission);
                }
            }
        }
        String[] permissions = (String[]) permissionsNeeded.toArray(new String[0]);

        if (permissions.length > 0) {
            // The first missing permission that needs a rationale shows one notice dialog covering
            // all missing permissions, and the method returns without registering a request. The
            // dialog's OK listener receives the array, the request code and the callback. With no
            // activity nothing is shown, and doneCallback does not run here.
            for (String permission : permissions) {
                if (shouldShowRequestPermissionRationale(permission)) {
                    int requestCode = permissionRequestCode;
                    FragmentActivity activity = getActivity();

                    if (activity != null) {
                        AlertDialogBuilder dialogBuilder =
                                new AlertDialogBuilder(activity, 0);
                        dialogBuilder.setPositiveButton(R.string.action_ok,
                                new PermissionDialogListener((ErrorHandlingFragment) this, permissions,
                                        requestCode, doneCallback));
                        dialogBuilder.setTitle(R.string.title_notice);
                        dialogBuilder.setMessage(R.string.descr_perm_location_service);

                        // A failure to show the dialog is logged, not rethrown.
                        try {
                            dialogBuilder.show();
                        } catch (RuntimeException e) {
                            SupportDiagnostics.logThrowable(e);
                        }
                    }
                    return;
                }
            }
            // No rationale is needed here, so the callback is saved under the request code before
            // asking, letting onRequestPermissionsResult find it.
            PendingPermission pendingPermission = new PendingPermission(permissions,
                    doneCallback);
            pendingPermissionRequests.put(permissionRequestCode, pendingPermission);
            requestPermissions(permissions, permissionRequestCode);

        } else { // all permissions granted
            doneCallback.onDone();
        }
    }

    /**
     * Cancel only dismisses the dialog. The positive button is handled by ActionClickListener with
     * this activity, and needs this to be an ErrorHandlingFragment.
     */
    public final void showPermissionSettingsDialog(int message) {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity, 0);
            dialogBuilder.setNegativeButton(R.string.action_cancel,
                    new DialogClickListener(27));
            dialogBuilder.setPositiveButton(R.string.action_change_permissions,
                    new ActionClickListener((ErrorHandlingFragment) this, activity, 5));
            dialogBuilder.setTitle(R.string.title_notice);
            // message is a string resource id; without an activity, nothing is shown.
            dialogBuilder.setMessage(message);

            try {
                dialogBuilder.show();
            } catch (RuntimeException e) {
                SupportDiagnostics.logThrowable(e);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        // Looks up the request saved by requestPermissionsIfNeeded; an unknown code or a null
        // callback is ignored.
        PendingPermission pendingPermission =
                (PendingPermission) pendingPermissionRequests.get(requestCode);

        if (pendingPermission != null && pendingPermission.callback != null) {
            DoneCallback doneCallback = pendingPermission.callback;

            // Each saved permission is matched by name against the result arrays. One that is
            // absent, as with an empty result array, counts as not permitted. The first such
            // permission runs the callback and returns; otherwise the callback runs after the
            // loop, so it runs once in either outcome.
            for (String permission : pendingPermission.permissions) {
                boolean permitted = false;

                for (int j = 0; j < permissions.length; ++j) {
                    if (permission.equals(permissions[j])) {
                        permitted = grantResults[j] == PackageManager.PERMISSION_GRANTED;
                        break;
                    }
                }

                if (!permitted) {
                    doneCallback.onDone();
                    return;
                }
            }
            // all permissions were granted
            doneCallback.onDone();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();

        if (activity != null) {
            // The base getScreenName returns null. A new analytics wrapper is created and the
            // screen view is logged only when c_2.u returns false for the name.
            String screenName = getScreenName();

            if (!com.bumptech.glide.c_2.u(screenName)) {
                analytics = new MultiTypeWrapper(activity);
                analytics.logScreenView(screenName);
            }
        }
    }

    public static void showOpenFileError(FragmentActivity activity, Uri uri) {
        if (activity != null && !activity.isFinishing()) {
            // Takes the text after the display name's first dot as the file type. For example,
            // report.final.pdf gives final.pdf, while a name that starts with a dot or has none
            // leaves fileType null.
            String displayName = SupportUtils.queryColumn(activity, uri, "_display_name");
            String fileType = null;

            if (!com.bumptech.glide.c_2.u(displayName)) {
                int extDot = displayName.indexOf('.');

                if (extDot > 0) {
                    fileType = displayName.substring(extDot + 1);
                }
            }
            String errorMessage = String.format(activity.getString(R.string.error_no_open_fmt), fileType);
            MessageDialogs.showMessage(activity, errorMessage);
        }
    }

    /**
     * Static, so it needs only a context; message is a string resource id, and a failure to show
     * the dialog is only logged.
     */
    public static void showBadFileTypeDialog(int message, Context context) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context, 0);
        dialogBuilder.setPositiveButton(R.string.action_ok,
                new DialogClickListener(28));
        dialogBuilder.setTitle(R.string.title_bad_file_type);
        dialogBuilder.setMessage(message);

        try {
            dialogBuilder.show();

        } catch (RuntimeException e) {
            SupportDiagnostics.logThrowable(e);
        }
    }
}
