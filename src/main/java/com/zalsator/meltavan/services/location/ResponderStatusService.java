/*
 * Runs a location foreground service that sends responder statuses to the server and tracks
 * location for one event at a time. onCreate checks location permission, registers the location
 * channel, starts the foreground with notification 131 and a stop action, and then builds
 * statusController around a StatusListener. onStartCommand reads an action of "start" or "stop": a
 * start of type "location" begins or ends tracking, and a start of type "status" sends the
 * response through one of three request chains chosen by eventLinkId, alertUrl or cadId, each
 * added to disposables. The static builders create the intents and PendingIntents carrying these
 * extras, and handleLocationResult decides whether tracking continues after a status is sent.
 * Empty, unknown or unhandled requests end in shutdownForegroundService.
 */
package com.zalsator.meltavan.services.location;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import api.ApiRepository;
import api.ResponseMapper;
import app.async.Call2;
import app.rx.SubscribeOnOperator;
import app.callbacks.ActionCallbacks;
import app.channels.NotificationChannels;
import app.diagnostics.SupportDiagnostics;
import app.disposables.DisposableSet;
import helpers.ServiceHelper;
import app.api.ApiResponse;
import app.operators.MappedOperator;
import permissions.LocationPermissions;
import accountrepo.ResultMapper;
import app.mainthread.MainScheduler;
import servicecompat.ServiceCompatHelper;
import app.rx.internal.IoScheduler;
import tracking.CadStatusRequest;
import tracking.LocationRequest;
import tracking.LocationTracker;
import tracking.StatusListener;
import tracking.StatusUpdateRequest;
import app.rx.Schedulers;

import com.bumptech.glide.c_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalsator.meltavan.data.models.Alert;
import com.zalsator.meltavan.data.models.legacy.EDAudioAlert;
import com.zalsator.meltavan.ui.availability.DispatchCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.me.edispatchesapp.R;

public class ResponderStatusService extends Service {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Assigned at the end of onCreate, so it stays null when location permission was missing. Its
     * activeHandle holds the current LocationTracker, listener is the StatusListener handed to new
     * trackers, repository is the ApiRepository and primary is passed to respond.
     */
    public ServiceHelper statusController;
    /**
     * Stops any running tracker, disposes pending requests, leaves the foreground and stops the
     * service; the disposed check avoids a second dispose when onDestroy runs the same steps.
     */
    public final void shutdownForegroundService() {
        SupportDiagnostics.logVerbose("ResponderStatusService::shutdownForegroundService");
        ServiceHelper controller = statusController;
        if (controller != null) {
            LocationTracker tracker = (LocationTracker) controller.activeHandle;
            if (tracker != null) {
                tracker.stop();
            }
        }

        SupportDiagnostics.logVerbose("ResponderStatusService::dispose");
        disposables.clear();
        if (!disposables.disposed) {
            disposables.dispose();
        }
        stopForeground(true);
        stopSelf();
    }

    /**
     * Collects the callbacks of every status request so shutdown or destroy can cancel those still
     * pending.
     */
    public final DisposableSet disposables = new DisposableSet(0);

    @Override
    public final void onCreate() {
        super.onCreate();

        SupportDiagnostics.logVerbose("ResponderStatusService::onCreate");

        // Without location permission the service stops before the foreground is started, and
        // statusController stays null.
        if (!LocationPermissions.hasLocationPermission(this)) {
            SupportDiagnostics.logSentryWarning("ResponderStatusService: Cannot start foreground service - location permissions not granted");
            stopSelf();
            return;
        }

        SupportDiagnostics.logVerbose("ResponderStatusService::startServiceInForeground");

        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        AudioAttributes audioAttributes = NotificationChannels.AUDIO_ATTRIBUTES;

        /* Register Channel */
        NotificationChannel notificationChannel = NotificationChannels.createChannel("meltavan_notification_location", getString(R.string.location_channel_name), getString(R.string.location_channel_summary));
        // The channel is registered before the notification below is built with its id.
        manager.createNotificationChannel(notificationChannel);

        /* Show foreground notification */
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "meltavan_notification_location");
        builder.setSmallIcon(R.drawable.ic_stat_notify);
        builder.setAutoCancel(true);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        builder.setShowWhen(false);
        builder.setContentText(getText(R.string.location_channel_desc));

