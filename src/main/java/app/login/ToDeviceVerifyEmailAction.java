/*
 * Navigation action that carries an email argument for the auth-code-verify to device-verify-email
 * route, with equality and hashing based on the email and the action id.
 */
package app.login;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import org.me.edispatchesapp.R;

import androidx.navigation.NavDirections;

public final class ToDeviceVerifyEmailAction implements NavDirections {
  /**
   * Raw map; the constructor always puts "email", possibly with a null value.
   */
  public final HashMap arguments = new HashMap();

  public ToDeviceVerifyEmailAction(final String email) {
    arguments.put("email", email);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public final Bundle getArguments() {
    Bundle __result = new Bundle();
    // The key is always present from the constructor, so the bundle holds "email" even when its
    // value is null.
    if (arguments.containsKey("email")) {
      String email = (String) arguments.get("email");
      __result.putString("email", email);
    }
    return __result;
  }

  @Override
  public final int getActionId() {
    return R.id.action_authCodeVerifyFragment_to_deviceVerifyEmailFragment;
  }

  @SuppressWarnings("unchecked")
  public final String getEmail() {
    return (String) arguments.get("email");
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ToDeviceVerifyEmailAction that = (ToDeviceVerifyEmailAction) object;
    if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
      return false;
    }
    // Null-safe comparison, so two actions with null emails are equal.
    if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = 1;
    // Example: a null email gives 31 * 1 + 0 = 31, then 31 * 31 + 2131427431 = 2131428392; the
    // added constant is the value toString shows as actionId, and int arithmetic wraps on
    // overflow.
    result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
    result = 31 * result + 2131427431;
    return result;
  }

  @Override
  public final String toString() {
    return "ActionAuthCodeVerifyFragmentToDeviceVerifyEmailFragment(actionId=2131427431){"
        + "email=" + getEmail()
        + "}";
  }
}
