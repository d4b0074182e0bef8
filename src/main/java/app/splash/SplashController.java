package app.splash;

import android.app.Activity;
import android.util.TypedValue;

/**
 * Starting-window handling before API 31: the launch theme shows the splash, and install()
 * switches the activity to the theme named by its postSplashScreenTheme attribute, if the launch
 * theme sets one. Call it before super.onCreate.
 */
public class SplashController {
    public final Activity activity;

    public SplashController(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        int attr = activity.getResources().getIdentifier("postSplashScreenTheme", "attr", activity.getPackageName());
        TypedValue value = new TypedValue();
        if (attr != 0 && activity.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
            activity.setTheme(value.resourceId);
        }
    }
}