        /* stop button */
        String stopLabel = getString(R.string.action_stop);
        Intent stopIntent = new Intent(this, ResponderStatusService.class);
        // The stop action starts this service again with action "stop", which onStartCommand turns
        // into shutdownForegroundService.
        stopIntent.putExtra("com.zalsator.meltavan.services.location.action", "stop");

        // FLAG_CANCEL_CURRENT replaces any earlier stop PendingIntent with request code 6365, and
        // FLAG_IMMUTABLE keeps its intent from being altered by the notification host.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        builder.addAction(R.drawable.ic_clear, stopLabel, PendingIntent.getService(this, 6365, stopIntent, flags));

        /* 8: location foreground service type */
        ServiceCompatHelper.startForegroundCompat(this, 131, builder.build(), 8, null);
        // Created only after the foreground has started; its StatusListener becomes the listener
        // of every LocationTracker built in startLocationUpdates.
        statusController = new ServiceHelper(this, new StatusListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        SupportDiagnostics.logVerbose("ResponderStatusService::onDestroy");
        // Repeats the tracker stop and disposal of shutdownForegroundService without calling
        // stopSelf, covering a destroy that did not go through it.
        ServiceHelper controller = statusController;
        if (controller != null) {
            LocationTracker tracker = (LocationTracker) controller.activeHandle;
            if (tracker != null) {
                tracker.stop();
            }
        }
        SupportDiagnostics.logVerbose("ResponderStatusService::dispose");
        disposables.clear();
        if (!disposables.disposed) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; callers reach the service only through start intents.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        int eventLinkId, status, cadId;
        long timeout;

        SupportDiagnostics.logVerbose("ResponderStatusService::onStartCommand");

        // A null intent, missing extras or an unknown action all end at the shutdown at the bottom
        // of the method.
        if (intent != null) {
            Bundle extract = intent.getExtras();

            if (extract != null) {
                String action = extract.getString("com.zalsator.meltavan.services.location.action");

                if ("start".equals(action)) {

                    String type = extract.getString("com.zalsator.meltavan.services.location.type");
                    // Absent keys read as 0 from getLong and getInt.
                    timeout = extract.getLong("com.zalsator.meltavan.services.location.timeout");
                    eventLinkId = extract.getInt("com.zalsator.meltavan.services.location.eventLinkId");
                    status = extract.getInt("com.zalsator.meltavan.services.location.responseStatusId");

                    // For location requests any status other than 3 starts or restarts tracking;
                    // status 3 ends tracking for the given event.
                    if ("location".equals(type)) {
                        if (status != 3) {
                            startLocationUpdates(eventLinkId, status, timeout);
                            return START_STICKY;
                        }

                        // When the running tracker belongs to this event it is stopped and the
                        // service shut down; when it belongs to another event and is not stopped
                        // the service stays; in the remaining cases, such as no tracker, control
                        // reaches the shutdown at the end.
                        LocationTracker tracker = this.statusController == null ? null : (LocationTracker) this.statusController.activeHandle;
                        if (tracker != null && tracker.request.eventLinkId == eventLinkId) {
                            if (tracker != null) {
                                tracker.stop();
                            }

                            shutdownForegroundService();

                        } else if (tracker != null && !tracker.stopped.get()) {
                            /* another event is still being tracked */
                            return START_STICKY;
                        }
                    } else if ("status".equals(type) && this.statusController != null) {
                        // Status requests need statusController, so without it the request falls
                        // through to the shutdown below.
                        cadId = extract.getInt("com.zalsator.meltavan.services.location.cadId");
                        String alertUrl = extract.getString("com.zalsator.meltavan.services.location.alertUrl");

                        // push_respond is logged for every status request, before any server call.
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                        if (mFirebaseAnalytics != null) {
                            mFirebaseAnalytics.logEvent("push_respond", null);
                        }

                        // eventLinkId takes precedence over alertUrl, which takes precedence over
                        // cadId; only the first one present is sent.
                        if (eventLinkId > 0) {
                            // For event responses the timeout comes from the "expires" extra
                            // rather than the "timeout" one.
                            timeout = extract.getLong("com.zalsator.meltavan.services.location.expires");
                            ServiceHelper controller = this.statusController;
                            // The respond call is mapped, run on the IO scheduler and delivered on
                            // the main thread.
                            SubscribeOnOperator taskZip = ((ApiRepository) controller.repository).respond(eventLinkId, status, (String) controller.primary);
                            ResultMapper resultMapper = new ResultMapper(4);
                            Call2 task = new MappedOperator(4, taskZip, resultMapper)
                                    .subscribeOn(Schedulers.IO)
                                    .observeOn(MainScheduler.get());
                            // The callbacks pair a StatusListener with a StatusUpdateRequest built
                            // from the same eventLinkId, status and timeout.
                            StatusUpdateRequest statusUpdateRequest = new StatusUpdateRequest(this, eventLinkId, status, timeout);
                            StatusListener errorListener = new StatusListener(this, 1);
                            ActionCallbacks callbacks = new ActionCallbacks(0, errorListener, statusUpdateRequest);
                            task.subscribe(callbacks);
                            // Added to disposables so a shutdown disposes the request if it is
                            // still running.
                            disposables.add(callbacks);
                            return START_STICKY;
                        }

                        if (!c_2.u(alertUrl)) {
                            ServiceHelper controller = this.statusController;
                            // The audio alert is fetched by its file name and mapped, then passed
                            // with the status to DispatchCallback before results reach the main
                            // thread.
                            Call2<ApiResponse<EDAudioAlert>> alertCall = ((ApiRepository) controller.repository).authApi.getAudioAlertByFilename(alertUrl);
                            ResponseMapper responseMapper = new ResponseMapper(2);
                            Call2 mappedCall = new MappedOperator(alertCall, responseMapper, 1);
                            IoScheduler io = Schedulers.IO;
                            SubscribeOnOperator scheduledCall = mappedCall.subscribeOn(io);
                            DispatchCallback dispatchCallback = new DispatchCallback(status, 8, controller);
                            Call2 task = new MappedOperator(scheduledCall, dispatchCallback, 0)
                                    .subscribeOn(io)
                                    .observeOn(MainScheduler.get());
                            StatusListener successListener = new StatusListener(this, 0);
                            StatusListener errorListener = new StatusListener(this, 1);
                            ActionCallbacks callbacks = new ActionCallbacks(1, successListener, errorListener);
                            task.subscribe(callbacks);
                            disposables.add(callbacks);
                            return START_STICKY;
                        }

                        if (cadId > 0) {
                            ServiceHelper controller = this.statusController;
                            // The CAD alert details are loaded and CadStatusRequest, built with
                            // the controller, status and cadId, is mapped over them.
                            SubscribeOnOperator cadStatusCall = ((ApiRepository) controller.repository).getCadAlertDetails(cadId);
                            CadStatusRequest cadStatusRequest = new CadStatusRequest(controller, status, cadId);
                            Call2 taskZipCad = new MappedOperator(cadStatusCall, cadStatusRequest, 0)
                                    .subscribeOn(Schedulers.IO)
                                    .observeOn(MainScheduler.get());
                            StatusListener successListener = new StatusListener(this, 3);
                            StatusListener errorListener = new StatusListener(this, 1);
                            ActionCallbacks callbacks = new ActionCallbacks(1, successListener, errorListener);
                            taskZipCad.subscribe(callbacks);
                            disposables.add(callbacks);
                        }
                        // Returned even when none of the three ids was present and no request was
                        // sent.
                        return START_STICKY;
                    }
                } else if ("stop".equals(action)) {
                    // The notification's stop action arrives here.
                    shutdownForegroundService();
                    return START_NOT_STICKY;
                }
            }
        }

        // Reached for a null intent, missing extras, an unknown action or type, or a location
        // status 3 that was not kept alive above.
        shutdownForegroundService();
        return START_NOT_STICKY;
    }

