/*
 * Carries the navigation arguments from the tones settings screen to the organization settings
 * screen: organization name, subscriber id, organization id and a CAD-only flag. The constructor
 * stores all four in a map, a() copies them into a Bundle, and b() returns the navigation action
 * id. equals, hashCode and toString all work from the same map.
 */
package app.settings;

import android.os.Bundle;

import java.util.HashMap;

import org.me.edispatchesapp.R;

public final class OrgSettingsNavArgs implements u1.z_2 {

    public OrgSettingsNavArgs(String str, int value1, int value2, boolean bool) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        // orgName is required: a null name throws IllegalArgumentException, so no instance is
        // created without one.
        if (str != null) {
            hashMap.put("orgName", str);
            hashMap.put("subscriberId", Integer.valueOf(value1));
            hashMap.put("orgId", Integer.valueOf(value2));
            hashMap.put("isCadOnly", Boolean.valueOf(bool));
            return;
        }
        throw new IllegalArgumentException("Argument \"orgName\" is marked as non-null but was passed a null value.");
    }

    @Override
    public final Bundle a() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        // Each key is copied only if it is present. The constructor puts all four, so an untouched
        // map yields a Bundle with all four entries.
        if (hashMap.containsKey("orgName")) {
            bundle.putString("orgName", (String) hashMap.get("orgName"));
        }
        if (hashMap.containsKey("subscriberId")) {
            bundle.putInt("subscriberId", ((Integer) hashMap.get("subscriberId")).intValue());
        }
        if (hashMap.containsKey("orgId")) {
            bundle.putInt("orgId", ((Integer) hashMap.get("orgId")).intValue());
        }
        if (hashMap.containsKey("isCadOnly")) {
            bundle.putBoolean("isCadOnly", ((Boolean) hashMap.get("isCadOnly")).booleanValue());
        }
        return bundle;
    }

    @Override
    public final int b() {
        return R.id.action_settingsTonesFragment_to_settingsOrganizationFragment;
    }

    /**
     * The getters unbox without checking, so a key removed from the public map makes them throw
     * NullPointerException.
     */
    public final boolean isCadOnly() {
        return ((Boolean) this.arguments.get("isCadOnly")).booleanValue();
    }

    public final int getOrgId() {
        return ((Integer) this.arguments.get("orgId")).intValue();
    }

    public final String getOrgName() {
        return (String) this.arguments.get("orgName");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || OrgSettingsNavArgs.class != obj.getClass()) {
            return false;
        }
        OrgSettingsNavArgs settingsOrganizationFragmentArgs = (OrgSettingsNavArgs) obj;
        // Two instances are equal only when each key is present in both or in neither and every
        // value matches, with the name compared null-safely.
        if (this.arguments.containsKey("orgName") != settingsOrganizationFragmentArgs.arguments.containsKey("orgName")) {
            return false;
        }
        if (getOrgName() == null ? settingsOrganizationFragmentArgs.getOrgName() == null : getOrgName().equals(settingsOrganizationFragmentArgs.getOrgName())) {
            return this.arguments.containsKey("subscriberId") == settingsOrganizationFragmentArgs.arguments.containsKey("subscriberId") && getSubscriberId() == settingsOrganizationFragmentArgs.getSubscriberId() && this.arguments.containsKey("orgId") == settingsOrganizationFragmentArgs.arguments.containsKey("orgId") && getOrgId() == settingsOrganizationFragmentArgs.getOrgId() && this.arguments.containsKey("isCadOnly") == settingsOrganizationFragmentArgs.arguments.containsKey("isCadOnly") && isCadOnly() == settingsOrganizationFragmentArgs.isCadOnly();
        }
        return false;
    }

    public final int getSubscriberId() {
        return ((Integer) this.arguments.get("subscriberId")).intValue();
    }

    @Override
    public final int hashCode() {
        // Combines the values in the usual multiply-by-31 order, adding 31 after the name hash (0
        // for a null name). It ends by adding the same constant that toString shows as actionId,
        // and overflow simply wraps.
        return (((((((((getOrgName() != null ? getOrgName().hashCode() : 0) + 31) * 31) + getSubscriberId()) * 31) + getOrgId()) * 31) + (isCadOnly() ? 1 : 0)) * 31) + 2131427505;
    }

    @Override
    public final String toString() {
        return "ActionSettingsTonesFragmentToSettingsOrganizationFragment(actionId=2131427505){orgName=" + getOrgName() + ", subscriberId=" + getSubscriberId() + ", orgId=" + getOrgId() + ", isCadOnly=" + isCadOnly() + "}";
    }

    public final HashMap arguments;
}
