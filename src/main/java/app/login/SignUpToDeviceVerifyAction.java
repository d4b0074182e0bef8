/*
 * Navigation from the sign-up screen to device verification, carrying the end of the phone number
 * as its single string argument. b() gives the action id and a() builds the argument Bundle;
 * equals, hashCode and toString use the same argument and id.
 */
package app.login;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import java.util.HashMap;

import org.me.edispatchesapp.R;

public final class SignUpToDeviceVerifyAction implements u1.z_2 {
    public final HashMap arguments = new HashMap();

    public SignUpToDeviceVerifyAction(@NonNull String phoneNumberEnd) {
        // Null is rejected at construction with IllegalArgumentException, so the constructor
        // always leaves the key set.
        if (phoneNumberEnd == null) {
            throw new IllegalArgumentException("Argument \"phoneNumberEnd\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("phoneNumberEnd", phoneNumberEnd);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle a() {
        Bundle __outBundle = new Bundle();
        // Without the key the Bundle is returned empty.
        if (this.arguments.containsKey("phoneNumberEnd")) {
            String phoneNumberEnd = (String) this.arguments.get("phoneNumberEnd");
            __outBundle.putString("phoneNumberEnd", phoneNumberEnd);
        }
        return __outBundle;
    }

    @IdRes
    public int b() {
        return R.id.action_signUpFragment_to_deviceVerifyFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhoneNumberEnd() {
        return (String) this.arguments.get("phoneNumberEnd");
    }

    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            SignUpToDeviceVerifyAction that = (SignUpToDeviceVerifyAction) object;
            if (this.arguments.containsKey("phoneNumberEnd") != that.arguments.containsKey("phoneNumberEnd")) {
                return false;
            } else if (this.getPhoneNumberEnd() != null ? !this.getPhoneNumberEnd().equals(that.getPhoneNumberEnd()) : that.getPhoneNumberEnd() != null) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 1;
        // Example: result = 31 * (31 + the argument's hash) + b(), and a null argument contributes
        // 0.
        result = 31 * result + (this.getPhoneNumberEnd() != null ? this.getPhoneNumberEnd().hashCode() : 0);
        result = 31 * result + this.b();
        return result;
    }

    public String toString() {
        return "ActionSignUpFragmentToDeviceVerifyFragment(actionId=" + this.b() + "){phoneNumberEnd=" + this.getPhoneNumberEnd() + "}";
    }
}