    /**
     * Replaces any current tracker with a new one for the given event and schedules its first
     * update at once.
     */
    public final void startLocationUpdates(int eventLinkId, int status, long timeout) {
        SupportDiagnostics.logVerbose("ResponderStatusService::startLocationUpdates");

        // Permission is checked again on every start; without it the service shuts down.
        if (!LocationPermissions.hasLocationPermission(this)) {
            shutdownForegroundService();
            return;
        }

        ServiceHelper controller = this.statusController;
        LocationTracker tracker = (LocationTracker) controller.activeHandle;

        /* make sure to dispose all tracking immediately */
        if (tracker != null) {
            tracker.stop();
        }

        tracker = new LocationTracker(this, (StatusListener) controller.listener);
        // The new tracker is stored before it starts, so a later stop request or status result
        // finds it through activeHandle.
        controller.activeHandle = tracker;

        LocationRequest request = new LocationRequest(eventLinkId, status, timeout);
        // Setup runs only while the tracker's stopped flag is false.
        if (!tracker.stopped.get()) {
            tracker.request = request;
            // The deadline is the timeout as given; for an intent from createLocationIntent that
            // is the alert's sort time plus 3600 seconds.
            tracker.deadline.set(timeout);
            try {
                // Each start gets its own single-thread scheduler, and scheduleUpdate(0L) asks for
                // the first update with no delay.
                tracker.executor = Executors.newSingleThreadScheduledExecutor();
                tracker.scheduleUpdate(0L);
            } catch (RuntimeException e) {
                // A failure while scheduling is logged rather than thrown out of the method.
                SupportDiagnostics.logThrowable(e);
            }
        }
    }

