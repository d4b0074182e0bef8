/*
 * Shows fragment_settings_diagnostics and installs its own toolbar as the activity's action bar,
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

public class SettingsDiagnosticsFragment extends BaseFragment2 {

    public SettingsDiagnosticsFragment() {
        super(R.layout.fragment_settings_diagnostics);
    }

    @NonNull
    @Override
    public final String getScreenName() {
        return "SettingsDiagnosticFragment";
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        n_2 activity = (n_2) getActivity();
        if (activity != null) {
            MaterialToolbar toolbar = view.findViewById(R.id.tb_settings_diagnostics);
            // setSupportActionBar must come first, or getSupportActionBar would return the
            // previous bar.
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                // 14 combines home (2), home-as-up (4) and title (8). setDisplayOptions clears
                // every other flag.
                actionBar.setDisplayOptions(14);
            }
        }
    }
}
