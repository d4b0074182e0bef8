/*
 * Brackets one request on the messages settings screen. As a Consumer it receives the
 * subscription's Completion, disables the given preference and shows progress; as an Action it
 * hides progress and re-enables the preference. A null preference leaves only the progress
 * indicator changing.
 */
package app.settings;

import androidx.preference.Preference;

import com.zalsator.meltavan.ui.settings.SettingsMessagesPreferenceFragment;

import app.disposables.Completion;
import app.functions.Action;
import app.functions.Consumer;

public final class MessagesSwitchCallback implements Consumer, Action {
    public final SettingsMessagesPreferenceFragment fragment;
    public final Preference preference;

    public MessagesSwitchCallback(SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment, Preference preference) {
        this.fragment = settingsMessagesPreferenceFragment;
        this.preference = preference;
    }

    @Override // app.functions.Consumer
    public final void accept(Object obj) {
        // The Completion is cast but not used, so a non-Completion argument fails the cast.
        Completion completion = (Completion) obj;
        SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment = this.fragment;
        Preference preference = this.preference;
        if (preference != null) {
            preference.setEnabled(false);
        }
        settingsMessagesPreferenceFragment.showProgress();
    }

    @Override // app.functions.Action
    public final void run() {
        // Progress is hidden before the preference is re-enabled, the reverse of the order in
        // accept.
        SettingsMessagesPreferenceFragment settingsMessagesPreferenceFragment = this.fragment;
        settingsMessagesPreferenceFragment.hideProgress();
        Preference preference = this.preference;
        if (preference != null) {
            preference.setEnabled(true);
        }
    }
}
