/*
 * Multi-purpose callback whose int taskType, fixed at construction, selects what each interface
 * method does. accept logs a Throwable through ErrorSnackbars under a context label picked by the
 * code, and a dispatches to one of five listener methods. The two-argument apply builds
 * Credentials. then either returns a fixed number or unwraps a finished task's result bundle into
 * a string. The one-argument apply either encodes a PriorityMessage to bytes or wraps a LatLng in
 * a location-bias request.
 */
package app.dispatch2;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.zalsator.meltavan.ui.map.LocationBias;

import account.Credentials;
import app.data.DatabaseHolder;
import app.dispatch.ui.LocationBiasRequest;
import app.map.MapOwner;
import com.zalsator.meltavan.data.models.PriorityMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Optional;
import java.util.concurrent.CancellationException;

public final class TaskHandler implements
        app.functions.Consumer,
        gd.b_2,
        z2.y_2,
        s7.c_2,
        qa.a_2,
        z4.e_2,
        functions.ActionCallback {

    /**
     * One instance serves one purpose; any code that a method doesn't list falls to that method's
     * default branch.
     */
    public final int taskType;

    public TaskHandler(int taskId) {
        this.taskType = taskId;
    }

    public TaskHandler(MapOwner owner) {
        // The owner argument is not kept; this constructor only fixes the code at 21.
        this.taskType = 21;
    }

    @Override
    public void a(z2.x_2 listener, z2.z_2 data, boolean flag) {
        // Codes 13 to 16 each call one listener method, with or without data; every other code,
        // such as 21, calls f().
        switch (taskType) {
            case 13:
                listener.e(data);
                break;
            case 14:
                listener.d(data);
                break;
            case 15:
                listener.b(data);
                break;
            case 16:
                listener.a();
                break;
            default:
                listener.f();
        }
    }

    @Override
    public void accept(Object o) {
        // The argument must be a Throwable. Codes 0 to 11 and 23 to 27 carry their own label, and
        // several share one; for example 3, 6 and 8 all log "play".
        switch (taskType) {
            case 0:
                ErrorSnackbars.logError( "forward", (Throwable) o);
                break;
            case 1:
                ErrorSnackbars.logError( "clearing audio", (Throwable) o);
                break;
            case 2:
                ErrorSnackbars.logError( "pause", (Throwable) o);
                break;
            case 3:
                ErrorSnackbars.logError( "play", (Throwable) o);
                break;
            case 4:
                ErrorSnackbars.logError( "replay", (Throwable) o);
                break;
            case 5:
                ErrorSnackbars.logError( "prepare", (Throwable) o);
                break;
            case 6:
                ErrorSnackbars.logError( "play", (Throwable) o);
                break;
            case 7:
                ErrorSnackbars.logError( "pause", (Throwable) o);
                break;
            case 8:
                ErrorSnackbars.logError( "play", (Throwable) o);
                break;
            case 9:
                ErrorSnackbars.logError( "forward", (Throwable) o);
                break;
            case 10:
                ErrorSnackbars.logError( "getting username from preferences", (Throwable) o);
                break;
            case 11:
                ErrorSnackbars.logError( "setting admin Link Name", (Throwable) o);
                break;
            case 23:
                ErrorSnackbars.logError("updating on expired", (Throwable) o);
                break;
            case 24:
                ErrorSnackbars.logError("playing stream", (Throwable) o);
                break;
            case 25:
                ErrorSnackbars.logError("updating audio alert from db", (Throwable) o);
                break;
            case 26:
                ErrorSnackbars.logError("fetchDetailsIfNeeded", (Throwable) o);
                break;
            case 27:
                ErrorSnackbars.logError("get last stream", (Throwable) o);
                break;
            // Any unlisted code, including 12 to 22, logs under "finding table delimiter".
            default:
                ErrorSnackbars.logError( "finding table delimiter", (Throwable) o);
        }
    }

    @Override
    public Object apply(Object o, Object o2) {
        // Ignores taskType; both arguments must be Strings, passed in order as the two Credentials
        // constructor arguments.
        return new Credentials((String)o, (String)o2);
    }

    @Override
    public Object then(s7.j task) throws Exception {
        int result;
        // Codes 18 and 19 ignore the task and return boxed 403 and -1; all other codes treat the
        // task as an s7.q_2 and unwrap it.
        switch (taskType) {
            case 18:
                result = 403;
                break;
            case 19:
                result = -1;
                break;
            default: {
                s7.q_2 completedTask = (s7.q_2) task;
                Object taskResult;
                // Reads the task's fields while synchronized on its field a. If d is set it throws
                // CancellationException, an IOException in f is rethrown as is, and any other
                // non-null f is wrapped in RuntimeExecutionException; otherwise e is the result.
                synchronized (completedTask.a) {
                    r6.f0_2.j("Task is not yet complete", completedTask.c);
                    if (completedTask.d) {
                        throw new CancellationException("Task is already canceled.");
                    }
                    if (IOException.class.isInstance(completedTask.f)) {
                        throw IOException.class.cast(completedTask.f);
                    }
                    Exception failure = completedTask.f;
                    if (failure != null) {
                        throw new RuntimeExecutionException(failure);
                    }
                    taskResult = completedTask.e;
                }
                Bundle bundle = (Bundle) taskResult;
                // A missing result bundle is reported as SERVICE_NOT_AVAILABLE.
                if (bundle == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                // registration_id wins, then unregistered; error is examined only when both are
                // absent. For example, a bundle holding only error "RST" throws INSTANCE_ID_RESET,
                // any other error text becomes the IOException message, and a bundle with none of
                // the three keys throws SERVICE_NOT_AVAILABLE.
                String value = bundle.getString("registration_id");
                if (value == null) {
                    value = bundle.getString("unregistered");
                    if (value == null) {
                        String error = bundle.getString("error");
                        if ("RST".equals(error)) {
                            throw new IOException("INSTANCE_ID_RESET");
                        }
                        if (error != null) {
                            throw new IOException(error);
                        }
                        io.sentry.android.core.p0_2.l("FirebaseMessaging", "Unexpected response: " + bundle,
                                new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }
                return value;
            }
        }
        return result;
    }

    @Override
    public Object apply(Object o) {
        switch (taskType) {
            // Code 22 serializes the PriorityMessage through the shared DatabaseHolder.encoder
            // into an in-memory byte buffer.
            case 22:
                PriorityMessage msg = (PriorityMessage) o;
                q3.m_2 encoder = DatabaseHolder.encoder;

                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                try {
                    encoder.a0(msg, buffer);
                } catch (IOException e) {
                    // ignored; whatever was written so far is returned
                }

                return buffer.toByteArray();
            default:
                // Every other code expects a LatLng and returns it inside a present Optional as a
                // SUBSCRIBER location-bias request.
                LatLng latLng = (LatLng) o;
                return Optional.of(new LocationBiasRequest(latLng, LocationBias.Type.SUBSCRIBER));
        }
    }
}
