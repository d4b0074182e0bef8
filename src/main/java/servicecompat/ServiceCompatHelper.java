package servicecompat;

import android.app.Notification;
import android.app.Service;
import android.media.AudioManager;

import androidx.core.app.ServiceCompat;
import androidx.media.AudioManagerCompat;

import app.diagnostics.SupportDiagnostics;

/**
 * Foreground starts and volume limits that differ between Android versions.
 */
public final class ServiceCompatHelper {

    private ServiceCompatHelper() {
    }

    /**
     * Puts the service in the foreground with the notification and service type. Android may
     * refuse, for example a start from the background; the refusal is logged, onFailure (when
     * given) runs and false comes back.
     */
    public static boolean startForegroundCompat(Service service, int id, Notification notification, int type, Runnable onFailure) {
        try {
            ServiceCompat.startForeground(service, id, notification, type);
            return true;
        } catch (RuntimeException e) {
            SupportDiagnostics.logThrowable(e);
            if (onFailure != null) {
                onFailure.run();
            }
            return false;
        }
    }

    /** The lowest volume the stream can be set to. */
    public static int getMinStreamVolume(AudioManager audioManager, int stream) {
        return AudioManagerCompat.getStreamMinVolume(audioManager, stream);
    }
}
