/*
 * Builds the "More" preference screen from XML and wires five of its entries to MoreClickListener,
 * each with its own index from 0 to 4 so one listener type can tell them apart. startMoreActivity
 * opens MoreActivity with a "start_dest" extra naming the section to show first, launched with
 * options built from this fragment's view.
 */
package com.zalsator.meltavan.ui.more;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import bb.c_2;

import listeners.MoreClickListener;

import org.me.edispatchesapp.R;

import app.settings.BaseDispatchFragment;

public class MorePreferenceFragment extends BaseDispatchFragment {

    @NonNull
    @Override
    public final String getScreenName() {
        return "MorePreferenceFragment";
    }

    @Override
    public final void onCreatePreferences(@Nullable android.os.Bundle savedInstanceState, @Nullable String rootKey) {
        setPreferencesFromResource(R.xml.settings_more, rootKey);

        // Each lookup is null-checked, so a key missing from settings_more is skipped rather than
        // crashing.
        Preference stream = findPreference("pref_more_stream");
        if (stream != null) {
            stream.setOnPreferenceClickListener(new MoreClickListener(this, 0));
        }
        Preference account = findPreference("pref_more_account");
        if (account != null) {
            account.setOnPreferenceClickListener(new MoreClickListener(this, 1));
        }
        Preference settings = findPreference("pref_more_settings");
        if (settings != null) {
            settings.setOnPreferenceClickListener(new MoreClickListener(this, 2));
        }
        Preference helpSupport = findPreference("pref_more_help_and_support");
        if (helpSupport != null) {
            helpSupport.setOnPreferenceClickListener(new MoreClickListener(this, 3));
        }
        Preference legal = findPreference("pref_more_legal");
        if (legal != null) {
            legal.setOnPreferenceClickListener(new MoreClickListener(this, 4));
        }
    }

    public final void startMoreActivity(String where) {
        Context context = getContext();
        // Does nothing when the fragment is detached and has no context; requireView still throws
        // if the view is already gone.
        if (context != null) {
            int defaultIndex = MoreActivity.defaultIndex;
            Intent intent = new Intent(context, MoreActivity.class);
            intent.putExtra("start_dest", where);
            View view = requireView();
            // c_2.p gets the view and its full width and height; the result's r field is cast to
            // ActivityOptions and its bundle accompanies the launch.
            ActivityOptions options = (ActivityOptions) c_2.p(view, view.getWidth(), view.getHeight()).r;
            context.startActivity(intent, options.toBundle());
        }
    }
}
