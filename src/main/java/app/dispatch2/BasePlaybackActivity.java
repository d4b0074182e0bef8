/*
 * Binds this activity to AudioPlaybackService through a MediaBrowserCompat: the browser is built
 * once in onCreate with connectionCallback, connected in onStart and disconnected in onStop, where
 * controllerCallback is also unregistered from any controller. Subclasses supply onConnected and
 * onTrackChanged, and both callback objects are given this activity when they are constructed.
 * queueItem starts work whose observer is handed to disposables. Each onStop calls c() on
 * disposables, and onDestroy calls b() on it while r is false.
 */
package app.dispatch2;

import android.content.ComponentName;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;

import app.diagnostics.SupportDiagnostics;
import app.rx.RxCallbacks;
import com.zalsator.meltavan.services.audio.AudioPlaybackService;

public abstract class BasePlaybackActivity extends LoggingActivity {

    public MediaBrowserCompat mediaBrowser;
    public MediaControllerCompat mediaController;

    public final Object lock = new Object();

    public final ed.a_2 disposables = new ed.a_2(0);
    public final PlaybackStateCallback controllerCallback = new PlaybackStateCallback(this);
    public final MediaConnectionCallback connectionCallback = new MediaConnectionCallback(this);

    public abstract void onConnected();

    public abstract void onTrackChanged(MediaMetadataCompat metadata);

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        ComponentName mediaServiceComponentName = new ComponentName(this, AudioPlaybackService.class);
        // The fourth argument is the root hints Bundle; passing null sends no extra hints to the
        // service.
        mediaBrowser = new MediaBrowserCompat(this, mediaServiceComponentName, connectionCallback, null);
    }

    @Override
    public void onDestroy() {
        if (!disposables.r) {
            disposables.b();
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // MediaBrowserCompat.connect throws IllegalStateException when the browser is not fully
        // disconnected, for example while an earlier connect is still pending. The exception is
        // logged so onStart can finish normally.
        try {
            if (!mediaBrowser.isConnected()) {
                mediaBrowser.connect();
            }
        } catch (IllegalStateException e) {
            SupportDiagnostics.logThrowable(e);
        }
    }

    @Override
    public void onStop() {

        disposables.c();

        // disconnect returns the browser to its disconnected state, so the isConnected check in
        // the next onStart is false and connect runs again.
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
        }

        // mediaController may still be null if no controller was ever assigned, and the check
        // covers that case.
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
        }

        super.onStop();
    }

    /**
     * Runs the queue task for the given media item in the background and keeps its subscription until stop.
     * @param item media item
     */
    public final void queueItem(MediaDescriptionCompat item) {

        // The task is built with code 15, this activity and the item. It is wrapped by kd.c_2 and
        // passed through f(ud.e_2.c). d(observer) is then given an observer that holds
        // RxCallbacks(25) and the shared ErrorSnackbars.errorConsumer.
        io.sentry.cache.f_2 task = new io.sentry.cache.f_2(15, this, item);
        dd.a_2 completable = new kd.c_2(task, 2).f(ud.e_2.c);
        RxCallbacks callbacks = new RxCallbacks(25);
        jd.c_2 observer = new jd.c_2(0, callbacks, ErrorSnackbars.errorConsumer);
        completable.d(observer);

        disposables.a(observer);
    }

}
