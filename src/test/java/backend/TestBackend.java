package backend;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.service.media.MediaBrowserService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import app.auth.AuthStore;
import com.zalsator.meltavan.services.audio.AudioPlaybackService;
import com.zalsator.meltavan.ui.login.LoginActivity;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.me.edispatchesapp.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The backend stand-in shared by every test of a run: the JDK builds its default SSL context, and
 * the app its HTTP clients, once, so there is one server (and one root certificate) per run.
 */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendState state() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        return server.state;
    }

    /** Runs the main looper until the condition holds; the app's requests finish on other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Signs in through the launcher's sign-in screen, as a user does, and waits for the stored session. */
    public static void signIn(String username, String password) throws Exception {
        // a new test has a new Application; the lifecycle library's shared factory still holds the last one
        Field shared = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        shared.setAccessible(true);
        shared.set(null, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.tet_username)).setText(username);
        ((EditText) login.findViewById(R.id.tet_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        await(() -> AuthStore.isSignedIn(login));
    }

    /** The host binds the app's playback service for the screens that browse it, as a device does. */
    public static void hostPlaybackService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlaybackService.class),
                Robolectric.buildService(AudioPlaybackService.class, bind).create().get().onBind(bind));
    }

    /** A text view on screen showing exactly the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
