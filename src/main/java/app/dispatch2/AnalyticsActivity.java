/*
 * Activity base that sends named events, optionally with one string parameter, to the
 * FirebaseAnalytics object held in a MultiTypeWrapper created in onCreate. Both logging methods do
 * nothing while the wrapper or its target is null.
 */
package app.dispatch2;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class AnalyticsActivity extends BaseActivity {
    public MultiTypeWrapper analytics;

    public final void logEvent(String eventName) {
        if (analytics != null) {
            // target is cast to FirebaseAnalytics, so a wrapper holding any other type throws
            // ClassCastException here.
            FirebaseAnalytics instance = (FirebaseAnalytics) analytics.target;
            if (instance != null) {
                instance.logEvent(eventName, null);
            }
        }
    }

    public final void logEventWithParam(String eventName, String paramName, String paramValue) {
        if (analytics != null) {
            FirebaseAnalytics instance = (FirebaseAnalytics) analytics.target;
            if (instance != null) {
                Bundle bundle = new Bundle();
                bundle.putString(paramName, paramValue);
                instance.logEvent(eventName, bundle);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics = new MultiTypeWrapper(this);
    }
}
