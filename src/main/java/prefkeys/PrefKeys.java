package prefkeys;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

/**
 * Keys of the app's DataStore preferences.
 */
public final class PrefKeys {
    /** The id of the POI whose deletion is pending. */
    public static final Preferences.Key<Long> poiIdKey = PreferencesKeys.longKey("poiId");

    private PrefKeys() {
    }
}
