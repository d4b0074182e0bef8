/*
 * A base class for bottom sheet dialogs that logs a screen-view analytics event each time the
 * sheet resumes. The subclass supplies the name through getScreenName. The same value is sent as
 * both the screen name and the screen class.
 */
package app.dispatch2;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class ScreenTrackingSheet extends BottomSheetDialogFragment {
    @Override
    public final void onResume() {
        super.onResume();

        FragmentActivity activity = getActivity();
        // A sheet that is no longer attached to an activity logs nothing.
        if (activity != null) {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
            String screenName = getScreenName();

            if (analytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName);
                analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
            }
        }
    }

    /**
     * Called on every resume, and only while the sheet is attached to an activity.
     */
    public abstract String getScreenName();

    /** Shows the sheet under the tag. */
    public void G(androidx.fragment.app.FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
