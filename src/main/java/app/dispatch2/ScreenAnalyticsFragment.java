/*
 * Fragment base that logs a screen view named by getScreenName on every resume with an attached
 * activity, and can log further named events afterwards.
 */
package app.dispatch2;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class ScreenAnalyticsFragment extends BaseFragment {
    public MultiTypeWrapper analytics;

    /**
     * Until onResume has run with an attached activity, analytics is null and the event is
     * dropped.
     */
    public final void logScreenEvent(String eventName) {
        if (analytics != null) {
            FirebaseAnalytics instance = (FirebaseAnalytics) analytics.target;
            if (instance != null) {
                instance.logEvent(eventName, null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            analytics = new MultiTypeWrapper(activity);
            analytics.logScreenView(getScreenName());
        }
    }

    public abstract String getScreenName();
}
