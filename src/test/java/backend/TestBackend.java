package backend;

import java.util.function.BooleanSupplier;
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
}
