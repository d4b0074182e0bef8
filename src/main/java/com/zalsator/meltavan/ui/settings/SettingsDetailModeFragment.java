/*
 * Lets the user choose how one of three detail levels (low, medium or high) is shown. The level
 * comes from the navigation arguments and selects the footer text, the collapsing title and the
 * int preference to read. The stored value picks the checked radio option. After that, a
 * DetailModeCheckListener given this fragment and the level receives later changes. The toolbar
 * setup at the end runs even when the arguments are absent or invalid.
 */
package com.zalsator.meltavan.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.ActionBar;
import h.n_2;

import app.maps.internal.ViewUtils;

import app.settings.DetailModeCheckListener;

import app.dispatch2.BaseFragment2;

import org.me.edispatchesapp.R;

public class SettingsDetailModeFragment extends BaseFragment2 {

    public SettingsDetailModeFragment() {
        super(R.layout.fragment_settings_detail_mode);
    }

    /**
     * Used to determine which detail mode to modify (i.e. low, medium, or high)
     */
    public enum Type {
        LOW,
        MEDIUM,
        HIGH
    }

    @NonNull
    @Override
    public final String getScreenName() {
        return "SettingsDetailModeFragment";
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, the radio group keeps its inflated state and gets no listener.
        if (getArguments() != null) {
            try {
                // Safe Args fromBundle throws IllegalArgumentException when the required type
                // argument is absent or null. The footer, title, check and listener are then all
                // skipped.
                SettingsDetailModeFragmentArgs navArgs = SettingsDetailModeFragmentArgs.fromBundle(getArguments());
                Type frameType = navArgs.getType();

                TextView footer = view.findViewById(R.id.tv_detail_mode_footer);
                RadioGroup rg = view.findViewById(R.id.rg_detail_mode);
                CollapsingToolbarLayout title = view.findViewById(R.id.ctl_settings_detail_mode);

                String preferenceKey;
                switch(frameType) {
                    case LOW:
                        footer.setText(R.string.descr_pref_low_detail);
                        preferenceKey = "pref_low_detail";
                        title.setTitle(getString(R.string.title_low_detail));
                        break;
                    case MEDIUM:
                        footer.setText(R.string.descr_pref_medium_detail);
                        preferenceKey = "pref_medium_detail";
                        title.setTitle(getString(R.string.title_medium_detail));
                        break;
                    case HIGH:
                        footer.setText(R.string.descr_pref_high_detail);
                        preferenceKey = "pref_high_detail";
                        title.setTitle(getString(R.string.title_high_detail));
                        break;
                    // Reached only by a constant other than the three handled above. The footer
                    // and title then keep their layout values.
                    default:
                        preferenceKey = "ERROR";
                        break;
                }
                Context context = requireContext();
                int mode = ViewUtils.getIntPreference(1, context, preferenceKey);
                // 1 checks option_default and 2 checks option_always_visible. Any other value
                // leaves the group as inflated.
                if (mode == 1) {
                    rg.check(R.id.option_default);
                } else if (mode == 2) {
                    rg.check(R.id.option_always_visible);
                }

                // Attached after the initial check, so the listener does not fire for the stored
                // value.
                rg.setOnCheckedChangeListener(new DetailModeCheckListener(this, frameType));
            } catch (IllegalArgumentException e) {
                // arguments without a valid type are ignored
            }
        }

        n_2 activity = (n_2) getActivity();
        if (activity != null) {
            MaterialToolbar toolbar = view.findViewById(R.id.tb_settings_detail_mode);
            // Installed before getSupportActionBar, so that the 14 (home 2 + up 4 + title 8) below
            // applies to this toolbar.
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayOptions(14);
            }
        }
    }
}
