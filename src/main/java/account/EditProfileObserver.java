package account;

import androidx.lifecycle.Observer;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import com.zalsator.meltavan.ui.account.EditProfilePreferenceFragment;

/**
 * The type selects the preference to refresh: 0 opt-in, 1 first name, 2 last name, 3 nickname, 4
 * username, and any other value email.
 */
public final class EditProfileObserver implements Observer<Object> {
    public final int type;
    public final EditProfilePreferenceFragment fragment;

    public EditProfileObserver(EditProfilePreferenceFragment fragment, int id) {
        this.type = id;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object val) {
        switch (type) {
            case 0:
                Boolean e = (Boolean) val;
                TwoStatePreference optInPreference = fragment.emailOptInPreference;
                // A null Boolean is dropped rather than passed to setChecked.
                if (optInPreference != null && e != null) {
                    optInPreference.setChecked(e);
                }
                break;
            case 1:
                String firstName = (String) val;
                EditTextPreference firstNamePreference = fragment.firstNamePreference;
                // While the preference field is null the update is skipped. A null name is still
                // passed to setText and setSummary.
                if (firstNamePreference != null) {
                    firstNamePreference.setText(firstName);
                    fragment.firstNamePreference.setSummary(firstName);
                }
                break;
            case 2:
                String lastName = (String) val;
                EditTextPreference lastNamePreference = fragment.lastNamePreference;
                if (lastNamePreference != null) {
                    lastNamePreference.setText(lastName);
                    fragment.lastNamePreference.setSummary(lastName);
                }
                break;
            case 3:
                String nick = (String) val;
                EditTextPreference nicknamePreference = fragment.nicknamePreference;
                if (nicknamePreference != null) {
                    nicknamePreference.setText(nick);
                    // When c_2.u holds for the nickname, setSummary gets two spaces instead of the value.
                    fragment.nicknamePreference.setSummary(com.bumptech.glide.c_2.u(nick) ? "  ":nick);
                }
                break;
            case 4:
                String username = (String) val;
                Preference usernamePreference = fragment.usernamePreference;
                // Username and email get only setSummary; setText is not called for them.
                if (usernamePreference != null) {
                    usernamePreference.setSummary(username);
                }
                break;
            default:
                String email = (String) val;
                Preference emailPreference = fragment.emailPreference;
                if (emailPreference != null) {
                    emailPreference.setSummary(email);
                }
        }
    }
}
