/*
 * Describes a navigation action to the ringtone settings screen that carries one optional
 * "organization" string. getArguments copies that string from the values map into a Bundle, and
 * equals, hashCode and toString work from the same map.
 */
package app.settings;

import android.os.Bundle;

import java.util.HashMap;

import org.me.edispatchesapp.R;

import androidx.navigation.NavDirections;

public final class ActionSettingsOrganizationFragmentToSettingsRingtoneFragment implements NavDirections {
   /**
    * Maps each argument name to its value; "organization" is the only key any method here reads.
    */
   public final HashMap values = new HashMap<>();

   @Override
   public final Bundle getArguments() {
      Bundle bundle = new Bundle();
      if (this.values.containsKey("organization")) {
         String organization = (String)this.values.get("organization");
         bundle.putString("organization", organization);
      } else {
         // The key is written even when unset, so the receiving screen always finds
         // "organization", with a null value.
         bundle.putString("organization", (String)null);
      }

      return bundle;
   }

   @Override
   public final int getActionId() {
      return R.id.action_settingsOrganizationFragment_to_settingsRingtoneFragment;
   }

   public final String getOrganization() {
      return (String)this.values.get("organization");
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      else if (other != null && ActionSettingsOrganizationFragmentToSettingsRingtoneFragment.class == other.getClass()) {
         ActionSettingsOrganizationFragmentToSettingsRingtoneFragment that = (ActionSettingsOrganizationFragmentToSettingsRingtoneFragment) other;
         if (this.values.containsKey("organization") != that.values.containsKey("organization")) {
            return false;
         }
         else {
            // Null-safe comparison: two instances that both hold null, or both lack the key, count
            // as equal.
            if (this.getOrganization() != null ? this.getOrganization().equals(that.getOrganization()) : that.getOrganization() == null) {
               return true;
            }
            return false;
         }
      }
      else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      int result;
      if (this.getOrganization() != null) {
         int organizationHash = this.getOrganization().hashCode();
         // Folds in the same constant that toString prints as actionId; a null organization uses 0
         // instead of its hash, giving (0 + 31) * 31 + constant, that is 961 plus the constant.
         result = (organizationHash + 31) * 31 + 2131427504;
         return result;
      }
      result = 0;
      result = (result + 31) * 31 + 2131427504;
      return result;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ActionSettingsOrganizationFragmentToSettingsRingtoneFragment(actionId=");
      builder.append(2131427504);
      builder.append("){");
      builder.append("organization=");
      builder.append(this.getOrganization());
      builder.append("}");
      return builder.toString();
   }
}
