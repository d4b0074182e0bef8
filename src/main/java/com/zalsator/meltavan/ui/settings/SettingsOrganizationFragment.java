/*
 * Organization settings screen. It installs its toolbar as the action bar, keeps the layout's
 * progress indicator, and places an OrganizationPreferenceFragment in
 * fragment_organization_container through the child fragment manager. The child receives the same
 * arguments Bundle this fragment was given, or null if it had none.
 */
package com.zalsator.meltavan.ui.settings;

import a0.h_2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.a_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.settings.OrganizationPreferenceFragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.appcompat.app.ActionBar;
import h.n_2;

import org.me.edispatchesapp.R;

import app.dispatch2.ErrorHandlingFragment;

public class SettingsOrganizationFragment extends ErrorHandlingFragment {

    /**
     * Set in onViewCreated from lpi_settings_organization, and null before that.
     */
    public LinearProgressIndicator progressIndicator;

    public SettingsOrganizationFragment() {
        super(R.layout.fragment_settings_organization);
    }

    @NonNull
    @Override
    public final String getScreenName() {
        return "SettingsOrganizationFragment";
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        n_2 activity = (n_2) getActivity();
        if (activity != null) {
            MaterialToolbar toolbar = view.findViewById(R.id.tb_settings_org);
            // The toolbar is installed before getSupportActionBar so the options below apply to
            // it.
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                // 14 = show home 2 + home as up 4 + show title 8. Other flags are cleared.
                actionBar.setDisplayOptions(14);
            }
        }

        progressIndicator = view.findViewById(R.id.lpi_settings_organization);

        // create and add the fragment
        FragmentManager fragmentManager = getChildFragmentManager();
        // The child fragment manager ties the preference fragment's lifecycle to this fragment.
        // h_2.g receives that manager twice.
        a_2 fragmentTransaction = h_2.g(fragmentManager, fragmentManager);
        Fragment fragment = new OrganizationPreferenceFragment();
        Bundle args = getArguments();
        // Passes along this fragment's arguments as-is; a null Bundle stays null.
        fragment.setArguments(args);
        fragmentTransaction.k(R.id.fragment_organization_container, fragment, null);
        fragmentTransaction.e(true);
    }
}
