package listeners;

import androidx.preference.Preference;

import com.zalsator.meltavan.ui.more.MorePreferenceFragment;

/**
 * The rows of the More screen: 1 account, 2 settings, 3 help and support, 4 legal, each opened in
 * MoreActivity. Row 0 (live streams) has no screen of its own here, so its click is left unhandled.
 */
public final class MoreClickListener implements Preference.OnPreferenceClickListener {
    public final MorePreferenceFragment fragment;
    public final int kind;

    public MoreClickListener(MorePreferenceFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 1:
                fragment.startMoreActivity("account");
                return true;
            case 2:
                fragment.startMoreActivity("settings");
                return true;
            case 3:
                fragment.startMoreActivity("help_and_support");
                return true;
            case 4:
                fragment.startMoreActivity("legal");
                return true;
            default:
                return false;
        }
    }
}
