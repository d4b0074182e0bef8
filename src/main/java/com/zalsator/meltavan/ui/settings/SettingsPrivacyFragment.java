/*
 * Shows fragment_settings_privacy and installs its own toolbar as the activity's action bar,
 * showing home, up and title.
 */
package com.zalsator.meltavan.ui.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.ActionBar;
import h.n_2;

import org.me.edispatchesapp.R;

import app.dispatch2.BaseFragment2;

public class SettingsPrivacyFragment extends BaseFragment2 {

    public SettingsPrivacyFragment() {
        super(R.layout.fragment_settings_privacy);
    }

    @NonNull
    @Override
    public final String getScreenName() {
        return "SettingsPrivacyFragment";
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        n_2 activity = (n_2) getActivity();
        if (activity != null) {
            MaterialToolbar toolbar = view.findViewById(R.id.tb_settings_privacy);
            // setSupportActionBar has to precede getSupportActionBar so that the options land on
            // this toolbar.
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                // 14 is 2 + 4 + 8: show home, home as up and show title. setDisplayOptions clears
                // any other flag.
                actionBar.setDisplayOptions(14);
            }
        }
    }
}
