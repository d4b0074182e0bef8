/*
 * Shows the diagnostics preference screen, attaching DiagnosticsClickListener with indices 0 to 2
 * to its three entries, and titles the host's action bar whenever the fragment starts.
 */
package com.zalsator.meltavan.ui.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import app.settings.BaseDispatchFragment;
import app.settings.DiagnosticsClickListener;

import androidx.appcompat.app.ActionBar;
import h.n_2;

import org.me.edispatchesapp.R;

public class SettingsDiagnosticsPreferenceFragment extends BaseDispatchFragment {

    @NonNull
    @Override
    public final String getScreenName() {
        return "SettingsDiagnosticsPreferenceFragment";
    }

    @Override
    public final void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        setPreferencesFromResource(R.xml.settings_diagnostics, rootKey);

        // A key absent from settings_diagnostics yields null and gets no listener.
        Preference phone = findPreference("pref_diagnostics_phone");
        if (phone != null) {
            phone.setOnPreferenceClickListener(new DiagnosticsClickListener(this, 0));
        }
        Preference app = findPreference("pref_diagnostics_app");
        if (app != null) {
            app.setOnPreferenceClickListener(new DiagnosticsClickListener(this, 1));
        }
        Preference text = findPreference("pref_diagnostics_text");
        if (text != null) {
            text.setOnPreferenceClickListener(new DiagnosticsClickListener(this, 2));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The host activity must be an n_2, or this cast throws; because it runs in onStart, the
        // title is set again each time the fragment becomes visible.
        n_2 activity = (n_2) getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.title_pref_diagnostics);
            }
        }
    }
}
