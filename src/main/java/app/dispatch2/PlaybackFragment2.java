/*
 * Abstract fragment that attaches to the hosting activity's MediaControllerCompat in onStart and
 * lets go of it in onStop, so mediaController is non-null only between those two calls and only if
 * the activity has a controller. While attached, the registered controllerCallback and the
 * abstract hooks carry metadata, playback state and position to the subclass. Transport commands
 * go through the controller's transport controls and are skipped when either is missing. Replay,
 * forward and position polling each subscribe an observer and pass it to the shared disposables
 * container, which onStop (through cancelPolling) and onDestroy operate on.
 */
package app.dispatch2;

import android.app.Activity;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import app.alerts.VolumeOverride;
import app.rx.RxCallbacks;
import java.util.concurrent.TimeUnit;

abstract public class PlaybackFragment2 extends androidx.fragment.app.Fragment {

    /**
     * Set by connectToSession and cleared in onStop; every method checks it for null because it is
     * also null when the activity has no controller.
     */
    public MediaControllerCompat mediaController;

    public final ed.a_2 disposables = new ed.a_2(0);
    public final PlaybackSeekListener seekListener = new PlaybackSeekListener(this);
    public final PlaybackControllerCallback controllerCallback = new PlaybackControllerCallback(this);

    public boolean isSeeking;

    public abstract void onPlaybackStateUpdated(PlaybackStateCompat state);
    public abstract void onMetadataUpdated(MediaMetadataCompat metadata);
    public abstract void onPositionChanged(long position);

    public void startPlayback() {
        if (mediaController != null && mediaController.getTransportControls() != null) {
            mediaController.getTransportControls().play();
        }
    }

    public void stopPlayback() {
        if (mediaController != null && mediaController.getTransportControls() != null) {
            mediaController.getTransportControls().stop();
        }
    }

    public final void pausePlayback() {
        if (mediaController != null && mediaController.getTransportControls() != null) {
            mediaController.getTransportControls().pause();
        }
    }

    /**
     * Sends a custom action with null extras, then runs the same follow-up task as skipForward;
     * the two differ only in the RxCallbacks code, 28 here and 27 there, and errors from either go
     * to ErrorSnackbars.errorConsumer.
     */
    public final void replay() {
        if (mediaController != null && mediaController.getTransportControls() != null) {
            mediaController.getTransportControls().sendCustomAction("com.zalsator.meltavan.audio.replay", null);

            io.sentry.logger.c_2 task = new io.sentry.logger.c_2(this, 8);
            dd.a_2 completable = new kd.c_2(task, 2).f(cd.b_2.a());
            RxCallbacks callbacks = new RxCallbacks(28);
            jd.c_2 observer = new jd.c_2(0, callbacks, ErrorSnackbars.errorConsumer);
            completable.d(observer);
            disposables.a(observer);
        }
    }

    public final void skipForward() {
        if (mediaController != null && mediaController.getTransportControls() != null) {
            mediaController.getTransportControls().sendCustomAction("com.zalsator.meltavan.audio.forward", null);

            io.sentry.logger.c_2 task = new io.sentry.logger.c_2(this, 8);
            dd.a_2 completable = new kd.c_2(task, 2).f(cd.b_2.a());
            RxCallbacks callbacks = new RxCallbacks(27);
            jd.c_2 observer = new jd.c_2(0, callbacks, ErrorSnackbars.errorConsumer);
            completable.d(observer);
            disposables.a(observer);
        }
    }

    public final int getPlaybackState() {
        if (mediaController != null && mediaController.getPlaybackState() != null) {
            return mediaController.getPlaybackState().getState();
        }
        // 0 is PlaybackStateCompat.STATE_NONE, returned when there is no controller or it has no
        // state yet.
        return 0;
    }

    public final boolean isActive() {
        Activity activity = getActivity();

        // Every condition must hold, so a fragment that is finishing, detached, removed or not
        // added gets no position callbacks.
        return activity != null &&
                !activity.isFinishing() &&
                !activity.isDestroyed() &&
                getContext() != null &&
                isAdded() &&
                !isDetached() &&
                !isRemoving();
    }

    @Override
    public void onDestroy() {
        // disposables.b() runs only while the container's r flag is false, and it runs before
        // super.onDestroy.
        if (!disposables.r) {
            disposables.b();
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        connectToSession();
    }

    public void onPlaybackReady() {
        // noop
    }

    public final void updatePosition() {
        if (isActive() && mediaController != null && mediaController.getPlaybackState() != null) {
            PlaybackStateCompat playbackState = mediaController.getPlaybackState();
            long position = playbackState.getPosition();
            onPositionChanged(position);
        }
    }

    @Override
    public void onStop() {
        if (mediaController != null) {
            // The callback is unregistered before the reference is dropped; otherwise the
            // controller would still call into this stopped fragment.
            mediaController.unregisterCallback(controllerCallback);
            mediaController = null;
        }

        cancelPolling();
        super.onStop();
    }

    public final void connectToSession() {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        Activity activity = this.requireActivity();
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);

        mediaController = controller;

        if (controller != null) {

            // Registered before the current state is read, so changes that follow still reach the
            // callback.
            controller.registerCallback(controllerCallback);
            boolean isReady = controller.isSessionReady();

            if (isReady) {
                onMetadataUpdated(controller.getMetadata());
                onPlaybackStateUpdated(controller.getPlaybackState());
                updatePosition();

                VolumeOverride.isPlaying(controller);
            }

            // Called whether the session is ready or not, but not when the activity has no
            // controller.
            onPlaybackReady();
        }
    }

    // Emits a first value, then polls the playback position every 100 ms.
    public final void startPositionPolling() {
        // The same step onStop takes, done before a new stream is built.
        cancelPolling();

        long initialDelay = 100L;
        long period = 100L;

        // The interval waits 100 ms and then ticks every 100 ms; after the leading value this
        // gives emissions at roughly 0, 100, 200 ms and so on.
        nd.r_2 polling = dd.h_2.a(initialDelay, period, TimeUnit.MILLISECONDS, ud.e_2.b);
        Long first = 100L;
        dd.h_2[] sources = {new nd.s_2(first), polling};
        dd.h_2 single = new nd.e_2(new hf.c_2(sources, 3), id.b_2.a, dd.d_2.a, 2).e(ud.e_2.c).b(cd.b_2.a());

        ActionDispatcher updater = new ActionDispatcher(this, 1);
        RxCallbacks callbacks = new RxCallbacks(26);
        jd.d_2 observer = new jd.d_2(updater, callbacks);

        single.c(observer);
        // The observer goes into the same container that cancelPolling and onDestroy operate on.
        disposables.a(observer);
    }

    public final void cancelPolling() {
        disposables.c();
    }
}
