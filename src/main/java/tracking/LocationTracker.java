package tracking;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.WorkSource;

import app.location.LocationClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.location.LocationResult;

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
 * known location with the event and response status, then schedules the next one; from the first
 * update on, each fix the fused-location client hands on (c) is sent as well. Once the deadline
 * (epoch seconds) has passed, tracking stops and the listener is told on the main thread.
 */
public final class LocationTracker extends i7.d_2 {
    /** Seconds between two location reports. */
    public static final long UPDATE_INTERVAL_SECONDS = 60L;

    public final Context context;
    public final StatusListener listener;
    public LocationRequest request;
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public final AtomicLong deadline = new AtomicLong();
    public ScheduledExecutorService executor;
    /** The fused-location client the tracker takes fixes from, set by the first update. */
    public LocationClient client;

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
        synchronized (this) {
            if (client != null) {
                client.removeLocationUpdates(this);
            }
        }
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
        synchronized (this) {
            if (client == null && !stopped.get()) {
                client = new LocationClient(context, LocationClient.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
                com.google.android.gms.location.LocationRequest updates = new com.google.android.gms.location.LocationRequest(100,
                        UPDATE_INTERVAL_SECONDS * 1000L, 0L, 0L, Long.MAX_VALUE, Long.MAX_VALUE, Integer.MAX_VALUE, 0.0f, false,
                        0L, 0, 0, false, new WorkSource(), null);
                client.d(updates, this, Looper.getMainLooper());
            }
        }
        send(lastKnownLocation());
        if (!stopped.get()) {
            scheduleUpdate(UPDATE_INTERVAL_SECONDS);
        }
    }

    /** A fix the fused-location client hands on: the newest of the result is sent off the main thread. */
    @Override
    public void c(LocationResult result) {
        Location location = result.q.isEmpty() ? null : result.q.get(result.q.size() - 1);
        if (!stopped.get() && location != null) {
            executor.execute(() -> send(location));
        }
    }

    private void send(Location location) {
        try {
            if (location != null && !stopped.get()) {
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
