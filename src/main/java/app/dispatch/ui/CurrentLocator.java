/*
 * Produces one current position as a LatLng for a single subscriber, trying sources in order and
 * stopping at the first usable fix. A location-settings check through the fallback client runs
 * first. The primary client's cached last location comes next, then a fresh single-fix request
 * through the primary client, and finally a single update from the platform LocationManager. The
 * volatile task's cancelled flag is checked between stages, and the result or an
 * EmptyLocationResultException is handed to the stored listener under lock.
 */
package app.dispatch.ui;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.WorkSource;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.ui.map.EmptyLocationResultException;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Api;
import app.callbacks.IndexedCall;
import app.common.Checks;
import androidx.core.content.ContextCompat;
import app.diagnostics.SupportDiagnostics;
import app.location.CancelContinuation;
import app.location.LocationClient;
import app.locationcalls.LocationCalls;
import app.locationrequest.LocationApiConfig;
import app.locationrequest.Priorities;
import app.locationrequest.SettingsRequest;
import app.locationrequest.SettingsResponse;
import app.locationrequest.SettingsStates;
import app.locationrequest.SingleFixRequest;
import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.services.CurrentLocationCall;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;
import app.concurrent.TaskExecutor;
import com.google.android.gms.tasks.CancellationTokenSource;

public final class CurrentLocator extends Call2 {
    /**
     * Read once in the constructor, so a permission granted later is not seen by this instance. It
     * gates only the fresh-fix stage, not the LocationManager stage.
     */
    public final boolean hasFinePermission;
    public final LocationClient fallbackClient;
    /**
     * Supplies the token for the fresh-fix request, and one source serves every subscription on
     * this instance.
     */
    public final CancellationTokenSource cancellationSource = new CancellationTokenSource();
    /**
     * Guards lastLocation and owns locationAvailable, the condition the platform-update stage
     * waits on.
     */
    public final ReentrantLock locationLock = new ReentrantLock();
    public final Condition locationAvailable = this.locationLock.newCondition();
    /**
     * Separate from locationLock; it serializes storing resultListener with delivering success or
     * error to it.
     */
    public final Object lock = new Object();

