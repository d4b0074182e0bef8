/*
 * Builds the legal settings screen from an XML resource, attaches click listeners to the privacy
 * policy and terms entries, and on each resume sets the action bar's display options and title.
 */
package com.zalsator.meltavan.ui.legal;

import androidx.preference.Preference;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.settings.BaseDispatchFragment;

import org.me.edispatchesapp.R;

import app.prefs.PreferenceListener;

public class LegalPreferenceFragment extends BaseDispatchFragment {

    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        // Must run before the lookups below, because the preferences exist only once the resource
        // is inflated.
        setPreferencesFromResource(R.xml.settings_legal, rootKey);
        Preference preference = findPreference("pref_privacy_policy");
        // A key missing from the XML yields null, so the listener is skipped instead of crashing.
        if (preference != null) {
            // One listener class serves both entries, and the integer (0 here, 1 below) is what
            // tells them apart.
            preference.setOnPreferenceClickListener(new PreferenceListener(this,0));
        }
        Preference preference2 = findPreference("pref_tos");
        if (preference2 != null) {
            preference2.setOnPreferenceClickListener(new PreferenceListener(this,1));
        }
    }

    @Override
    public final String getScreenName() {
        return "LegalPreferenceFragment";
    }

    @Override
    public final void onResume() {
        super.onResume();

        if(isFragmentActive()) {
            // The cast assumes the host is an AppCompatActivity; any other host throws
            // ClassCastException.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null && isFragmentActive()) {
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayOptions(14);
                    actionBar.setTitle(R.string.title_legal);
                }
            }
        }
    }
}
