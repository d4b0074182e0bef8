/*
 * Holds the navigation arguments for the email device-verification screen in a map, with equality,
 * hashing and printing all keyed on the "email" entry.
 */
package app.login;

import java.util.HashMap;

public final class DeviceVerifyEmailArgs {
  /**
   * The map starts empty and nothing here adds to it, so getEmail returns null until a caller puts
   * an "email" key.
   */
  public final HashMap arguments = new HashMap();

  public String getEmail() {
    return (String) arguments.get("email");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    DeviceVerifyEmailArgs that = (DeviceVerifyEmailArgs) object;
    // Key presence is compared first, so a map with "email" mapped to null is not equal to one
    // without the key, although both give the same hash.
    if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
      return false;
    }
    if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DeviceVerifyEmailFragmentArgs{"
        + "email=" + getEmail()
        + "}";
  }
}