    /**
     * Called after a status is sent. Statuses 1 and 2 (re)start tracking. Status 3 always stops
     * and shuts down. Any other status stops unless a tracker for a different event is running.
     */
    public final void handleLocationResult(int eventLinkId, int status, long timeout) {
        // The success toast is shown for every status before tracking is adjusted.
        Toast.makeText(this, getString(R.string.response_sent_successful), Toast.LENGTH_LONG).show();

        // Example: status 4 with a tracker for event 10 and eventLinkId 12 returns with tracking
        // untouched; with eventLinkId 10 the tracker stops and the service shuts down.
        if (status != 2 && status != 1) {
            if (status != 3) {
                LocationTracker tracker = (LocationTracker) statusController.activeHandle;
                if (tracker != null && tracker.request.eventLinkId != eventLinkId) {
                    /* the response is for an event that is not being tracked */
                    return;
                }
            }

            LocationTracker tracker = (LocationTracker) statusController.activeHandle;
            if (tracker != null) {
                tracker.stop();
            }

            shutdownForegroundService();
            return;
        }

        // Statuses 1 and 2 replace the tracker through startLocationUpdates, which checks
        // permission again.
        startLocationUpdates(eventLinkId, status, timeout);
    }

    /**
     * Only a StatusUpdateFailedException is shown to the user as a failure toast; any other error
     * is only logged.
     */
    public static void handleStatusError(ResponderStatusService service, Throwable err) {
        if (err instanceof StatusUpdateFailedException) {
            Toast.makeText(service, service.getString(R.string.response_sent_failed), Toast.LENGTH_LONG).show();
        } else {
            SupportDiagnostics.logThrowable(err);
        }
    }

