/*
 * Routes a tap on one of three diagnostics preferences to a troubleshooting screen. The kind given
 * at construction picks the branch, each branch logs its own analytics event on the fragment, and
 * all branches then share one navigation call from the diagnostics screen.
 */
package app.settings;

import androidx.preference.Preference;

import com.zalsator.meltavan.ui.settings.SettingsDiagnosticsPreferenceFragment;

import org.me.edispatchesapp.R;


public final class DiagnosticsClickListener implements Preference.OnPreferenceClickListener {
    // 0 = phone, 1 = push, otherwise text troubleshooting
    public final int troubleshootKind;
    public final SettingsDiagnosticsPreferenceFragment fragment;

    /**
     * The kind is fixed for the life of the instance, so each preference needs its own listener
     * object.
     */
    public DiagnosticsClickListener(SettingsDiagnosticsPreferenceFragment settingsDiagnosticsPreferenceFragment, int i) {
        this.troubleshootKind = i;
        this.fragment = settingsDiagnosticsPreferenceFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        BaseDispatchFragment baseDispatchFragment;
        int i;
        // Any kind other than 0 or 1 falls to the text branch, negative values included: both 2
        // and -1 open text troubleshooting.
        switch (this.troubleshootKind) {
            case 0:
                this.fragment.logAnalyticsEvent("settings_diagnostics_phone");
                baseDispatchFragment = this.fragment;
                i = R.id.action_settingsDiagnosticsFragment_to_troubleshootPhoneFragment;
                break;
            case 1:
                this.fragment.logAnalyticsEvent("settings_diagnostics_app");
                baseDispatchFragment = this.fragment;
                i = R.id.action_settingsDiagnosticsFragment_to_troubleshootPushFragment;
                break;
            default:
                this.fragment.logAnalyticsEvent("settings_diagnostics_text");
                baseDispatchFragment = this.fragment;
                i = R.id.action_settingsDiagnosticsFragment_to_troubleshootTextFragment;
                break;
        }
        // The diagnostics screen's id is passed along with the chosen action id. Returning true
        // tells androidx the click was handled.
        baseDispatchFragment.navigateIfCurrentId(R.id.settingsDiagnosticsFragment, i);
        return true;
    }
}
