/*
 * Describes the navigation from the admin-link screen to the finish-setup screen: b() gives the
 * action id, and a() builds the argument Bundle from the arguments map.
 */
package app.login;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import java.util.HashMap;

import org.me.edispatchesapp.R;

public final class AdminLinkToFinishSetupAction implements u1.z_2 {
  public final HashMap arguments = new HashMap();

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle a() {
    Bundle __outBundle = new Bundle();
    // A missing isAdminLinked key is written as false, so the destination always receives the
    // flag.
    if (arguments.containsKey("isAdminLinked")) {
      boolean isAdminLinked = (boolean) arguments.get("isAdminLinked");
      __outBundle.putBoolean("isAdminLinked", isAdminLinked);
    } else {
      __outBundle.putBoolean("isAdminLinked", false);
    }
    return __outBundle;
  }

  @Override
  @IdRes
  public int b() {
    return R.id.action_adminLinkNuxFragment_to_finishSetupFragment;
  }

  @SuppressWarnings("unchecked")
  public boolean getAdminLinked() {
    // Unboxing needs the key to be present, otherwise it throws NullPointerException; equals,
    // hashCode and toString all call this.
    return (boolean) arguments.get("isAdminLinked");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AdminLinkToFinishSetupAction that = (AdminLinkToFinishSetupAction) object;
    if (arguments.containsKey("isAdminLinked") != that.arguments.containsKey("isAdminLinked")) {
      return false;
    }
    return getAdminLinked() == that.getAdminLinked();
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with the flag true the result is 31 * (31 + 1) + b(), which is 992 plus the action
    // id.
    result = 31 * result + (getAdminLinked() ? 1 : 0);
    result = 31 * result + b();
    return result;
  }

  @Override
  public String toString() {
    return "ActionAdminLinkNuxFragmentToFinishSetupFragment(actionId=" + b() + "){"
        + "isAdminLinked=" + getAdminLinked()
        + "}";
  }

}