    /**
     * Builds a status request that onStartCommand sends through the alertUrl chain, since no
     * eventLinkId or cadId extra is set and both read as 0.
     */
    public static PendingIntent createFileResponseIntent(int status, Context context, String alertUrl) {
        Intent intent = new Intent(context, ResponderStatusService.class);
        intent.putExtra("com.zalsator.meltavan.services.location.action", "start");
        intent.putExtra("com.zalsator.meltavan.services.location.type", "status");
        intent.putExtra("com.zalsator.meltavan.services.location.alertUrl", alertUrl);
        intent.putExtra("com.zalsator.meltavan.services.location.responseStatusId", status);
        // Extras take no part in PendingIntent matching, so this data URI is what keeps apart
        // intents sharing a request code; alertUrl "a.mp3" with status 2 gives the part "a.mp3/2".
        intent.setData(Uri.fromParts("file", alertUrl + "/" + status, null));

        // The request code depends only on status, for example status 2 gives 4358. The data
        // names the alert, so FLAG_UPDATE_CURRENT updates only the intent of the same alert.
        return PendingIntent.getService(context, status + 4356, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Same shape as createFileResponseIntent but keyed by cadId under the "cad" scheme, so
     * onStartCommand takes the cadId chain.
     */
    public static PendingIntent buildCadStatusIntent(int cadId, Context context, int status) {
        Intent intent = new Intent(context, ResponderStatusService.class);
        intent.putExtra("com.zalsator.meltavan.services.location.action", "start");
        intent.putExtra("com.zalsator.meltavan.services.location.type", "status");
        intent.putExtra("com.zalsator.meltavan.services.location.cadId", cadId);
        intent.putExtra("com.zalsator.meltavan.services.location.responseStatusId", status);
        intent.setData(Uri.fromParts("cad", cadId + "/" + status, null));

        return PendingIntent.getService(context, status + 4356, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * eventLinkId is stored as an int, the type onStartCommand reads, while the data URI uses the
     * long value; expires becomes the request timeout in onStartCommand.
     */
    public static PendingIntent createEventResponseIntent(Context context, long eventLinkId, long expires, int status) {
        Intent intent = new Intent(context, ResponderStatusService.class);
        intent.putExtra("com.zalsator.meltavan.services.location.action", "start");
        intent.putExtra("com.zalsator.meltavan.services.location.type", "status");
        intent.putExtra("com.zalsator.meltavan.services.location.eventLinkId", (int) eventLinkId);
        intent.putExtra("com.zalsator.meltavan.services.location.expires", expires);
        intent.putExtra("com.zalsator.meltavan.services.location.responseStatusId", status);
        intent.setData(Uri.fromParts("eventlink", eventLinkId + "/" + status, null));

        return PendingIntent.getService(context, status + 4356, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Returns a plain Intent rather than a PendingIntent and sets no data URI.
     */
    public static Intent createLocationIntent(Context context, Alert alert, int status) {
        Intent intent = new Intent(context, ResponderStatusService.class);
        intent.putExtra("com.zalsator.meltavan.services.location.action", "start");
        intent.putExtra("com.zalsator.meltavan.services.location.type", "location");
        /* location updates time out one hour after the alert's sort time */
        long sortTime = alert.getSortTime();
        // One hour converts to 3600, so a sort time of 1000 gives a timeout of 4600 in the same
        // unit as the sort time.
        intent.putExtra("com.zalsator.meltavan.services.location.timeout", TimeUnit.HOURS.toSeconds(1L) + sortTime);
        intent.putExtra("com.zalsator.meltavan.services.location.eventLinkId", alert.getEventLinkId());
        intent.putExtra("com.zalsator.meltavan.services.location.responseStatusId", status);
        return intent;
    }
}
