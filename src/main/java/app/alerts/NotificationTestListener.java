package app.alerts;

import android.content.Context;
import android.content.SharedPreferences;

import api.ApiRepository;

import app.settings.TestPushSubscription;

public final class NotificationTestListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final ApiRepository notifier;
    public final TestPushSubscription owner;
    public final SharedPreferences prefs;

    public NotificationTestListener(Context context, TestPushSubscription testPushSubscription) {
        // Listens to its own preference file, separate from the default preferences.
        this.prefs = context.getSharedPreferences("org.me.edispatchesapp_notification_test", 0);
        this.owner = testPushSubscription;
        this.notifier = new ApiRepository(context);
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key arrives when the file is cleared and is ignored.
        if (key != null && key.equals("prefNotificationTest")) {
            TestPushSubscription owner = this.owner;
            // Under the owner's lock, only a subscribed, unfinished test is finished (which also
            // ends its wait loop), so a change after completion does nothing.
            synchronized (owner.lock) {
                if (owner.emitter != null && !owner.cancelled) {
                    owner.finish();
                }
            }
        }
    }
}
