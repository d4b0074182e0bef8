/*
 * Reads the required phoneNumberEnd string from a Bundle into a map and exposes it through a
 * getter with value-based equals, hashCode and toString.
 */
package app.login;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Navigation arguments holding {@code phoneNumberEnd}, the end of the phone number.
 */
public final class DeviceVerifyFragmentArgs {
  /**
   * Keyed by argument name; fromBundle stores the single phoneNumberEnd entry here.
   */
  public final HashMap values = new HashMap<>();

  @SuppressWarnings("unchecked")
  public static DeviceVerifyFragmentArgs fromBundle(Bundle bundle) {
    DeviceVerifyFragmentArgs __result = new DeviceVerifyFragmentArgs();
    // The class loader is set before any value is read, so unparcelling uses this class's loader.
    bundle.setClassLoader(DeviceVerifyFragmentArgs.class.getClassLoader());
    // A missing key and a key mapped to null both throw IllegalArgumentException, so an instance
    // returned from here always holds a non-null string.
    if (bundle.containsKey("phoneNumberEnd")) {
      String phoneNumberEnd;
      phoneNumberEnd = bundle.getString("phoneNumberEnd");
      if (phoneNumberEnd == null) {
        throw new IllegalArgumentException("Argument \"phoneNumberEnd\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("phoneNumberEnd", phoneNumberEnd);
    } else {
      throw new IllegalArgumentException("Required argument \"phoneNumberEnd\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getPhoneNumberEnd() {
    return (String) values.get("phoneNumberEnd");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    DeviceVerifyFragmentArgs that = (DeviceVerifyFragmentArgs) object;
    // Two instances differ when only one of them has the key, before the values are compared at
    // all.
    if (values.containsKey("phoneNumberEnd") != that.values.containsKey("phoneNumberEnd")) {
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
    // Starts from 1, so a value with hash h gives 31 + h and a missing value gives 31.
    result = 31 * result + (getPhoneNumberEnd() != null ? getPhoneNumberEnd().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DeviceVerifyFragmentArgs{"
        + "phoneNumberEnd=" + getPhoneNumberEnd()
        + "}";
  }
}
