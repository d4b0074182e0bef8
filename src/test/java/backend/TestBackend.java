package backend;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.service.media.MediaBrowserService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.WorkInfo;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;
import app.auth.AuthStore;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.firebase.messaging.RemoteMessage;
import com.zalsator.meltavan.services.audio.AudioPlaybackService;
import com.zalsator.meltavan.ui.login.LoginActivity;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.function.ThrowingRunnable;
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

    /** A member of a new organisation (its name and " Rescue"), signed in through the sign-in screen; gives the signin id. */
    public static int signedInMember(BackendState state, String name) throws Exception {
        int org = state.addSubscriber(name + " Rescue");
        int station = state.addSubAccount(org, name + " Station", 0, true);
        int user = state.addUser(name, "secret", "Kim", name, name + "@mail.test", "555-0110");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        signIn(name, "secret");
        return user;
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

    /** A new test has a new Application; WorkManager still holds the one of an earlier test. */
    public static void workManagerFor(Application app) throws Exception {
        for (String field : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            Field instance = WorkManagerImpl.class.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        }
        androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
    }

    /** The device's job scheduler starts the app's queued work of the name, as Android does once the network is up. */
    public static void hostWork(Application app, String name) throws Exception {
        WorkManagerImpl work = WorkManagerImpl.getInstance(app);
        await(() -> {
            try {
                return !work.getWorkInfosForUniqueWork(name).get().isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // the job service takes the job off the main thread
        Thread jobs = new Thread(() -> {
            try {
                for (WorkInfo info : work.getWorkInfosForUniqueWork(name).get()) {
                    work.getProcessor().startWork(new StartStopToken(new WorkGenerationalId(info.getId().toString(), info.getGeneration())));
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        jobs.start();
        jobs.join();
    }

    /** The last push of a type the backend sent to a signin, as the push service hands its data on. */
    public static RemoteMessage lastPush(BackendState state, int signinId, String type) {
        List<ObjectNode> pushes = state.where("outbox", "signinId", signinId);
        pushes.removeIf(p -> !type.equals(p.path("type").asText()));
        Bundle data = new Bundle();
        data.putString("type", type);
        pushes.get(pushes.size() - 1).get("data").fields().forEachRemaining(field -> {
            if (!field.getValue().isNull()) data.putString(field.getKey(), field.getValue().asText());
        });
        return new RemoteMessage(data);
    }

    /**
     * What reaches RxJava's error handler while the job runs (on a device, what the app's handler does
     * not take ends the app); the app's handler is put back after.
     */
    public static List<Throwable> rxErrorsDuring(ThrowingRunnable job) throws Throwable {
        Consumer<? super Throwable> app = RxJavaPlugins.getErrorHandler();
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            job.run();
        } finally {
            RxJavaPlugins.setErrorHandler(app);
        }
        return errors;
    }

    /** The first fragment of the class under the manager, at any depth, or null. */
    public static <T> T fragment(FragmentManager fragments, Class<T> type) {
        for (Fragment fragment : fragments.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T child = fragment(fragment.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /**
     * The host's media session service for a controller of the app's playback session, which
     * Robolectric leaves unjoined: the controller's calls reach the session's callback (onCommand,
     * onPrepare, onPlay...) with the flags the service's session sets (FLAG_HANDLES_QUEUE_COMMANDS;
     * Robolectric's session keeps none), and the session's metadata and playback state reach the
     * controller's callbacks, as the system's session record hands them on. Gives the playback service.
     */
    public static AudioPlaybackService hostMediaSession(android.support.v4.media.session.MediaControllerCompat controller) throws Exception {
        Object impl = ((java.util.concurrent.atomic.AtomicReference<?>) field(controller.getSessionToken().getExtraBinder(), "mMediaSessionImplRef")).get();
        Object sessionFwk = field(impl, "mSessionFwk");
        Object callbacks = field(sessionFwk, "mCbStub");
        android.media.session.MediaController controllerFwk = (android.media.session.MediaController) controller.getMediaController();
        org.robolectric.shadows.ShadowMediaController shadow = Shadows.shadowOf(controllerFwk);
        Class<?> sessionController = Class.forName("android.media.session.ISessionController");
        setField(controllerFwk, "mSessionBinder", java.lang.reflect.Proxy.newProxyInstance(sessionController.getClassLoader(), new Class<?>[] {sessionController}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("getFlags")) {
                return (long) android.support.v4.media.session.MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS;
            }
            String target = name.equals("sendCommand") ? "onCommand" : name.equals("sendCustomAction") ? "onCustomAction"
                    : name.equals("skipToQueueItem") ? "onSkipToTrack" : "on" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            for (java.lang.reflect.Method callback : callbacks.getClass().getMethods()) {
                if (callback.getName().equals(target) && args != null && callback.getParameterCount() == args.length + 2) {
                    Object[] call = new Object[args.length + 2];
                    call[0] = args[0];
                    call[1] = android.os.Process.myPid();
                    call[2] = android.os.Process.myUid();
                    System.arraycopy(args, 1, call, 3, args.length - 1);
                    return callback.invoke(callbacks, call);
                }
            }
            return none(method.getReturnType());
        }));
        Class<?> session = Class.forName("android.media.session.ISession");
        setField(sessionFwk, "mBinder", java.lang.reflect.Proxy.newProxyInstance(session.getClassLoader(), new Class<?>[] {session}, (proxy, method, args) -> {
            if (method.getName().equals("setMetadata")) {
                shadow.setMetadata((android.media.MediaMetadata) args[0]);
                shadow.executeOnMetadataChanged((android.media.MediaMetadata) args[0]);
            } else if (method.getName().equals("setPlaybackState")) {
                shadow.setPlaybackState((android.media.session.PlaybackState) args[0]);
                shadow.executeOnPlaybackStateChanged((android.media.session.PlaybackState) args[0]);
            }
            return none(method.getReturnType());
        }));
        return ((app.media.MediaSessionCallback) field(impl, "mCallback")).service;
    }

    /** What a host call with nothing to tell answers; the session's queue goes to a binder that takes it. */
    private static Object none(Class<?> type) {
        if (type == boolean.class) {
            return Boolean.FALSE;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        return type == android.os.IBinder.class ? new android.os.Binder() : null;
    }

    private static Object field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name + " in " + java.util.Arrays.toString(owner.getClass().getDeclaredFields()));
    }

    private static void setField(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
