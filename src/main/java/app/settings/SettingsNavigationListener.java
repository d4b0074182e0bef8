/*
 * Handles clicks on the top-level settings preferences, where each instance's kind, chosen at
 * construction, decides the target. A click logs an analytics event named for that kind, then
 * navigates from the settings screen to the matching sub-screen. Kinds 0 to 4 lead to
 * notifications, map, messages, tones and privacy. Any other kind logs the beta toggle event and
 * opens an external page instead.
 */
package app.settings;

import androidx.preference.Preference;

import com.zalsator.meltavan.ui.settings.SettingsPreferenceFragment;

import org.me.edispatchesapp.R;

import preferences.PreferenceClickListener;

public final class SettingsNavigationListener implements PreferenceClickListener {
    public final int kind;
    public final SettingsPreferenceFragment fragment;

    /**
     * The kind comes second in the arguments, after the fragment, and is not range-checked.
     */
    public SettingsNavigationListener(SettingsPreferenceFragment baseDispatchFragment, int i) {
        this.kind = i;
        this.fragment = baseDispatchFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Every branch returns true, so each click is reported as handled.
        switch (this.kind) {
            case 0: {
                BaseDispatchFragment settingsFragment = this.fragment;
                settingsFragment.logAnalyticsEvent("settings_notification");
                // The settings fragment id is passed as the expected current destination together
                // with the action to take from it.
                settingsFragment.navigateIfCurrentId(R.id.settingsFragment, R.id.action_settingsFragment_to_settingsNotificationsFragment);
                return true;
            }
            case 1: {
                BaseDispatchFragment settingsFragment = this.fragment;
                settingsFragment.logAnalyticsEvent("settings_map");
                settingsFragment.navigateIfCurrentId(R.id.settingsFragment, R.id.action_settingsFragment_to_settingsMapFragment);
                return true;
            }
            case 2: {
                BaseDispatchFragment settingsFragment = this.fragment;
                settingsFragment.logAnalyticsEvent("settings_messages");
                settingsFragment.navigateIfCurrentId(R.id.settingsFragment, R.id.action_settingsFragment_to_settingsMessageFragment);
                return true;
            }
            case 3: {
                BaseDispatchFragment settingsFragment = this.fragment;
                settingsFragment.logAnalyticsEvent("settings_view_tones");
                settingsFragment.navigateIfCurrentId(R.id.settingsFragment, R.id.action_settingsFragment_to_settingsToneFragment);
                return true;
            }
            case 4: {
                BaseDispatchFragment settingsFragment = this.fragment;
                settingsFragment.logAnalyticsEvent("settings_privacy");
                settingsFragment.navigateIfCurrentId(R.id.settingsFragment, R.id.action_settingsFragment_to_settingsPrivacyFragment);
                return true;
            }
            // Any kind outside 0 to 4, including negative values, lands here.
            default: {
                BaseDispatchFragment settingsFragment = this.fragment;
                settingsFragment.logAnalyticsEvent("settings_toggle_beta");
                settingsFragment.openUrl("https://app.example/androidbeta");
                return true;
            }
        }
    }
}
