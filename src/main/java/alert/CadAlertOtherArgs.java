package alert;

import android.os.Bundle;

/**
 * Navigation arguments for the other-fields screen of a CAD alert: the required int alertId.
 */
public final class CadAlertOtherArgs {
    public final int alertId;

    public CadAlertOtherArgs(int alertId) {
        this.alertId = alertId;
    }

    /** Throws IllegalArgumentException when the bundle has no alertId. */
    public static CadAlertOtherArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(CadAlertOtherArgs.class.getClassLoader());
        if (!bundle.containsKey("alertId")) {
            throw new IllegalArgumentException("Required argument \"alertId\" is missing and does not have an android:defaultValue");
        }
        return new CadAlertOtherArgs(bundle.getInt("alertId"));
    }

    public int getAlertId() {
        return alertId;
    }
}
