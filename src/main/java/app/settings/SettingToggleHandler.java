/*
 * Applies one privacy switch, chosen by kind, by saving it as a boolean preference. For two of the
 * kinds it also pushes the new value into running code.
 */
package app.settings;

import android.content.Context;

import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.diagnostics.SupportDiagnostics;
import app.maps.internal.ViewUtils;
import com.zalsator.meltavan.ui.settings.SettingsPrivacyPreferenceFragment;

public final class SettingToggleHandler {

    public SettingToggleHandler(SettingsPrivacyPreferenceFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final void applySetting(boolean on) {
        switch (this.kind) {
            case 0:
                // Kind 0 saves analyticsEnabled and also hands the value to the FirebaseAnalytics
                // instance for the same context.
                Context context = this.fragment.requireContext();
                ViewUtils.putBooleanPreference(context, "analyticsEnabled", on);
                h1_2 measurement = FirebaseAnalytics.getInstance(
                    this.fragment.requireContext()
                ).a;
                measurement.a(new w0_2(measurement, Boolean.valueOf(on)));
                return;
            case 1:
                // Kind 1 saves debugLogEnabled and, in the same call, sets the static
                // SupportDiagnostics.debugEnabled flag.
                Context context2 = this.fragment.requireContext();
                ViewUtils.putBooleanPreference(context2, "debugLogEnabled", on);
                SupportDiagnostics.debugEnabled = on;
                return;
            default:
                // Any other kind only saves automaticCrashReporting. requireContext throws
                // IllegalStateException when the fragment is not attached.
                Context context3 = this.fragment.requireContext();
                ViewUtils.putBooleanPreference(context3, "automaticCrashReporting", on);
                return;
        }
    }

    public final int kind;
    public final SettingsPrivacyPreferenceFragment fragment;
}
