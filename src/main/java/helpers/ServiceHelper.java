package helpers;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;

import androidx.core.app.NotificationManagerCompat;

import api.ApiRepository;
import app.auth.AuthStore;

import com.zalsator.meltavan.services.audio.AudioPlaybackService;

import org.me.edispatchesapp.R;

/**
 * State a foreground service keeps. For the playback service, primary is the service and
 * activeHandle its notification manager. For the status service, repository is its API,
 * primary the signed-in responder's id, listener the shutdown callback, and activeHandle the
 * running location tracker.
 */
public final class ServiceHelper {
    public Object repository;
    public Object primary;
    public Object listener;
    public Object activeHandle;

    public ServiceHelper(Service service) {
        this.primary = service;
        this.activeHandle = NotificationManagerCompat.from(service);
    }

    public ServiceHelper(Service service, Object listener) {
        this.repository = new ApiRepository(service);
        this.primary = AuthStore.getSecureValue(service, "signinId").blockingGet();
        this.listener = listener;
    }

    /**
     * The playback service's notification for an item: its title and subtitle, the service's
     * session in the media style, and the replay, forward and close buttons as broadcasts the
     * service's action receiver handles. The state is not shown.
     */
    public Notification buildNotification(PlaybackStateCompat state, MediaMetadataCompat metadata) {
        AudioPlaybackService service = (AudioPlaybackService) primary;
        MediaDescriptionCompat description = metadata.getDescription();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "meltavan_z_notification_audio_playback");
        builder.setSmallIcon(R.drawable.ic_stat_notify);
        builder.setContentTitle(description.getTitle());
        builder.setContentText(description.getSubtitle());
        builder.setLargeIcon(description.getIconBitmap());
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setOnlyAlertOnce(true);
        builder.addAction(R.drawable.ic_notif_replay, service.getString(R.string.label_back), actionIntent(service, "com.zalsator.meltavan.audio.replay"));
        builder.addAction(R.drawable.ic_notif_replay, service.getString(R.string.label_forward), actionIntent(service, "com.zalsator.meltavan.audio.forward"));
        builder.addAction(R.drawable.ic_clear, service.getString(R.string.label_close), actionIntent(service, "com.zalsator.meltavan.audio.close"));
        builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(service.mediaSession.getSessionToken()));
        return builder.build();
    }

    private static PendingIntent actionIntent(Service service, String action) {
        Intent intent = new Intent(action).setPackage(service.getPackageName());
        return PendingIntent.getBroadcast(service, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
