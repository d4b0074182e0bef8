/*
 * Navigation directions from the privacy-policy screen to device verification, carrying one
 * required "phoneNumberEnd" string. The constructor rejects null and stores the value in a map.
 * getArguments copies it into a Bundle under the same key, and equals, hashCode and toString are
 * all based on that entry.
 */
package app.login;

import android.os.Bundle;

import java.util.HashMap;

import org.me.edispatchesapp.R;

import androidx.navigation.NavDirections;

public final class PrivacyPolicyToDeviceVerifyAction implements NavDirections {
  public final HashMap arguments = new HashMap();

  public PrivacyPolicyToDeviceVerifyAction(String phoneNumberEnd) {
    // Null is rejected here, so every constructed instance holds a non-null entry under the key.
    if (phoneNumberEnd == null) {
      throw new IllegalArgumentException("Argument \"phoneNumberEnd\" is marked as non-null but was passed a null value.");
    }
    arguments.put("phoneNumberEnd", phoneNumberEnd);
  }

  public String getPhoneNumberEnd() {
    return (String) arguments.get("phoneNumberEnd");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    PrivacyPolicyToDeviceVerifyAction that = (PrivacyPolicyToDeviceVerifyAction) object;
    // Key presence is checked before the value, so an instance whose map lacks the key never
    // equals one that has it.
    if (arguments.containsKey("phoneNumberEnd") != that.arguments.containsKey("phoneNumberEnd")) {
      return false;
    }
    if (getPhoneNumberEnd() != null ? !getPhoneNumberEnd().equals(that.getPhoneNumberEnd()) : that.getPhoneNumberEnd() != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getPhoneNumberEnd() != null ? getPhoneNumberEnd().hashCode() : 0);
    // A fixed constant, the same number toString prints as actionId, is mixed in after the
    // argument's hash.
    result = 31 * result + 2131427490;
    return result;
  }

  @Override
  public int getActionId() {
    return R.id.action_privacyPolicyFragment_to_deviceVerifyFragment;
  }

  @Override
  public Bundle getArguments() {
    Bundle bundle = new Bundle();
    // The key check always passes for instances made by the constructor, and a new Bundle is built
    // on each call, so changing it does not affect this object.
    if (arguments.containsKey("phoneNumberEnd")) {
      String phoneNumberEnd = (String) arguments.get("phoneNumberEnd");
      bundle.putString("phoneNumberEnd", phoneNumberEnd);
    }
    return bundle;
  }

  @Override
  public String toString() {
    return "ActionPrivacyPolicyFragmentToDeviceVerifyFragment(actionId=2131427490){"
        + "phoneNumberEnd=" + getPhoneNumberEnd()
        + "}";
  }
}
