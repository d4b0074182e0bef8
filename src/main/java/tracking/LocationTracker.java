package tracking;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.zalsator.meltavan.data.models.legacy.EDResponderLocation;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import api.ApiRepository;
import app.auth.AuthStore;
import app.diagnostics.SupportDiagnostics;

/**
 * Reports the responder's location for one event while tracking runs: each update sends the last
 * known location with the event and response status, then schedules the next one. Once the
 * deadline (epoch seconds) has passed, tracking stops and the listener is told on the main thread.
 */
public final class LocationTracker {
    /** Seconds between two location reports. */
    public static final long UPDATE_INTERVAL_SECONDS = 60L;

    public final Context context;
    public final StatusListener listener;
    public LocationRequest request;
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public final AtomicLong deadline = new AtomicLong();
    public ScheduledExecutorService executor;

    public LocationTracker(Context context, StatusListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void scheduleUpdate(long delaySeconds) {
        executor.schedule(this::update, delaySeconds, TimeUnit.SECONDS);
    }

    /** Stops tracking; an update already running sends nothing more. */
    public void stop() {
        stopped.set(true);
        ScheduledExecutorService running = executor;
        if (running != null) {
            running.shutdownNow();
        }
    }

    private void update() {
        if (stopped.get()) {
            return;
        }
        if (System.currentTimeMillis() / 1000L > deadline.get()) {
            stop();
            new Handler(Looper.getMainLooper()).post(() -> listener.accept(null));
            return;
        }
        try {
            Location location = lastKnownLocation();
            if (location != null) {
                String signinId = (String) AuthStore.getSecureValue(context, "signinId").blockingGet();
                EDResponderLocation body = new EDResponderLocation(signinId, location.getLatitude(), location.getLongitude(),
                        location.hasAltitude() ? location.getAltitude() : null,
                        location.hasAccuracy() ? (double) location.getAccuracy() : null,
                        request.eventLinkId, request.status);
                new ApiRepository(context).authApi.updateResponse(body).execute();
            }
        } catch (Exception e) {
            // A failed report is logged; the next one is still scheduled.
            SupportDiagnostics.logThrowable(e);
        }
        if (!stopped.get()) {
            scheduleUpdate(UPDATE_INTERVAL_SECONDS);
        }
    }

    /** The newest fix of the GPS and network providers, or null when there is none. */
    @SuppressWarnings("MissingPermission")
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        return best;
    }
}
