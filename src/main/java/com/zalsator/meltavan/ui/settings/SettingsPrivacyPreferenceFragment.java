/*
 * Loads the privacy preference screen and attaches a confirming listener to each of its three
 * switches: analytics, debug logging and automatic crash reporting. Each switch gets its own
 * AlertSettingListener, built from a SettingToggleHandler tagged with a distinct integer (0, 1,
 * 2), a warning title and description, and the switch itself.
 */
package com.zalsator.meltavan.ui.settings;

import androidx.preference.SwitchPreferenceCompat;

import app.settings.AlertSettingListener;
import app.settings.BaseDispatchFragment;
import app.settings.SettingToggleHandler;

import org.me.edispatchesapp.R;

public class SettingsPrivacyPreferenceFragment extends BaseDispatchFragment {

    @Override
    public final String getScreenName() {
        return "SettingsPrivacyPreferenceFragment";
    }

    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        // The XML must be loaded first, because findPreference below only finds keys that this
        // resource defines.
        setPreferencesFromResource(R.xml.settings_privacy, rootKey);
        final var analyticsToggleEnabledHandler = new SettingToggleHandler(this, 0);
        final var analyticsEnabledSetting = (SwitchPreferenceCompat) findPreference("analyticsEnabled");
        // findPreference returns null when the key is absent from the loaded screen, so a missing
        // switch is skipped rather than cast and used.
        if (analyticsEnabledSetting != null) {
            final var toggleListener = new AlertSettingListener(this, analyticsToggleEnabledHandler, R.string.title_analytics_warning, R.string.descr_analytics_warning, analyticsEnabledSetting);
            analyticsEnabledSetting.setOnPreferenceChangeListener(toggleListener);
        }

        final var logToggleEnabledHandler = new SettingToggleHandler(this, 1);
        final var logEnabledSetting = (SwitchPreferenceCompat) findPreference("debugLogEnabled");
        if (logEnabledSetting != null) {
            final var toggleListener = new AlertSettingListener(this, logToggleEnabledHandler, R.string.title_logging_warning, R.string.descr_logging_warning, logEnabledSetting);
            logEnabledSetting.setOnPreferenceChangeListener(toggleListener);
        }

        // The three handlers differ only in this integer tag, so the tag alone tells them apart.
        final var crashToggleEnabledHandler = new SettingToggleHandler(this, 2);
        final var crashReportingEnabledSetting = (SwitchPreferenceCompat) findPreference("automaticCrashReporting");
        if (crashReportingEnabledSetting != null) {
            final var toggleListener = new AlertSettingListener(this, crashToggleEnabledHandler, R.string.title_crash_reporting_warning, R.string.descr_crash_reporting_warning, crashReportingEnabledSetting);
            crashReportingEnabledSetting.setOnPreferenceChangeListener(toggleListener);
        }
    }
}
