/*
 * Holds the ringtone screen's navigation arguments in a map that starts empty. Only the
 * organization key is read, and equals, hashCode and toString are built on it.
 */
package app.settings;

import java.util.HashMap;

public final class RingtoneFragmentArgs {

    public RingtoneFragmentArgs() {
        this.arguments = new HashMap<>();
    }

    /**
     * Returns null both when the key is absent and when it maps to null.
     */
    public final String getOrganization() {
        return (String) this.arguments.get("organization");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RingtoneFragmentArgs.class != obj.getClass()) {
            return false;
        }
        RingtoneFragmentArgs ringtereAlertsFragmentArgs = (RingtoneFragmentArgs) obj;
        // Presence must match first, so an absent key and a key mapped to null are not equal, even
        // though both getters return null.
        if (this.arguments.containsKey("organization") != ringtereAlertsFragmentArgs.arguments.containsKey("organization")) {
            return false;
        }
        if (getOrganization() != null) {
            if (!getOrganization().equals(ringtereAlertsFragmentArgs.getOrganization())) {
                return false;
            }
            return true;
        } else if (ringtereAlertsFragmentArgs.getOrganization() != null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int hashCode;
        if (getOrganization() != null) {
            hashCode = getOrganization().hashCode();
        } else {
            hashCode = 0;
        }
        // An empty map, or a null organization, hashes to 31.
        return 31 + hashCode;
    }

    @Override
    public final String toString() {
        return "SettingsRingtoneFragmentArgs{organization=" + getOrganization() + "}";
    }

    public final HashMap arguments;
}
