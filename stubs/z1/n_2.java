// Stands in for androidx.preference's OnPreferenceClickListener under its shortened name: the served library calls onPreferenceClick, which hands on to g.
package z1;

import androidx.preference.Preference;

public interface n_2 extends Preference.OnPreferenceClickListener {
    boolean g(Preference preference);

    @Override
    default boolean onPreferenceClick(Preference preference) {
        return g(preference);
    }
}