    /**
     * The primary client is built from the application context and the fallback client from the
     * context passed in; the fallback client is used only for the settings check. A missing
     * LocationManager fails construction with IllegalStateException instead of failing during a
     * subscription.
     */
    public CurrentLocator(Context context) {
        Context appContext = context.getApplicationContext();
        int apiVersion = LocationApiConfig.VERSION;
        this.primaryClient = new LocationClient(appContext, LocationClient.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        // Zero is PackageManager.PERMISSION_GRANTED.
        this.hasFinePermission = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
        this.locationManager = (LocationManager) context.getSystemService("location");
        if (this.locationManager == null) {
            throw new IllegalStateException("LocationManager service not available");
        }
        this.fallbackClient = new LocationClient(context, LocationClient.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public final LocationClient primaryClient;

    public final LocationManager locationManager;

    public final LocationUpdateListener locationListener = new LocationUpdateListener(this);

    /**
     * Volatile so that a cancelled flag set on another thread is seen by the checks between
     * stages.
     */
    public volatile CancellableTask task;

    public ResultCallback2 resultListener;

    /**
     * Filled for the platform stage; it is cleared under locationLock before each request so a
     * value left from an earlier run is not returned.
     */
    public Location lastLocation;

    @Override
    public final void subscribeActual(ResultCallback2 resultListener) {
        Location result = null;
        // A new task is created for every subscription and replaces the previous one in the shared
        // field.
        CancellableTask ourTask = new CancellableTask(this, 0);
        this.task = ourTask;
        synchronized (this.lock) {
            this.resultListener = resultListener;
            resultListener.a(this.task);
        }
        // If the task is already cancelled here, every stage is skipped, and because the final
        // block checks the same flag, the listener gets neither success nor error.
        if (!this.task.cancelled) {
            LocationClient settingsClient = this.fallbackClient;
            SettingsRequest settingsRequest = new SettingsRequest(new ArrayList<>(), false, false);
            com.google.android.material.bottomsheet.g_2 settingsCall = com.google.android.material.bottomsheet.g_2.b();
            settingsCall.d = new IndexedCall(settingsRequest, 9);
            settingsCall.c = 2426;
            // The time bounds handed to the stages are 5 seconds here, then 3, 15 and 15, adding
            // up to 38 seconds for a run through all four. An ExecutionException, TimeoutException
            // or CancellationException is only logged, and the stage's outcome is then read from
            // isSuccessful. An interrupt restores the thread's interrupt flag and the flow
            // continues.
            Task settingsTask = settingsClient.execute(0, settingsCall.a());
            try {
                com.google.common.util.concurrent.w_2.d(settingsTask, 5L, TimeUnit.SECONDS);
            } catch (ExecutionException e1) {
                SupportDiagnostics.logThrowable(e1);
            } catch (TimeoutException e2) {
                SupportDiagnostics.logThrowable(e2);
            } catch (CancellationException e3) {
                SupportDiagnostics.logThrowable(e3);
            } catch (InterruptedException e4) {
                Thread.currentThread().interrupt();
            }
            // A failed or empty settings response does not stop the search. Only a response whose
            // states report neither gpsUsable nor networkUsable skips straight to the error path.
            SettingsResponse response;
            SettingsStates states;
            // Look for a fix unless the settings check reports that no provider is usable
            if (!settingsTask.isSuccessful() || (response = (SettingsResponse) settingsTask.getResult()) == null
                    || (states = response.result.states) == null || states.gpsUsable || states.networkUsable) {
                if (!this.task.cancelled) {
                    LocationClient lastLocationClient = this.primaryClient;
                    com.google.android.material.bottomsheet.g_2 lastLocationCall = com.google.android.material.bottomsheet.g_2.b();
                    lastLocationCall.d = LocationCalls.LAST_LOCATION;
                    lastLocationCall.c = 2414;
                    Task lastLocationTask = lastLocationClient.execute(0, lastLocationCall.a());
                    try {
                        com.google.common.util.concurrent.w_2.d(lastLocationTask, 3L, TimeUnit.SECONDS);
                    } catch (ExecutionException e5) {
                        SupportDiagnostics.logThrowable(e5);
                    } catch (TimeoutException e6) {
                        SupportDiagnostics.logThrowable(e6);
                    } catch (CancellationException e7) {
                        SupportDiagnostics.logThrowable(e7);
                    } catch (InterruptedException e8) {
                        Thread.currentThread().interrupt();
                    }
                    if (lastLocationTask.isSuccessful()) {
                        // The cached fix is kept only if it is at most 300000 ms (five minutes)
                        // old and reports an accuracy of 200 m or less. For example, a fix 360000
                        // ms old, or one with accuracy 250, becomes null and the next stage runs.
                        result = (Location) lastLocationTask.getResult();
                        // Discard a cached fix that is stale or imprecise
                        if (result != null && (System.currentTimeMillis() - result.getTime() > 300000L || !result.hasAccuracy() || result.getAccuracy() > 200.0f)) {
                            result = null;
                        }
                    } else {
                        result = null;
                    }
                } else {
                    result = null;
                }
                // Reached with a null result when the cached fix was missing, stale or imprecise.
                // Without fine-location permission this stage is skipped and the platform stage is
                // tried next.
                if (result == null && this.hasFinePermission && !this.task.cancelled) {
                    LocationClient currentClient = this.primaryClient;
                    CancellationToken cancellationToken = this.cancellationSource.getToken();
                    Priorities.validate(100);
                    SingleFixRequest locationRequest = new SingleFixRequest(10000L, 0, 100, Long.MAX_VALUE, false, 0, new WorkSource(null), null);
                    if (cancellationToken != null) {
                        // The request is made only with a token whose cancellation has not been
                        // requested.
                        Checks.checkArgument("cancellationToken may not be already canceled", !cancellationToken.isCancellationRequested());
                    }
                    com.google.android.material.bottomsheet.g_2 builder = com.google.android.material.bottomsheet.g_2.b();
                    builder.d = new CurrentLocationCall(locationRequest, cancellationToken);
                    builder.c = 2415;
                    Task currentTask = currentClient.execute(0, builder.a());
                    if (cancellationToken != null) {
                        TaskCompletionSource completionSource = new TaskCompletionSource(cancellationToken);
                        CancelContinuation continuation = new CancelContinuation(completionSource);
                        currentTask.continueWith(TaskExecutor.DEFAULT, continuation);
                        // From here on, the wait and the result read use completionSource.getTask()
                        // rather than the client's own task.
                        currentTask = completionSource.getTask();
                    }
                    try {
                        com.google.common.util.concurrent.w_2.d(currentTask, 15L, TimeUnit.SECONDS);
                    } catch (ExecutionException e9) {
                        SupportDiagnostics.logThrowable(e9);
                    } catch (TimeoutException e10) {
                        SupportDiagnostics.logThrowable(e10);
                    } catch (CancellationException e11) {
                        SupportDiagnostics.logThrowable(e11);
                    } catch (InterruptedException e12) {
                        Thread.currentThread().interrupt();
                    }
                    // A failed task, or one not yet complete when the wait ended, leaves result
                    // null, so the platform stage runs next.
                    if (currentTask.isSuccessful()) {
                        result = (Location) currentTask.getResult();
                    }
                }
                // Last resort: ask the platform LocationManager for a single update
                if (result == null && !this.task.cancelled) {
                    try {
                        // The lock is held while lastLocation is cleared and the update is
                        // requested; await releases the lock while waiting and reacquires it
                        // before returning.
                        this.locationLock.lock();
                        this.lastLocation = null;
                        // Only enabled providers are considered, because the second argument is
                        // true.
                        String bestProvider = this.locationManager.getBestProvider(new Criteria(), true);
                        if (!com.bumptech.glide.c_2.u(bestProvider)) {
                            this.locationManager.requestSingleUpdate(bestProvider, this.locationListener, Looper.getMainLooper());
                            // await returns false after 15 seconds without a signal, which leaves
                            // result null; when it returns true, the fix is read from
                            // lastLocation.
                            if (this.locationAvailable.await(15L, TimeUnit.SECONDS)) {
                                result = this.lastLocation;
                            }
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    } finally {
                        // Runs on every exit from this stage, including an interrupt, so the
                        // listener is unregistered and the lock released even when no fix arrived.
                        this.locationManager.removeUpdates(this.locationListener);
                        this.locationLock.unlock();
                    }
                }
            }
        }
        // Both deliveries recheck cancelled and a non-null listener inside lock, so a cancellation
        // that lands after the stages finish still suppresses the callback.
        if (!this.task.cancelled) {
            if (result != null) {
                synchronized (this.lock) {
                    if (!this.task.cancelled && this.resultListener != null) {
                        // Only latitude and longitude are passed on; the fix's time, accuracy and
                        // provider are dropped.
                        this.resultListener.onSuccess(new LatLng(result.getLatitude(), result.getLongitude()));
                    }
                }
                return;
            }
            // Every path that ends without a fix arrives here, including the case where settings
            // reported no usable provider.
            EmptyLocationResultException exc = new EmptyLocationResultException("No results from location provider");
            synchronized (this.lock) {
                if (!this.task.cancelled && this.resultListener != null) {
                    this.resultListener.onError(exc);
                }
            }
        }
    }
}
