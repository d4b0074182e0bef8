/*
 * Runs ToastRunnable under Robolectric and checks that the toast it shows carries the message it
 * was given.
 */
package app.notification;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.me.edispatchesapp.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
// A plain Application while MainApplication is kept out of the build (build/kept-out.txt)
@Config(application = Application.class)
public class ToastRunnableTest {

    @Test
    public void showsTheMessageAsAToastFromTheLinkedResources() {
        Context context = ApplicationProvider.getApplicationContext();
        String message = context.getString(R.string.abc_action_bar_home_description);

        new ToastRunnable(0, context, message).run();
        // Draining the main looper first runs any work posted to it, so a toast shown through a
        // posted call is recorded before the check.
        ShadowLooper.idleMainLooper();

        // The expected text is the English value of an AppCompat string from the library resources
        // linked into the app's R.
        assertEquals("Navigate home", ShadowToast.getTextOfLatestToast());
    }
}
