package app.prefs;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import app.dialog.MessageDialogs;

import org.me.edispatchesapp.R;

/**
 * The legal entries: tag 0 opens the privacy policy and tag 1 the terms of service in the browser.
 * When no browser takes the address, it is shown in a message instead.
 */
public final class PreferenceListener implements Preference.OnPreferenceClickListener {
    public final Fragment fragment;
    public final int tag;

    public PreferenceListener(Fragment fragment, int tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return false;
        }
        String url = tag == 0 ? "https://www.app.example/privacy-policy" : "https://www.app-vendor.example/terms-of-service";
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (RuntimeException e) {
            if (!activity.isFinishing()) {
                MessageDialogs.showMessage(activity, String.format(activity.getString(R.string.error_network_fmt), url));
            }
        }
        return true;
    }
}
