/*
 * Shows the tones settings screen. The superclass inflates fragment_settings_tones, and
 * onViewCreated binds the progress indicator and the empty-state view into fields. It then
 * installs the screen's toolbar as the activity's action bar with a title, home icon and up arrow.
 */
package com.zalsator.meltavan.ui.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.zalsator.meltavan.ui.NoItemsView;

import org.me.edispatchesapp.R;

import app.dispatch2.ErrorHandlingFragment;

public class SettingsTonesFragment extends ErrorHandlingFragment {

    /**
     * Both fields are bound in onViewCreated and stay null before it; nothing in this class
     * changes their state.
     */
    public LinearProgressIndicator progressIndicator;
    public NoItemsView noItemsView;

    public SettingsTonesFragment() {
        super(R.layout.fragment_settings_tones);
    }

    @Override
    public final String getScreenName() {
        return "SettingsTonesFragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lookups run after super.onViewCreated, once the inflated view exists.
        progressIndicator = (LinearProgressIndicator) view.findViewById(R.id.lpi_settings_tone);
        noItemsView = (NoItemsView) view.findViewById(R.id.niv_tones);

        final var activity = (AppCompatActivity) getActivity();
        // A null activity means the fragment is detached, and the toolbar setup is then skipped.
        if (activity != null) {
            activity.setSupportActionBar((MaterialToolbar) view.findViewById(R.id.tb_settings_tones));
            final var actionBar = activity.getSupportActionBar();

            if (actionBar != null) {
                final int flags = ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME;
                actionBar.setDisplayOptions(flags);
            }
        }
    }
}
