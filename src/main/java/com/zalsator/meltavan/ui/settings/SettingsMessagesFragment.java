/*
 * Shows fragment_settings_messages and installs its toolbar as the action bar with home, up and
 * title. It also exposes a linear progress indicator and an AtomicInteger pending count as public
 * fields.
 */
package com.zalsator.meltavan.ui.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.appcompat.app.ActionBar;
import h.n_2;

import java.util.concurrent.atomic.AtomicInteger;

import org.me.edispatchesapp.R;

import app.dispatch2.BaseFragment2;

public class SettingsMessagesFragment extends BaseFragment2 {

    public SettingsMessagesFragment() {
        super(R.layout.fragment_settings_messages);
    }

    /**
     * Final and created with the fragment instance at 0, so the same counter survives view
     * recreation.
     */
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * Reassigned in each onViewCreated, so it points at the current view's lpi_settings_messages.
     * It is null before the first view.
     */
    public LinearProgressIndicator progressIndicator;

    @NonNull
    @Override
    public final String getScreenName() {
        return "SettingsMessagesFragment";
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressIndicator = view.findViewById(R.id.lpi_settings_messages);

        n_2 activity = (n_2) getActivity();
        if (activity != null) {
            MaterialToolbar toolbar = view.findViewById(R.id.tb_settings_messages);
            // The toolbar is installed first so that getSupportActionBar returns it.
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                // 14 is home 2 + up 4 + title 8.
                actionBar.setDisplayOptions(14);
            }
        }
    }
}
