/*
 * Disables a switch and shows progress when used as the subscription Consumer, then hides progress
 * and re-enables the switch when run as an Action, for the messages settings screen. The action
 * number picks a branch, but the branches of each method do the same work, so instances built with
 * different numbers behave alike. A null switch only skips the enable toggling.
 */
package app.settings;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.zalsator.meltavan.ui.settings.SettingsMessagesPreferenceFragment;

import app.disposables.Completion;
import app.functions.Action;
import app.functions.Consumer;

public final class MessagesSwitchTask implements Consumer, Action {
    /**
     * Selects the branch in accept and run. Case 0 is named in accept and case 1 in run; any other
     * value takes the default.
     */
    public final int action;
    public final SettingsMessagesPreferenceFragment fragment;
    public final SwitchPreferenceCompat switchPreference;

    public MessagesSwitchTask(SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment, SwitchPreferenceCompat switchPreferenceCompat, int i) {
        this.action = i;
        this.fragment = settingsMessagesPreferenceFragment;
        this.switchPreference = switchPreferenceCompat;
    }

    @Override // app.functions.Consumer
    public final void accept(Object obj) {
        Completion completion;
        switch (this.action) {
            case 0:
                // The Completion is only cast, which rejects a wrong argument type with
                // ClassCastException; its content is unused.
                completion = (Completion) obj;
                SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment = this.fragment;
                Preference preference = this.switchPreference;
                if (preference != null) {
                    preference.setEnabled(false);
                }
                // The switch is disabled before showProgress, and run undoes both in reverse
                // order.
                settingsMessagesPreferenceFragment.showProgress();
                return;
            default:
                completion = (Completion) obj;
                SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment2 = this.fragment;
                Preference preference2 = this.switchPreference;
                if (preference2 != null) {
                    preference2.setEnabled(false);
                }
                settingsMessagesPreferenceFragment2.showProgress();
                return;
        }
    }

    @Override // app.functions.Action
    public final void run() {
        switch (this.action) {
            case 1:
                // Case 1 matches the default. Both hide progress whether or not a switch was
                // given.
                SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment = this.fragment;
                settingsMessagesPreferenceFragment.hideProgress();
                Preference preference = this.switchPreference;
                if (preference != null) {
                    preference.setEnabled(true);
                    return;
                }
                return;
            default:
                SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment2 = this.fragment;
                settingsMessagesPreferenceFragment2.hideProgress();
                Preference preference2 = this.switchPreference;
                if (preference2 != null) {
                    preference2.setEnabled(true);
                    return;
                }
                return;
        }
    }
}
