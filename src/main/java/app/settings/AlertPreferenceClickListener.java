/*
 * Handles clicks on the alert settings preferences, choosing what to do from the kind given at
 * construction. Kinds 0 to 2 only log an analytics event. Kind 3, and any kind outside 0 to 4,
 * logs an event and then asks the fragment to navigate. Kind 4 only requests storage permission.
 */
package app.settings;

import androidx.preference.Preference;

import com.zalsator.meltavan.ui.settings.SettingsAlertsPreferenceFragment;

import org.me.edispatchesapp.R;

public final class AlertPreferenceClickListener implements z1.n_2 {

    public AlertPreferenceClickListener(SettingsAlertsPreferenceFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final boolean g(Preference preference) {
        // Returns false for the three kinds that only log, and true where the fragment navigates
        // or asks for permission. For example, kind 3 logs settings_cad_details_order and then
        // passes the alerts fragment id with the detail-order action id.
        switch (this.kind) {
            case 0:
                this.fragment.logAnalyticsEvent("settings_vibrate_on_alert");
                return false;
            case 1:
                this.fragment.logAnalyticsEvent("settings_auto_playback");
                return false;
            case 2:
                this.fragment.logAnalyticsEvent("settings_show_alert_notification_warning");
                return false;
            case 3:
                SettingsAlertsPreferenceFragment fragment = this.fragment;
                fragment.logAnalyticsEvent("settings_cad_details_order");
                fragment.navigateIfCurrentId(R.id.settingsAlertsFragment, R.id.action_settingsAlertsFragment_to_settingCadDetailOrderFragment);
                return true;
            case 4:
                this.fragment.requestStoragePermission();
                return true;
            default:
                SettingsAlertsPreferenceFragment fragment2 = this.fragment;
                fragment2.logAnalyticsEvent("settings_volume_override");
                fragment2.navigateIfCurrentId(R.id.settingsAlertsFragment, R.id.action_settingsAlertsFragment_to_settingsVolumeOverrideFragment);
                return true;
        }
    }

    public final int kind;
    public final SettingsAlertsPreferenceFragment fragment;
}
