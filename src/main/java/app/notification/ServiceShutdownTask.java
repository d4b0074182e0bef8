/*
 * Ends a CustomNotificationService alert session. subscribe restores the volume, drains and runs
 * the service's queued actions, clears the shared custom-sound flag, tells the service handler to
 * release its player, and then completes the emitter. run stops the foreground state and then the
 * service itself.
 */
package app.notification;

import android.os.Handler;
import android.os.Message;

import app.alerts.VolumeOverride;
import app.async.ResultCallback;
import app.emitters.CancellableEmitter;
import app.functions.Action;
import app.media.NotificationSoundPlayer;

import com.zalsator.meltavan.services.push.CustomNotificationService;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class ServiceShutdownTask implements Action, ResultCallback {
    public final CustomNotificationService service;

    public ServiceShutdownTask(CustomNotificationService service) {
        this.service = service;
    }

    @Override
    public void subscribe(CancellableEmitter emitter) {
        CustomNotificationService service = this.service;
        final ConcurrentLinkedQueue queue = service.pendingAlerts;
        // If already cancelled, nothing happens: the volume stays as it is and the emitter is
        // never completed.
        if (!emitter.isCancelled()) {
            VolumeOverride.restoreVolume(NotificationSoundPlayer.getVolumeStream(VolumeOverride.isPagerModeEnabled(service)), service);
            QueuedAction action;
            while (!queue.isEmpty()) {
                // poll can still return null after isEmpty was false if another thread took the
                // element, so null is skipped.
                if ((action = (QueuedAction) queue.poll()) != null) {
                    action.execute(service);
                }
            }
            CustomNotificationService.customSoundPlaying.set(false);
            Handler handler = service.handler;
            if (handler != null) {
                final Message message = handler.obtainMessage();
                // AudioFocusHandler releases its player on the value 25.
                message.arg1 = 25;
                service.handler.sendMessage(message);
            }
            // Checked again because the queued actions can run long enough for cancellation to
            // arrive meanwhile.
            if (!emitter.isCancelled()) {
                emitter.complete();
            }

        }
    }

    @Override
    public void run() {
        service.stopForeground(true);
        service.stopSelf();
    }
}
