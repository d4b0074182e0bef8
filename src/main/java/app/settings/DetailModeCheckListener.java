/*
 * Stores the visibility choice for one detail level when its radio group changes, writing an int
 * preference under a key chosen by the Type given at construction.
 */
package app.settings;

import android.widget.RadioGroup;

import com.zalsator.meltavan.ui.settings.SettingsDetailModeFragment;

import app.maps.internal.ViewUtils;

import org.me.edispatchesapp.R;

public final class DetailModeCheckListener implements RadioGroup.OnCheckedChangeListener {

    public DetailModeCheckListener(SettingsDetailModeFragment fragment, SettingsDetailModeFragment.Type type)
    {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int type) {
        SettingsDetailModeFragment fragment = this.fragment;
        // The second parameter is the checked button id. option_always_visible maps to 2 and every
        // other id maps to 1, so MEDIUM with always visible checked stores 2 under
        // pref_medium_detail.
        int i = type == R.id.option_always_visible ? 2 : 1;
        switch (this.type) {
            case HIGH:
                ViewUtils.putIntPreference(i, fragment.requireContext(), "pref_high_detail");
                return;
            case MEDIUM:
                ViewUtils.putIntPreference(i, fragment.requireContext(), "pref_medium_detail");
                return;
            case LOW:
                ViewUtils.putIntPreference(i, fragment.requireContext(), "pref_low_detail");
                return;
            // Other Type values store nothing.
            default:
                return;
        }
    }

    public final SettingsDetailModeFragment fragment;
    public final SettingsDetailModeFragment.Type type;
}
