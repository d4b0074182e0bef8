// Stands in for appcompat's AppCompatDelegate under its shortened name; hands on to the served one.
package h;

public final class r_2 {
    private r_2() {
    }

    /** Sets the app's night mode (setDefaultNightMode). */
    public static void l(int mode) {
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(mode);
    }
}
