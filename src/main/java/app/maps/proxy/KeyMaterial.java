package app.maps.proxy;

import android.content.Context;
import android.util.Base64;

import com.bumptech.glide.c_2;

import app.prefs.DefaultPreferences;

/**
 * The key material of the old encrypted preferences, kept Base64-encoded in the default
 * preferences under the hashed, lower-cased name.
 */
public final class KeyMaterial {
    private KeyMaterial() {
    }

    /** An empty array when nothing is stored under the name. */
    public static byte[] load(Context context, String name) {
        String stored = DefaultPreferences.get(context).getString(c_2.B(name.toLowerCase()), "");
        if (c_2.u(stored)) {
            return new byte[0];
        }
        return Base64.decode(stored, Base64.DEFAULT);
    }
}
