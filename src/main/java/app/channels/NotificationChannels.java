package app.channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.RingtoneManager;

import androidx.core.app.NotificationManagerCompat;

import org.me.edispatchesapp.R;

/**
 * The app's notification channels. Alert channels ring with the default notification sound; the
 * playback channel is silent, since it only carries the player's controls.
 */
public final class NotificationChannels {
    /** How every alert sound is played: as a notification sound. */
    public static final AudioAttributes AUDIO_ATTRIBUTES = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build();

    private static final String PLAYBACK_CHANNEL_ID = "meltavan_z_notification_audio_playback";

    private NotificationChannels() {
    }

    /** An alert channel; registering it again later only refreshes its name and description. */
    public static NotificationChannel createChannel(String id, String name, String summary) {
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(summary);
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), AUDIO_ATTRIBUTES);
        return channel;
    }

    /** The silent channel of the audio player's notification, registered as it is made. */
    public static NotificationChannel createPlaybackChannel(Context context) {
        NotificationChannel channel = new NotificationChannel(PLAYBACK_CHANNEL_ID,
                context.getString(R.string.playback_channel_name), NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(context.getString(R.string.playback_channel_summary));
        channel.setSound(null, null);
        NotificationManagerCompat.from(context).createNotificationChannel(channel);
        return channel;
    }
}
