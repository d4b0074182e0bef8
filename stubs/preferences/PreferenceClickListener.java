// Stands in for androidx.preference's OnPreferenceClickListener under another name; the served library calls onPreferenceClick.
package preferences;

import androidx.preference.Preference;

public interface PreferenceClickListener extends Preference.OnPreferenceClickListener {
}
