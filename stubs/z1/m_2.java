// Stands in for androidx.preference's OnPreferenceChangeListener under its shortened name: the served library calls onPreferenceChange, which hands on to c.
package z1;

import androidx.preference.Preference;

public interface m_2 extends Preference.OnPreferenceChangeListener {
    boolean c(Preference preference, Object newValue);

    @Override
    default boolean onPreferenceChange(Preference preference, Object newValue) {
        return c(preference, newValue);
    }
}
