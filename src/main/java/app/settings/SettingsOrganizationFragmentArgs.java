/*
 * Reads and holds four required navigation arguments for the organization settings screen.
 * fromBundle checks each key in turn and throws IllegalArgumentException at the first one that is
 * missing, then stores the values in a map. The typed getters cast values out of that map, and
 * equals, hashCode and toString use the same four entries.
 */
package app.settings;

import android.os.Bundle;

import java.util.HashMap;

public final class SettingsOrganizationFragmentArgs {
   public final HashMap values = new HashMap<>();

   public static SettingsOrganizationFragmentArgs fromBundle(Bundle bundle) {
      SettingsOrganizationFragmentArgs args = new SettingsOrganizationFragmentArgs();
      // The bundle's class loader is set before any value is read from it.
      bundle.setClassLoader(SettingsOrganizationFragmentArgs.class.getClassLoader());
      String orgName;
      // orgName must be present and non-null. A present key whose value is null fails as well,
      // with a different message.
      if (bundle.containsKey("orgName")) {
         orgName = bundle.getString("orgName");
         if (orgName == null) {
            throw new IllegalArgumentException("Argument \"orgName\" is marked as non-null but was passed a null value.");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"orgName\" is missing and does not have an android:defaultValue");
      }

      HashMap map = args.values;
      map.put("orgName", orgName);
      // The remaining keys are checked in the order subscriberId, orgId, isCadOnly, so only the
      // first missing one is reported. For these keys only presence is checked; the values come
      // from getInt and getBoolean.
      if (bundle.containsKey("subscriberId")) {
         map.put("subscriberId", bundle.getInt("subscriberId"));
         if (bundle.containsKey("orgId")) {
            map.put("orgId", bundle.getInt("orgId"));
            if (bundle.containsKey("isCadOnly")) {
               map.put("isCadOnly", bundle.getBoolean("isCadOnly"));
               return args;
            } else {
               throw new IllegalArgumentException("Required argument \"isCadOnly\" is missing and does not have an android:defaultValue");
            }
         } else {
            throw new IllegalArgumentException("Required argument \"orgId\" is missing and does not have an android:defaultValue");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"subscriberId\" is missing and does not have an android:defaultValue");
      }
   }

   /**
    * These getters cast and unbox the stored object, so an instance whose map lacks the key throws
    * NullPointerException instead of returning a default.
    */
   public final boolean isCadOnly() {
      return (Boolean)this.values.get("isCadOnly");
   }

   public final int getOrgId() {
      return (Integer)this.values.get("orgId");
   }

   public final String getOrgName() {
      return (String)this.values.get("orgName");
   }

   public final int getSubscriberId() {
      return (Integer)this.values.get("subscriberId");
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && SettingsOrganizationFragmentArgs.class == other.getClass()) {
         SettingsOrganizationFragmentArgs that = (SettingsOrganizationFragmentArgs)other;
         HashMap ownValues = this.values;
         boolean hasOrgName = ownValues.containsKey("orgName");
         HashMap otherValues = that.values;
         // Each key is compared twice, first on whether both maps hold it and then on its value.
         // The first difference returns false.
         if (hasOrgName != otherValues.containsKey("orgName")) {
            return false;
         } else if (this.getOrgName() != null ? this.getOrgName().equals(that.getOrgName()) : that.getOrgName() == null) {
            if (ownValues.containsKey("subscriberId") != otherValues.containsKey("subscriberId")) {
               return false;
            } else if (this.getSubscriberId() != that.getSubscriberId()) {
               return false;
            } else if (ownValues.containsKey("orgId") != otherValues.containsKey("orgId")) {
               return false;
            } else if (this.getOrgId() != that.getOrgId()) {
               return false;
            } else if (ownValues.containsKey("isCadOnly") != otherValues.containsKey("isCadOnly")) {
               return false;
            } else {
               return this.isCadOnly() == that.isCadOnly();
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   public final int hashCode() {
      int result;
      if (this.getOrgName() != null) {
         result = this.getOrgName().hashCode();
      } else {
         result = 0;
      }

      // Example with a null orgName, subscriberId 5, orgId 7 and isCadOnly true: (0 + 31) * 31 + 5
      // = 966, then 966 * 31 + 7 = 29953, then 29953 * 31 + 1 = 928544. Large values wrap silently
      // in int arithmetic.
      result = (result + 31) * 31 + this.getSubscriberId();
      result = result * 31 + this.getOrgId();
      return result * 31 + (this.isCadOnly() ? 1 : 0);
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("SettingsOrganizationFragmentArgs{orgName=");
      builder.append(this.getOrgName());
      builder.append(", subscriberId=");
      builder.append(this.getSubscriberId());
      builder.append(", orgId=");
      builder.append(this.getOrgId());
      builder.append(", isCadOnly=");
      builder.append(this.isCadOnly());
      builder.append("}");
      return builder.toString();
   }
}
