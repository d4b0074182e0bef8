package app.splash;

import android.app.Activity;

/**
 * From API 31 the platform draws the splash screen itself; install() only has to move the
 * activity on to its post-splash theme, as before API 31.
 */
public final class SplashControllerApi31 extends SplashController {

    public SplashControllerApi31(Activity activity) {
        super(activity);
    }
}
