/*
 * Does two unrelated jobs, depending on which constructor built it, and keeps their values in
 * shared Object fields. Built with a repository, it turns a CadAlert into a respond request plus a
 * second object made from the dao, the alert and both codes. Built with the privacy fragment, it
 * reacts to a switch change: turning the switch on applies the setting at once, and turning it off
 * goes through confirmation first. Each method casts the fields to one constructor's types, so
 * calling the other constructor's method throws ClassCastException.
 */
package app.settings;

import app.chat.DialogClickListener;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import api.ApiRepository;
import app.cache.schema.CadAlertDao;
import app.diagnostics.SupportDiagnostics;
import com.zalsator.meltavan.data.models.CadAlert;
import com.zalsator.meltavan.ui.settings.SettingsPrivacyPreferenceFragment;

import org.me.edispatchesapp.R;

public final class AlertSettingListener implements z1.m_2, functions.ActionCallback {

    public AlertSettingListener(ApiRepository repo, String str, int value1, CadAlertDao dao, int value2) {
        this.host = repo;
        this.target = str;
        this.code = value1;
        this.prefSwitch = dao;
        this.requestCode = value2;
    }

    public AlertSettingListener(SettingsPrivacyPreferenceFragment fragment, SettingToggleHandler settingToggle, int value1, int requestCode, SwitchPreferenceCompat switchPreference) {
        this.host = fragment;
        this.target = settingToggle;
        this.code = value1;
        this.requestCode = requestCode;
        this.prefSwitch = switchPreference;
    }

    @Override
    public Object apply(Object o) {
        // Passes the alert's eventLinkId, code and the stored string to respond, then returns that
        // request wrapped together with the object built from the dao, requestCode, alert and
        // code.
        ApiRepository repo = (ApiRepository) this.host;
        String str = (String) this.target;
        CadAlertDao dao = (CadAlertDao) this.prefSwitch;
        CadAlert cadAlert = (CadAlert) o;
        dd.o_2 request = repo.respond(cadAlert.eventLinkId, this.code, str);
        io.sentry.instrumentation.file.b_2 mapper = new io.sentry.instrumentation.file.b_2(dao, this.requestCode, cadAlert, this.code, 3);
        return new od.c_2(request, mapper, 1);
    }

    @Override
    public boolean c(Preference preference, Object o) {
        SettingsPrivacyPreferenceFragment fragment = (SettingsPrivacyPreferenceFragment) this.host;
        SettingToggleHandler toggleHandler = (SettingToggleHandler) this.target;
        SwitchPreferenceCompat pref = (SwitchPreferenceCompat) this.prefSwitch;
        // A true value enables the setting and returns true. A false value returns false on every
        // path below, including when no activity is attached or the builder throws.
        if (((Boolean) o).booleanValue()) {
            toggleHandler.applySetting(true);
            return true;
        }
        // Disabling is only applied after the user confirms it in a dialog.
        c.q_2 revertToggle = new c.q_2(15, toggleHandler, pref);
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return false;
        }
        final f8.b_2 builder = new f8.b_2(activity, 0);
        builder.s(R.string.action_cancel, new DialogClickListener(23));
        builder.u(R.string.action_disable, new app.login.DialogClickListener(revertToggle, 9));
        builder.w(this.code);
        builder.o(this.requestCode);
        try {
            builder.n();
            return false;
        } catch (RuntimeException e) {
            SupportDiagnostics.logThrowable(e);
            return false;
        }
    }

    public final Object host;
    public final Object target;
    public final Object prefSwitch;

    public final int code;
    public final int requestCode;
}
