// Stands in for androidx.preference's OnPreferenceChangeListener under another name; the served library calls onPreferenceChange.
package preference;

import androidx.preference.Preference;

public interface PreferenceChangeListener extends Preference.OnPreferenceChangeListener {
}
