/*
 * Holds the two navigation arguments of the alert detail screen, title and detail, in a map, and
 * rebuilds them from a Bundle with strict checks. Value semantics come from equals, hashCode and
 * toString over those two entries.
 */
package app.alert;

import android.os.Bundle;

import java.util.HashMap;

public final class CadAlertDetailArgs {
    public final HashMap values = new HashMap();

    /**
     * Checks title before detail, so a bundle missing both reports the title error. Each key must
     * be present and its string non-null, otherwise an IllegalArgumentException is thrown and no
     * object is returned.
     */
    public static CadAlertDetailArgs fromBundle(Bundle bundle) {
        CadAlertDetailArgs cadAlertDetailFragmentArgs = new CadAlertDetailArgs();
        // The class loader is set on the bundle before any read, so values are unparcelled with
        // this app's loader.
        bundle.setClassLoader(CadAlertDetailArgs.class.getClassLoader());
        if (bundle.containsKey("title")) {
            String string = bundle.getString("title");
            if (string != null) {
                cadAlertDetailFragmentArgs.values.put("title", string);
                if (bundle.containsKey("detail")) {
                    String string2 = bundle.getString("detail");
                    if (string2 != null) {
                        cadAlertDetailFragmentArgs.values.put("detail", string2);
                        return cadAlertDetailFragmentArgs;
                    }
                    throw new IllegalArgumentException("Argument \"detail\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Required argument \"detail\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }

    public final String getDetail() {
        return (String) this.values.get("detail");
    }

    public final String getTitle() {
        return (String) this.values.get("title");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CadAlertDetailArgs.class != obj.getClass()) {
            return false;
        }
        CadAlertDetailArgs cadAlertDetailFragmentArgs = (CadAlertDetailArgs) obj;
        // Presence is compared separately from value because an absent key and a key mapped to
        // null both read back as null.
        if (this.values.containsKey("title") != cadAlertDetailFragmentArgs.values.containsKey("title")) {
            return false;
        }
        if (getTitle() == null ? cadAlertDetailFragmentArgs.getTitle() != null : !getTitle().equals(cadAlertDetailFragmentArgs.getTitle())) {
            return false;
        }
        if (this.values.containsKey("detail") != cadAlertDetailFragmentArgs.values.containsKey("detail")) {
            return false;
        }
        return getDetail() == null ? cadAlertDetailFragmentArgs.getDetail() == null : getDetail().equals(cadAlertDetailFragmentArgs.getDetail());
    }

    public final int hashCode() {
        // Combines the two hashes as (title + 31) * 31 + detail, with null counted as 0. For
        // example, both null gives 31 * 31 = 961, and a title hashing to 1 with no detail gives 32
        // * 31 = 992.
        return (((getTitle() != null ? getTitle().hashCode() : 0) + 31) * 31) + (getDetail() != null ? getDetail().hashCode() : 0);
    }

    public final String toString() {
        return "CadAlertDetailFragmentArgs{title=" + getTitle() + ", detail=" + getDetail() + "}";
    }
}
