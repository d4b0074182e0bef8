package app.session;

import android.content.Context;
import android.net.Uri;

import androidx.core.app.q0_2;

import java.util.Map;

import app.chat.MediaUrls;
import app.notification.PushMessageHandler;
import com.zalsator.meltavan.data.models.ChatRoomEvent;
import com.zalsator.meltavan.data.models.ChatUser;
import theme.ThemedContext;

/**
 * One message of a chat notification: its text (handler), time in seconds (delayMillis), sender
 * (timestamps, a ChatUser), image or map uri (settings) and event id (messages). The reply path
 * rebuilds it from the notification's "chat.message" bundle.
 */
public final class MediaDiskCache {
    public Object handler;
    public long delayMillis;
    public Object timestamps;
    public Object settings;
    public Object messages;

    /** The messaging-style entry for this message; a message without a sender shows as the user's own. */
    public q0_2 buildNotificationSummary(ThemedContext context) {
        ChatUser sender = (ChatUser) timestamps;
        return new q0_2((CharSequence) handler, delayMillis,
                sender == null ? null : PushMessageHandler.createPerson(context, sender));
    }

    /** The location's geo uri from an m.location event's content, or null when it carries none. */
    public static Uri getGeoMapUri(Context context, Map<String, Object> content) {
        Object geoUri = content.get("geo_uri");
        return geoUri instanceof String ? Uri.parse((String) geoUri) : null;
    }

    /**
     * The chat server's URL of an m.image event's picture: its thumbnail file (named by the body)
     * when the info names one, else the image scaled to 512 by 512. Null without an mxc url.
     */
    public static Uri getThumbnailUri(Context context, ChatRoomEvent event, Map<String, Object> content, String body) {
        Object info = content.get("info");
        Object thumbnail = info instanceof Map ? ((Map<?, ?>) info).get("thumbnail_url") : null;
        if (thumbnail instanceof String) {
            return Uri.parse(MediaUrls.directUrl((String) thumbnail, body, true));
        }
        Object url = content.get("url");
        return url instanceof String ? Uri.parse(MediaUrls.resizedUrl(512, 512, (String) url)) : null;
    }
}
