/*
 * Handles clicks on support-screen preferences by the kind fixed at construction. Kinds 0 to 2 log
 * an analytics event first, then open the help page in a browser or show a dialog on the parent
 * fragment manager. The other kinds log nothing and navigate by passing the support destination id
 * along with the navigation action.
 */
package app.troubleshoot;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import com.zalsator.meltavan.ui.support.SupportPreferenceFragment;

import org.me.edispatchesapp.R;

import app.dispatch2.WhatsNewDialogFragment;
import walkthrough.WalkthroughDialogFragment;

/**
 * The entries of the support screen, by kind: 0 opens the help center in the browser, 1 shows the
 * walkthrough, 2 what's new, 3 the diagnostics screen and 4 the ticket form.
 */
public final class SupportPreferenceListener implements Preference.OnPreferenceClickListener {
    public final SupportPreferenceFragment fragment;
    public final int kind;

    public SupportPreferenceListener(SupportPreferenceFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 0:
                fragment.logAnalyticsEvent("support_help_center");
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/help")));
                break;
            case 1:
                fragment.logAnalyticsEvent("support_walkthrough");
                new WalkthroughDialogFragment().G(fragment.getParentFragmentManager(), "dialog_walkthrough");
                break;
            case 2:
                fragment.logAnalyticsEvent("support_whats_new");
                new WhatsNewDialogFragment().G(fragment.getParentFragmentManager(), "dialog_whats_new");
                break;
            case 3:
                fragment.navigateIfCurrentId(R.id.supportFragment, R.id.action_supportFragment_to_settingsDiagnosticsFragment);
                break;
            // Any kind other than 0 to 3 lands here, not just 4, so an unknown kind opens the
            // ticket form.
            default:
                fragment.navigateIfCurrentId(R.id.supportFragment, R.id.action_supportFragment_to_submitTicketFragment);
        }
        // Returning true tells the preference library the click was handled.
        return true;
    }
}
