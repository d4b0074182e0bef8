/*
 * Handles clicks on the ringtone settings screen, with the constructor's kind choosing the action.
 * Kind 0 only goes back through the activity. Any other kind logs an event and finds the option
 * whose id matches the checked radio button, first in the catalog's default slot and then in its
 * app and system lists. It stores that option under the target named by fragment.selectedRingtone
 * and then goes back.
 */
package app.settings;

import android.content.Context;
import android.media.AudioAttributes;
import android.view.View;

import com.zalsator.meltavan.ui.settings.SettingsRingtoneFragment;

import java.util.ArrayList;
import java.util.Iterator;

import app.maps.internal.ViewUtils;
import app.helpers.AppUtils;

public final class RingtoneClickListener implements View.OnClickListener {

    public RingtoneClickListener(SettingsRingtoneFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AudioAttributes attributes = SettingsRingtoneFragment.audioAttributes;
                androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
                // getActivity returns null once the fragment is detached, and the click is then
                // dropped.
                if (activity == null) {
                    return;
                }
                activity.onBackPressed();
                return;
            default:
                AudioAttributes attributes2 = SettingsRingtoneFragment.audioAttributes;
                SettingsRingtoneFragment fragment = this.fragment;
                // The event is logged before the context check, so it is recorded even when
                // nothing can be saved.
                fragment.logEvent("settings_change_ringtone");
                Context ctx = fragment.getContext();
                if (ctx != null) {
                    // Radio id 0 stands for the default choice. It picks the catalog's default
                    // option, and for the message and per-target cases it clears the stored value
                    // instead of saving one.
                    int id = fragment.ringtoneGroup.getCheckedRadioButtonId();
                    RingtoneCatalog ringtones = fragment.ringtoneManager;
                    RingtoneOption ringtone = null;
                    // If the catalog has no default option, ringtone stays null and the list
                    // search below still runs with id 0.
                    if (id == 0) {
                        ringtone = (RingtoneOption) ringtones.defaultRingtoneOption;
                    }
                    // Otherwise look the checked option up in both ringtone lists.
                    if (ringtone == null) {
                        // App ringtones are searched before system ones, and the first id
                        // match wins.
                        Iterator it = ((ArrayList) ringtones.appRingtones).iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                Iterator it2 = ((ArrayList) ringtones.systemRingtones).iterator();
                                while (true) {
                                    if (!it2.hasNext()) {
                                        break;
                                    }
                                    RingtoneOption candidate = (RingtoneOption) it2.next();
                                    if (candidate.id == id) {
                                        ringtone = candidate;
                                        break;
                                    }
                                }
                                break;
                            } else {
                                RingtoneOption candidate2 = (RingtoneOption) it.next();
                                if (candidate2.id == id) {
                                    ringtone = candidate2;
                                    break;
                                }
                            }
                        }
                    }
                    // When no option matches, nothing is stored, but the screen is still closed
                    // below.
                    if (ringtone != null) {
                        String title = ringtone.title;
                        String uri = ringtone.source;
                        // The two sentinel strings map to fixed preference keys, and any other
                        // selectedRingtone value is passed to AppUtils.saveRingtone.
                        if ("_default__".equals(fragment.selectedRingtone)) {
                            // The default target is never cleared: id 0 also writes the matched
                            // option's source and title.
                            ViewUtils.putStringPreference(ctx, "ringtone__default__", uri);
                            ViewUtils.putStringPreference(ctx, "ringtone_name__default__", title);
                        } else if ("_messages__".equals(fragment.selectedRingtone)) {
                            // For messages, id 0 removes both keys rather than storing the default
                            // option's values.
                            if (id == 0) {
                                ViewUtils.removePreference(ctx, "messageRingtone");
                                ViewUtils.removePreference(ctx, "messageRingtoneName");
                            } else {
                                ViewUtils.putStringPreference(ctx, "messageRingtone", uri);
                                ViewUtils.putStringPreference(ctx, "messageRingtoneName", title);
                            }
                        } else if (id == 0) {
                            // Null is passed for id 0, while any other id passes the matched
                            // option itself.
                            AppUtils.saveRingtone(ctx, fragment.selectedRingtone, null);
                        } else {
                            AppUtils.saveRingtone(ctx, fragment.selectedRingtone, ringtone);
                        }
                    }
                }
                // This runs whether or not anything was saved, so every click of this kind closes
                // the screen.
                androidx.fragment.app.FragmentActivity activity2 = this.fragment.getActivity();
                if (activity2 == null) {
                    return;
                }
                activity2.onBackPressed();
                return;
        }
    }

    public final int kind;
    public final SettingsRingtoneFragment fragment;
}
