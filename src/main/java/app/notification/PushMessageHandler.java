/*
 * Turns incoming push payloads into user-visible alerts. A handler instance holds one numeric
 * type, and handlePushMessage switches on it to read the payload's string fields into a model
 * object. Most branches then start a foreground service with the intent CustomNotificationService
 * builds for that object; the system and test branches post a notification themselves, and
 * troubleshooting pushes queue WorkManager work through enqueueTroubleshooting. Chat pushes take
 * the longest path: parseChatEvent builds a ChatRoomEvent, and handleChatEvent resolves the
 * sender, local user and room from the cache database, creating objects from the push fields when
 * none are found. It then derives the display text and media URI and passes them to
 * postChatNotification, which sets up the channel, conversation style, intents and actions before
 * posting. Errors are mostly logged through SupportDiagnostics rather than rethrown.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import androidx.core.app.b0_2;
import androidx.core.app.d0_2;
import androidx.core.app.i1_2;
import androidx.core.app.m1_2;
import androidx.core.app.q0_2;
import androidx.core.app.r0_2;
import androidx.core.app.r1_2;
import androidx.core.app.w_2;
import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.c1;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.AvailabilityAlert;
import com.zalsator.meltavan.data.models.CadAlertMinimal;
import com.zalsator.meltavan.data.models.ChatRoom;
import com.zalsator.meltavan.data.models.ChatRoomEvent;
import com.zalsator.meltavan.data.models.ChatUser;
import com.zalsator.meltavan.data.models.PreAlert;
import com.zalsator.meltavan.data.models.PriorityMessage;
import com.zalsator.meltavan.data.models.SystemPushMessage;
import com.zalsator.meltavan.data.models.legacy.EDCadNotification;
import com.zalsator.meltavan.services.push.ChatBroadcastReceiver;
import com.zalsator.meltavan.services.push.CustomNotificationService;
import com.zalsator.meltavan.services.push.PushNotificationService;
import com.zalsator.meltavan.services.push.TroubleshootingWorker;
import com.zalsator.meltavan.ui.MainActivity;

import app.cache.schema.AudioAlertDao;
import app.cache.schema.ChatQuery;
import app.cache.schema.CrossProcessLock;
import androidx.room.RoomDatabase;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import app.helpers.AppUtils;
import app.coroutines.ListUtils;
import app.alerts.Clock;
import app.alerts.DateUtils2;
import app.alerts.RemoteJson;
import app.diagnostics.SupportDiagnostics;
import app.dispatch2.MultiTypeWrapper;
import app.chat.IdUtils;
import app.session.MediaDiskCache;
import app.avatar.AvatarUtils;
import app.prefs.DefaultPreferences;
import errors.ExceptionUtils;
import constraints.ConstraintsBuilder;
import app.collections.CollectionUtils;
import app.channels.NotificationChannels;
import theme.ThemedContext;
import payload.PushPayload;
import notification.NotificationHandler;
import androidx.core.content.ContextCompat;
import io.sentry.c4_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;
import org.me.edispatchesapp.R;

/**
 * Handles one kind of push message, selected by {@link #type}.
 */
public final class PushMessageHandler extends NotificationHandler {
    /**
     * Selects both the label in getTypeLabel and the branch in handlePushMessage; values 0 to 9
     * each have their own branch, and every other value, negative ones included, falls to the
     * troubleshooting branch.
     */
    public final int type;

    public PushMessageHandler(int type) {
        this.type = type;
    }

    /**
     * Builds the m1_2 that represents a chat user. The display name and user id are copied onto
     * it, and its icon is a bitmap drawn from the avatar URL, the display name and a color
     * resource that IdUtils.colorResForId picks from the id.
     */
    public static m1_2 createPerson(ThemedContext context, ChatUser chatUser) {
        String userId = chatUser.id;
        String personName = chatUser.getDisplayName();
        Bitmap userIconBitmap = MultiTypeWrapper.loadUserIcon(context, chatUser.avatarMxcUrl, chatUser.getDisplayName(), context.getColor(IdUtils.colorResForId(chatUser.id)));
        // A null bitmap stops here with NullPointerException before IconCompat sees it, and no
        // caller in this class catches it outside handlePushMessage's chat branch.
        Objects.requireNonNull(userIconBitmap);
        IconCompat iconCompat = IconCompat.createWithBitmap(userIconBitmap);
        m1_2 person = new m1_2();
        person.a = personName;
        person.b = iconCompat;
        person.c = null;
        person.d = userId;
        person.e = false;
        person.f = false;
        return person;
    }

    /**
     * Reads a chat push's flat string map into a ChatRoomEvent. Only the event id is required, and
     * requireNonNull throws when it is absent; every other field may end up null. A value that is
     * not a String fails its cast with ClassCastException.
     */
    public static ChatRoomEvent parseChatEvent(Map map) {
        ChatRoomEvent chatRoomEvent = new ChatRoomEvent();
        String eventId = (String) map.get("event_id");
        Objects.requireNonNull(eventId);
        chatRoomEvent.id = eventId;
        chatRoomEvent.type = (String) map.get("type");
        TimeZone timeZone = Clock.DEFAULT_ZONE;
        // The event time is the device clock at parsing, not a value taken from the payload, and
        // every parsed event starts unread.
        chatRoomEvent.time = System.currentTimeMillis();
        chatRoomEvent.roomId = (String) map.get("room_id");
        chatRoomEvent.isRead = false;
        chatRoomEvent.senderId = (String) map.get("sender");
        // A ready-made content string wins. Only when it is absent is content rebuilt from the
        // content_ fields, and when neither key is present content stays unset.
        if (map.containsKey("content")) {
            chatRoomEvent.content = (String) map.get("content");
        } else if (map.containsKey("content_msgtype")) {
            // Rebuild the Matrix content object from the flattened push fields
            HashMap hashMap = new HashMap();
            // Example: content_msgtype m.text and content_body hi give a JSON object with msgtype
            // m.text and body hi. The keys geo_uri, url, format and formatted_body are added only
            // when their content_ field is present.
            hashMap.put("msgtype", (String) map.get("content_msgtype"));
            hashMap.put("body", (String) map.get("content_body"));
            if (map.containsKey("content_geo_uri")) {
                hashMap.put("geo_uri", (String) map.get("content_geo_uri"));
            }
            if (map.containsKey("content_url")) {
                hashMap.put("url", (String) map.get("content_url"));
            }
            if (map.containsKey("content_format")) {
                hashMap.put("format", (String) map.get("content_format"));
            }
            if (map.containsKey("content_formatted_body")) {
                hashMap.put("formatted_body", (String) map.get("content_formatted_body"));
            }
            chatRoomEvent.content = new JSONObject(hashMap).toString();
        }
        return chatRoomEvent;
    }

    /**
     * Queues one TroubleshootingWorker request with the mode stored as input data under
     * KEY_TROUBLESHOOTING_TYPE. The network constraint makes WorkManager hold the work until a
     * connection is available, so a push received offline still gets run later.
     */
    public static void enqueueTroubleshooting(PushNotificationService pushNotificationService, String mode) {
        // A mode for which c_2.u holds queues nothing.
        if (com.bumptech.glide.c_2.u(mode)) {
            return;
        }
        Constraints workConstraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        Data workData = new Data.Builder().putString("KEY_TROUBLESHOOTING_TYPE", mode).build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(TroubleshootingWorker.class)
                .setConstraints(workConstraints)
                .setInputData(workData)
                .build();
        app.helpers.AppUtils.getWorkManager(pushNotificationService).enqueue(workRequest);
    }

    /**
     * Builds and posts the conversation notification for one room. It first configures a
     * NotificationChannel with the id meltavan_notification_chat, the same id the builder uses
     * later, and hands it to notificationManager.a. It then fills the style with up to two
     * messages, attaches the open, read and reply intents, and posts under notificationId. message
     * must be non-null, and its handler field must hold a Spanned or null, because the reply path
     * casts it.
     */
    public static void postChatNotification(ThemedContext context, int notificationId, String roomId, String roomName, String roomAvatarUrl, ChatUser me, String eventId, MediaDiskCache message, MediaDiskCache previousMessage) {
        i1_2 notificationManager = new i1_2(context);
        AudioAttributes audioAttributes = NotificationChannels.AUDIO_ATTRIBUTES;
        String channelName = context.getString(R.string.chat_channel_name);
        String channelSummary = context.getString(R.string.chat_channel_summary);
        NotificationChannel channel = new NotificationChannel("meltavan_notification_chat", channelName, 4);
        // The sound is an android.resource URI built from the package name and a fixed resource
        // number, and it is set on the channel rather than on the notification.
        Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/2132017157");
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLightColor(-65536);
        channel.setShowBadge(true);
        channel.setSound(soundUri, NotificationChannels.AUDIO_ATTRIBUTES);
        channel.setLockscreenVisibility(1);
        channel.setDescription(channelSummary);
        notificationManager.a(channel);
        // The local user from createPerson heads the style, so a failure to draw that user's icon
        // is thrown from here.
        r0_2 messagingStyle = new r0_2(createPerson(context, me));
        messagingStyle.d = roomName;
        messagingStyle.e = Boolean.TRUE;
        // The style keeps at most 25 messages
        ArrayList messages = messagingStyle.a;
        // previousMessage, when given, is added first so the current message always ends up last.
        // handleChatEvent passes null, so on that path the list receives only the current message.
        if (previousMessage != null) {
            messages.add(previousMessage.buildNotificationSummary(context));
            if (messages.size() > 25) {
                messages.remove(0);
            }
        }
        q0_2 notificationMessage = message.buildNotificationSummary(context);
        // delayMillis, which handleChatEvent fills with the event time, becomes both the
        // notification's when and the time in the reply bundle.
        long time = message.delayMillis;
        messages.add(notificationMessage);
        // Each add is followed by one trim, which is enough because items arrive one at a time.
        // With 25 items already present, adding a 26th removes index 0, the oldest.
        if (messages.size() > 25) {
            messages.remove(0);
        }
        String displayName = me.getDisplayName();
        // A blank display name falls back to "meltaVan" as the group key.
        String groupName = com.bumptech.glide.c_2.u(displayName) ? "meltaVan" : displayName;
        d0_2 builder = new d0_2(context, "meltavan_notification_chat");
        Notification notification = builder.A;
        notification.when = time;
        builder.f(messagingStyle);
        builder.r = "msg";
        builder.y = roomId;
        builder.n = groupName;
        notification.icon = R.drawable.ic_stat_notify;
        builder.t = context.getColor(R.color.blue_cornflower);
        builder.p = true;
        builder.q = true;
        builder.d(16, true);
        builder.e(MultiTypeWrapper.loadUserIcon(context, roomAvatarUrl, roomName, context.getColor(IdUtils.colorResForId(roomId))));
        // The open intent's request code comes from the event id, so each event gets its own
        // PendingIntent. Android matches PendingIntents by request code and intent but ignores
        // extras, so a shared code would let different events reuse one pending open action.
        int requestCode = eventId.hashCode();
        int mainRequestCode = MainActivity.DEFAULT_STATE;
        Intent contentIntent = new Intent(context, MainActivity.class);
        contentIntent.putExtra("com.zalsator.meltavan.chat.eventId", eventId);
        contentIntent.putExtra("com.zalsator.meltavan.chat.roomId", roomId);
        contentIntent.setFlags(335544320);
        builder.g = PendingIntent.getActivity(context, requestCode, contentIntent, 335544320);
        builder.j = 0;
        int receiverRequestCode = ChatBroadcastReceiver.defaultCode;
        Intent readIntent = new Intent(context, ChatBroadcastReceiver.class);
        readIntent.setAction("com.zalsator.meltavan.services.push.chat.READ");
        readIntent.putExtra("chat.roomId", roomId);
        readIntent.putExtra("chat.notificationId", notificationId);
        // The read broadcast's request code is the millisecond clock cast to int. The cast keeps
        // only the low 32 bits, so the code may be negative.
        PendingIntent chatReadPendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), readIntent, 201326592);
        // Read and reply actions are added only when ListUtils.supportsChatActions allows them;
        // otherwise the notification carries only the intent that opens MainActivity.
        if (ListUtils.supportsChatActions(context)) {
            w_2 markReadBuilder = new w_2(R.drawable.ic_mark_chat_read, context.getString(R.string.action_mark_as_read), chatReadPendingIntent);
            markReadBuilder.g = 2;
            markReadBuilder.h = false;
            NotificationCompat.Action markReadAction = markReadBuilder.a();
            ArrayList actions = builder.b;
            actions.add(markReadAction);
            HashSet allowedDataTypes = new HashSet();
            Bundle extras = new Bundle();
            String replyLabel = context.getString(R.string.action_reply);
            // The reply input uses the reply label, an empty extras bundle and an empty set of
            // allowed data types.
            r1_2 remoteInput = new r1_2(replyLabel, extras, allowedDataTypes);
            Intent intent = new Intent(context, ChatBroadcastReceiver.class);
            intent.setAction("com.zalsator.meltavan.services.push.chat.REPLY");
            intent.putExtra("chat.roomId", roomId);
            intent.putExtra("chat.roomName", roomName);
            intent.putExtra("chat.roomMxcUrl", roomAvatarUrl);
            intent.putExtra("chat.eventId", eventId);
            intent.putExtra("chat.notificationId", notificationId);
            // The reply broadcast carries the shown message's fields: the text converted to HTML
            // with Html.toHtml, the time, the sender as a bundle, the media URI and the message
            // event id. Only the time is always written; the others are added when non-null.
            Bundle messageBundle = new Bundle();
            Spanned text = (Spanned) message.handler;
            if (text != null) {
                messageBundle.putString("text", Html.toHtml(text, 0));
            }
            messageBundle.putLong("time", time);
            ChatUser sender = (ChatUser) message.timestamps;
            if (sender != null) {
                messageBundle.putBundle("sender", sender.toBundle());
            }
            Uri uri = (Uri) message.settings;
            if (uri != null) {
                messageBundle.putParcelable("uri", uri);
            }
            String messageEventId = (String) message.messages;
            if (messageEventId != null) {
                messageBundle.putString("eventId", messageEventId);
            }
            intent.putExtra("chat.message", messageBundle);
            intent.putExtra("chat.me", me.toBundle());
            // Unlike the other two intents, the reply PendingIntent is created with the
            // application context, and it also uses the truncated clock as its request code.
            PendingIntent broadcast = PendingIntent.getBroadcast(context.getApplicationContext(), (int) System.currentTimeMillis(), intent, 167772160);
            w_2 replyBuilder = new w_2(R.drawable.ic_send, context.getString(R.string.action_reply), broadcast);
            replyBuilder.f = new ArrayList();
            replyBuilder.f.add(remoteInput);
            replyBuilder.g = 1;
            replyBuilder.h = false;
            actions.add(replyBuilder.a());
        }
        // Posting is skipped with a Sentry warning when AppUtils.canPostNotifications refuses. A
        // RuntimeException from building or posting is logged and passed to c4_2.a instead of
        // being thrown.
        try {
            if (AppUtils.canPostNotifications(context)) {
                notificationManager.b(notificationId, builder.b());
            } else {
                SupportDiagnostics.logSentryWarning("No permission to post ptext notification");
            }
        } catch (RuntimeException e) {
            SupportDiagnostics.logThrowable(e);
            c4_2.a(e);
        }
    }

    /**
     * Turns a parsed chat event into a notification. It resolves three records from the cache
     * database: the sender by id, the local user by the matrixUser preference, and the room by id.
     * New objects are made from the push fields when no record is found; the new sender and room
     * are passed to w3_2.z with a c1, but a new local user is not. The message text and an
     * optional media URI are then derived from the event content, and everything goes to
     * postChatNotification with no previous message.
     */
    public static void handleChatEvent(ThemedContext context, String senderDisplayName, String roomName, ChatRoomEvent chatRoomEvent) {
        ChatUser chatUser;
        CacheDatabase database = CacheDatabase.getDatabase(context.getApplicationContext());
        AudioAlertDao audioAlertDao = database.getAudioAlertDao();
        // The notification id is the room id's hash, so every message of one room gets the same
        // id. A null roomId throws NullPointerException here.
        int hashCode = chatRoomEvent.roomId.hashCode();
        String senderId = chatRoomEvent.senderId;
        // Both variables refer to the same audioAlertDao.db instance, cast to CacheDatabase_Impl.
        CacheDatabase_Impl readDatabase = (CacheDatabase_Impl) audioAlertDao.db;
        CacheDatabase_Impl writeDatabase = (CacheDatabase_Impl) audioAlertDao.db;
        ChatUser storedSender = (ChatUser) w3_2.z(readDatabase, true, false, new ChatQuery(senderId, 13));
        if (storedSender == null) {
            chatUser = new ChatUser();
            chatUser.id = chatRoomEvent.senderId;
            chatUser.displayName = senderDisplayName;
            w3_2.z(writeDatabase, false, true, new c1(13, audioAlertDao, chatUser));
        } else {
            chatUser = storedSender;
        }
        // A missing matrixUser preference gives an empty id for the lookup. When no record
        // matches, a new ChatUser with that id and the display name me is used for this
        // notification and is not passed on for storage.
        String matrixUserId = DefaultPreferences.get(context).getString("matrixUser", "");
        ChatUser me = (ChatUser) w3_2.z(writeDatabase, true, false, new ChatQuery(matrixUserId, 13));
        if (me == null) {
            me = new ChatUser();
            me.id = matrixUserId;
            me.displayName = "me";
        }
        CrossProcessLock organizationDao = database.getOrganizationDao();
        ChatRoom findChatRoom = organizationDao.findChatRoom(chatRoomEvent.roomId);
        // For a known room, the stored name and avatar URL are used even when the push names the
        // room differently. The push room name is used only for a room created here.
        if (findChatRoom == null) {
            ChatRoom chatRoom = new ChatRoom();
            chatRoom.id = chatRoomEvent.roomId;
            chatRoom.name = roomName;
            w3_2.z((CacheDatabase_Impl) organizationDao.fileChannel, false, true, new c1(7, organizationDao, chatRoom));
            findChatRoom = chatRoom;
        }
        ChatRoom room = findChatRoom;
        String roomId = room.id;
        String storedRoomName = room.name;
        String roomAvatarUrl = room.avatarMxcUrl;
        String eventId = chatRoomEvent.id;
        // The MediaDiskCache fields carry the message: timestamps holds the sender, delayMillis
        // the event time, messages the event id, and settings and handler are filled below with
        // the URI and text.
        MediaDiskCache mediaDiskCache = new MediaDiskCache();
        mediaDiskCache.timestamps = chatUser;
        mediaDiskCache.delayMillis = chatRoomEvent.time;
        mediaDiskCache.messages = chatRoomEvent.id;
        Map<String, Object> content = chatRoomEvent.getContent();
        String msgType = (String) content.get("msgtype");
        String body = (String) content.get("body");
        Uri uri = null;
        try {
            // kind starts at 65535 and becomes 0 for m.image or 1 for m.location; the hashCode
            // case only narrows the match, and equals confirms it. Images get a URI from
            // getThumbnailUri, locations get one from getGeoMapUri, and any other type leaves uri
            // null.
            char kind = 65535;
            switch (msgType.hashCode()) {
                case -629092198:
                    if (msgType.equals("m.image")) {
                        kind = 0;
                        break;
                    }
                    break;
                case 417381398:
                    if (msgType.equals("m.location")) {
                        kind = 1;
                        break;
                    }
                    break;
            }
            if (kind != 0) {
                if (kind == 1) {
                    uri = MediaDiskCache.getGeoMapUri(context, content);
                }
            } else {
                uri = MediaDiskCache.getThumbnailUri(context, chatRoomEvent, content, body);
            }
        } catch (RuntimeException e) {
            SupportDiagnostics.logThrowable(e);
        }
        mediaDiskCache.settings = uri;
        // Traced by type: m.file gives descr_share_file_fmt formatted with the body. m.emote
        // builds a prefix of an asterisk and the sender's name in bold, colored from the sender
        // id. That prefix goes to c_2.b with a space and either formatted_body, when format equals
        // org.matrix.custom.html ignoring case, or the plain body. Any other type uses
        // formatted_body under the same format rule, else the body, or null when c_2.u holds for
        // the body. Every chosen string goes through IdUtils.parseHtml, and msgType must be
        // non-null because equals is called on it.
        CharSequence text = !msgType.equals("m.file") ? !msgType.equals("m.emote") ? (!content.containsKey("formatted_body") || !"org.matrix.custom.html".equalsIgnoreCase((String) content.get("format"))) ? com.bumptech.glide.c_2.u(body) ? null : IdUtils.parseHtml(body) : IdUtils.parseHtml((String) Objects.requireNonNull(content.get("formatted_body"))) : content.containsKey("formatted_body") && "org.matrix.custom.html".equalsIgnoreCase((String) content.get("format")) ? IdUtils.parseHtml(com.bumptech.glide.c_2.b("* <font color='" + AvatarUtils.toHexColor(context, IdUtils.colorResForId(chatUser.id)) + "'><b>" + chatUser.getDisplayName() + "</b></font>", (String) content.get("formatted_body"), " ")) : IdUtils.parseHtml(com.bumptech.glide.c_2.b("* <font color='" + AvatarUtils.toHexColor(context, IdUtils.colorResForId(chatUser.id)) + "'><b>" + chatUser.getDisplayName() + "</b></font>", body, " ")) : IdUtils.parseHtml(String.format(context.getString(R.string.descr_share_file_fmt), body));
        mediaDiskCache.handler = text;
        postChatNotification(context, hashCode, roomId, storedRoomName, roomAvatarUrl, me, eventId, mediaDiskCache, null);
    }

    /**
     * Posts a big-text notification for a system push on the meltavan_notification_system channel.
     * Its open intent puts the whole SystemPushMessage into the MainActivity intent's extras. The
     * request code is the clock cast to int, so each call gets a fresh PendingIntent unless two
     * calls land in the same millisecond.
     */
    public static void postSystemNotification(PushNotificationService pushNotificationService, int notificationId, SystemPushMessage systemPushMessage) {
        i1_2 notificationManager = new i1_2(pushNotificationService);
        int requestCode = (int) System.currentTimeMillis();
        int mainRequestCode = MainActivity.DEFAULT_STATE;
        Intent intent = new Intent(pushNotificationService, MainActivity.class);
        intent.putExtra("com.zalsator.meltavan.push.system", systemPushMessage);
        intent.setFlags(335544320);
        PendingIntent activity = PendingIntent.getActivity(pushNotificationService, requestCode, intent, 335544320);
        AudioAttributes audioAttributes = NotificationChannels.AUDIO_ATTRIBUTES;
        String channelName = pushNotificationService.getString(R.string.system_channel_name);
        String channelSummary = pushNotificationService.getString(R.string.system_channel_summary);
        NotificationChannel channel = new NotificationChannel("meltavan_notification_system", channelName, 4);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLightColor(-65536);
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(1);
        channel.setDescription(channelSummary);
        notificationManager.a(channel);
        d0_2 builder = new d0_2(pushNotificationService, "meltavan_notification_system");
        builder.g = activity;
        builder.e = d0_2.c(systemPushMessage.title);
        builder.f = d0_2.c(systemPushMessage.text);
        builder.A.icon = R.drawable.ic_stat_notify;
        b0_2 bigTextStyle = new b0_2(0);
        bigTextStyle.c(systemPushMessage.title);
        bigTextStyle.b = d0_2.c(systemPushMessage.text);
        builder.f(bigTextStyle);
        builder.r = "msg";
        builder.m = d0_2.c(pushNotificationService.getString(R.string.title_system_message));
        builder.u = 1;
        builder.d(16, true);
        builder.k = true;
        // The notification is built before the try, so a build failure propagates to the caller;
        // handlePushMessage's system branch then catches it as a RuntimeException.
        Notification notification = builder.b();
        SupportDiagnostics.logInfo(" creating system notification (" + notificationId + ")");
        try {
            // Without permission, only a Sentry warning is logged. Any Exception from posting is
            // logged, not rethrown.
            if (AppUtils.canPostNotifications(pushNotificationService)) {
                notificationManager.b(notificationId, notification);
            } else {
                SupportDiagnostics.logSentryWarning("No permission to post system notification");
            }
        } catch (Exception e) {
            SupportDiagnostics.logThrowable(e);
        }
    }

    /**
     * Maps each type to a fixed label using the same numbering as handlePushMessage's branches;
     * any value outside 0 to 9 is labeled TROUBLESHOOTING, matching the default branch there.
     */
    @Override
    public final String getTypeLabel() {
        switch (this.type) {
            case 0:
                return "LEGACY ANNOUCEMENT";
            case 1:
                return "AUDIO";
            case 2:
                return "AVAILABILITY";
            case 3:
                return "CAD";
            case 4:
                return "MATRIX_CHAT";
            case 5:
                return "PREALERT";
            case 6:
                return "PBLAST";
            case 7:
                return "PTEXT";
            case 8:
                return "SYSTEM";
            case 9:
                return "TEST";
            default:
                return "TROUBLESHOOTING";
        }
    }

    /**
     * Dispatches one push on the handler's type, reading payload values as strings with
     * payload.get. Most branches build a model object and start a foreground service with the
     * matching CustomNotificationService intent, logging a RuntimeException from that start.
     * Failures are mostly logged, but in the availability branch a non-numeric recipientId or
     * timestamp throws NumberFormatException out of this method, because those parses sit outside
     * any try.
     */
    @Override
    public final void handlePushMessage(PushNotificationService service, PushPayload payload) {
        switch (this.type) {
            case 0:
                SupportDiagnostics.logDebug("legacy announcement push message, doing nothing");
                return;
            case 1:
                {
                    // alert_time is parsed twice: here into alertTime for the duplicate check, and
                    // below into alert.time with its display fields. alertTime stays 0 when the
                    // field is missing or not a number, and the difference then equals the stored
                    // value itself.
                    long alertTime = 0L;
                    String organization = (String) payload.get("org");
                    String alertTimeText = (String) payload.get("alert_time");
                    if (!com.bumptech.glide.c_2.u(alertTimeText)) {
                        try {
                            alertTime = Long.parseLong(alertTimeText);
                        } catch (NumberFormatException e) {
                            // keep 0 when the alert time is not a number
                        }
                    }
                    // The display time and zone id use the device's default zone when the push is
                    // received.
                    TimeZone zone = TimeZone.getDefault();
                    AudioAlert alert = new AudioAlert();
                    alert.alertUrl = (String) payload.get("url");
                    alert.organization = (String) payload.get("org");
                    alert.detector = (String) payload.get("detector");
                    String timeText = (String) payload.get("alert_time");
                    if (!com.bumptech.glide.c_2.u(timeText)) {
                        try {
                            long parsedTime = Long.parseLong(timeText);
                            alert.time = parsedTime;
                            alert.displayTime = DateUtils2.formatTimestamp(parsedTime, zone);
                            alert.displayTimeZone = zone.getID();
                        } catch (NumberFormatException e) {
                            // leave the alert time unset
                        }
                    }
                    // Drop alerts arriving within a few seconds of the last one from the same organization
                    if (organization != null && !com.bumptech.glide.c_2.u(organization)) {
                        // The value w3_2.z returns for a ChatQuery on the organization is cast to
                        // Long and compared with alertTime. Example: stored 1000 and incoming 1005
                        // differ by 5, below 7, so the alert is dropped; incoming 1010 differs by
                        // 10 and goes on. A null result skips the comparison.
                        Long lastAlertTime = (Long) w3_2.z((RoomDatabase) CacheDatabase.getDatabase(service), true, false, new ChatQuery(organization, 16));
                        if (lastAlertTime != null) {
                            long abs = Math.abs(alertTime - lastAlertTime.longValue());
                            SupportDiagnostics.logDebug("seconds since last alert: " + abs);
                            if (abs < 7L) {
                                SupportDiagnostics.logDebug("Dropping alert, likely mirrored");
                                return;
                            }
                        }
                    }
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        // The alert reaches the user only through this foreground service start;
                        // if the start throws, the push is logged and goes no further.
                        ContextCompat.startForegroundService(service, CustomNotificationService.createAudioAlertIntent(service, alert));
                    } catch (RuntimeException | IOException e) {
                        SupportDiagnostics.logThrowable(e);
                    }
                    return;
                }
            case 2:
                {
                    // recipientId and timestamp are parsed only when the key exists and its value
                    // is non-null; otherwise the AvailabilityAlert keeps its defaults.
                    AvailabilityAlert alert = new AvailabilityAlert();
                    if (payload.containsKey("recipientId")) {
                        String recipientId = (String) payload.get("recipientId");
                        if (recipientId != null) {
                            alert.recipientId = Integer.parseInt(recipientId);
                        }
                    }
                    // Boolean.parseBoolean yields true only for the text true, ignoring case, so a
                    // missing value means false.
                    alert.canRequestAvailability = Boolean.parseBoolean((String) payload.get("canRequestAvailability"));
                    if (payload.containsKey("timestamp")) {
                        String timestamp = (String) payload.get("timestamp");
                        if (timestamp != null) {
                            alert.time = Long.parseLong(timestamp);
                        }
                    }
                    alert.title = (String) payload.get("title");
                    alert.message = (String) payload.get("message");
                    alert.ringtone = (String) payload.get("ringtone");
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ContextCompat.startForegroundService(service, CustomNotificationService.createAvailabilityAlertIntent(service, alert));
                    } catch (RuntimeException | IOException e) {
                        SupportDiagnostics.logThrowable(e);
                    }
                    return;
                }
            case 3:
                {
                    SupportDiagnostics.logDebug("Processing cad message");
                    // Nothing happens when c_2.u holds for url. Otherwise the CAD details are
                    // fetched with RemoteJson.fetch as an EDCadNotification, and both a null
                    // result and a RuntimeException during fetch or conversion are logged as
                    // warnings.
                    String url = (String) payload.get("url");
                    if (!com.bumptech.glide.c_2.u(url)) {
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            EDCadNotification notification = (EDCadNotification) RemoteJson.fetch(url, EDCadNotification.class);
                            if (notification != null) {
                                // The CadAlertMinimal from toCadAlert is passed to the intent
                                // together with the push title, which may be null.
                                CadAlertMinimal minimal = notification.toCadAlert();
                                String title = (String) payload.get("title");
                                try {
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    ContextCompat.startForegroundService(service, CustomNotificationService.createCadAlertIntent(service, minimal, title));
                                } catch (RuntimeException | IOException e) {
                                    SupportDiagnostics.logThrowable(e);
                                }
                            } else {
                                SupportDiagnostics.logSentryWarning(" Unable to process json data");
                            }
                        } catch (RuntimeException | IOException e) {
                            SupportDiagnostics.logSentryWarning(" Unable to process json data" + com.bumptech.glide.c_2.g(e));
                        }
                    }
                    return;
                }
            case 4:
                try {
                    // The event is parsed before the suppression check, so a push without event_id
                    // fails in parseChatEvent and is logged by the catch below.
                    ChatRoomEvent chatRoomEvent = parseChatEvent(payload.data);
                    // A push is suppressed when Clock.now() is at most 30 past the stored
                    // matrixLastSync, which defaults to 0. Example: a last sync of 1000 and a now
                    // of 1025 gives 25, so the push is suppressed; a now of 1031 gives 31, and the
                    // push is handled.
                    if (Clock.now() - DefaultPreferences.get(service).getLong("matrixLastSync", 0L) <= 30L) {
                        SupportDiagnostics.logDebug("Not showing chat push because we are looking at chat");
                    } else {
                        String roomName = (String) payload.get("room_name");
                        String senderDisplayName = (String) payload.get("sender_display_name");
                        // Both sender_display_name and room_name must fail the c_2.u check, or the
                        // push is dropped without a log. handleChatEvent gets a ThemedContext
                        // wrapping the service with Theme_meltaVan, which it uses for its colors
                        // and strings.
                        if (!com.bumptech.glide.c_2.u(senderDisplayName) && !com.bumptech.glide.c_2.u(roomName)) {
                            handleChatEvent(new ThemedContext(service, R.style.Theme_meltaVan), senderDisplayName, roomName, chatRoomEvent);
                        }
                    }
                } catch (RuntimeException e) {
                    ExceptionUtils.logWithPrefix(e, new StringBuilder(" Unable to process json data"));
                }
                return;
            case 5:
                {
                    PreAlert alert = new PreAlert();
                    String url = (String) payload.get("url");
                    if (!com.bumptech.glide.c_2.u(url)) {
                        alert.url = url.replace("http:", "https:");
                    }
                    alert.org = (String) payload.get("org");
                    alert.detector = (String) payload.get("detector");
                    alert.alertTime = (String) payload.get("alert_time");
                    alert.sendTime = (String) payload.get("send_time");
                    alert.type = (String) payload.get("type");
                    String expiryText = (String) payload.get("responseEventExpiry");
                    // expires is set only for text that passes DateUtils2.isNumeric and that
                    // Long.parseLong can read. Digits beyond the long range fail to parse, are
                    // logged, and leave expires null.
                    boolean isNumericExpiry = DateUtils2.isNumeric(expiryText);
                    Long expires;
                    if (isNumericExpiry && !com.bumptech.glide.c_2.u(expiryText)) {
                        try {
                            expires = Long.parseLong(expiryText);
                        } catch (NumberFormatException e) {
                            SupportDiagnostics.logThrowable(e);
                            expires = null;
                        }
                    } else {
                        expires = null;
                    }
                    alert.expires = expires;
                    String eventIdText = (String) payload.get("responseEventId");
                    // Event and link ids use DateUtils2.toIntOrNull after the same numeric check,
                    // and missing or non-numeric text gives null.
                    alert.eventId = DateUtils2.isNumeric(eventIdText) ? DateUtils2.toIntOrNull(eventIdText) : null;
                    String eventLinkIdText = (String) payload.get("responseEventLinkId");
                    alert.eventLinkId = DateUtils2.isNumeric(eventLinkIdText) ? DateUtils2.toIntOrNull(eventLinkIdText) : null;
                    // responseEnabled is true only for the text true, ignoring case; a missing
                    // value gives false.
                    alert.isResponseEnabled = Boolean.parseBoolean((String) payload.get("responseEnabled"));
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ContextCompat.startForegroundService(service, CustomNotificationService.createPreAlertIntent(service, alert));
                    } catch (RuntimeException | IOException e) {
                        SupportDiagnostics.logThrowable(e);
                    }
                    return;
                }
            case 6:
                SupportDiagnostics.logDebug("Processing pblast message");
                try {
                    PriorityMessage message = new PriorityMessage();
                    // The tracking id and the timestamp are both required. A missing or
                    // non-numeric value throws NumberFormatException, the outer catch logs it, and
                    // no service is started.
                    message.id = Integer.parseInt((String) payload.get("signin_message_tracking_id"));
                    message.time = Long.parseLong((String) payload.get("timestamp"));
                    message.senderFirstName = (String) payload.get("senderFirstName");
                    message.senderLastName = (String) payload.get("senderLastName");
                    message.url = (String) payload.get("mp3");
                    message.type = 2;
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ContextCompat.startForegroundService(service, CustomNotificationService.createPriorityBlastIntent(service, message));
                    } catch (RuntimeException | IOException e) {
                        SupportDiagnostics.logThrowable(e);
                    }
                } catch (RuntimeException e) {
                    ExceptionUtils.logWithPrefix(e, new StringBuilder(" Unable to process json data"));
                }
                return;
            case 7:
                SupportDiagnostics.logDebug("Processing ptext message");
                try {
                    PriorityMessage message = new PriorityMessage();
                    // Same required fields as the priority blast branch; here the message text
                    // replaces the mp3 URL.
                    message.id = Integer.parseInt((String) payload.get("signin_message_tracking_id"));
                    message.time = Long.parseLong((String) payload.get("timestamp"));
                    message.senderFirstName = (String) payload.get("senderFirstName");
                    message.senderLastName = (String) payload.get("senderLastName");
                    message.text = (String) payload.get("message");
                    String title = (String) payload.get("title");
                    // When c_2.u holds for the payload title, the shown title comes from
                    // PriorityMessage.getTitle instead.
                    String shownTitle = com.bumptech.glide.c_2.u(title) ? message.getTitle(service) : title;
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ContextCompat.startForegroundService(service, CustomNotificationService.createPriorityTextIntent(service, message, shownTitle));
                    } catch (RuntimeException | IOException e) {
                        SupportDiagnostics.logThrowable(e);
                    }
                } catch (RuntimeException e) {
                    ExceptionUtils.logWithPrefix(e, new StringBuilder(" Unable to process json data"));
                }
                return;
            case 8:
                try {
                    // The fallback id is Clock.now() cast to int. A parsable messageId replaces
                    // it, so system pushes with the same messageId get the same notification id.
                    int notificationId = (int) Clock.now();
                    try {
                        if (payload.containsKey("messageId")) {
                            notificationId = Integer.parseInt((String) payload.get("messageId"));
                        }
                    } catch (NumberFormatException | NullPointerException e) {
                        // fall back to the time-based id
                    }
                    // SystemPushMessage is built from the raw payload map, and any
                    // RuntimeException from it or from postSystemNotification is logged with the
                    // payload prefix.
                    postSystemNotification(service, notificationId, new SystemPushMessage(payload.data));
                } catch (RuntimeException e) {
                    ExceptionUtils.logWithPrefix(e, new StringBuilder(" Unable to process payload: "));
                }
                return;
            case 9:
                {
                    // The test branch posts directly instead of through a service, on its own
                    // diagnostic channel, and always under the fixed id 145466.
                    SupportDiagnostics.logDebug("NotificationTest.completeTest");
                    i1_2 notificationManager = new i1_2(service);
                    AudioAttributes audioAttributes = NotificationChannels.AUDIO_ATTRIBUTES;
                    String channelName = service.getString(R.string.diagnostic_channel_name);
                    String channelSummary = service.getString(R.string.diagnostic_summary);
                    NotificationChannel channel = new NotificationChannel("meltavan_notification_diagnostic", channelName, 4);
                    channel.enableLights(true);
                    channel.enableVibration(true);
                    channel.setLightColor(-65536);
                    channel.setShowBadge(true);
                    channel.setLockscreenVisibility(1);
                    channel.setDescription(channelSummary);
                    notificationManager.a(channel);
                    String title = (String) payload.get("title");
                    String text = (String) payload.get("message");
                    d0_2 builder = new d0_2(service, "meltavan_notification_diagnostic");
                    builder.A.icon = R.drawable.ic_stat_notify;
                    builder.e = d0_2.c(title);
                    builder.f = d0_2.c(text);
                    builder.j = 0;
                    builder.d(16, true);
                    try {
                        if (AppUtils.canPostNotifications(service)) {
                            notificationManager.b(145466, builder.b());
                        } else {
                            SupportDiagnostics.logSentryWarning("No permission to post diagnostic notification");
                        }
                    } catch (RuntimeException e) {
                        SupportDiagnostics.logThrowable(e);
                        c4_2.a(e);
                    }
                    // Record when the test notification arrived
                    SharedPreferences.Editor editor = service.getSharedPreferences("org.me.edispatchesapp_notification_test", 0).edit();
                    editor.putLong("prefNotificationTest", Clock.now());
                    editor.apply();
                    return;
                }
            default:
                try {
                    // The four known modes each queue troubleshooting work carrying the mode
                    // string itself. Any other non-null mode only logs a warning, and a null or
                    // missing mode does nothing.
                    String mode = (String) payload.get("mode");
                    if (mode != null) {
                        switch (mode) {
                            case "register":
                                enqueueTroubleshooting(service, mode);
                                return;
                            case "logs":
                                enqueueTroubleshooting(service, mode);
                                return;
                            case "history":
                                enqueueTroubleshooting(service, mode);
                                return;
                            case "settings":
                                enqueueTroubleshooting(service, mode);
                                return;
                            default:
                                break;
                        }
                        SupportDiagnostics.logSentryWarning(" No action defined for '" + mode + "' yet.");
                    }
                } catch (RuntimeException e) {
                    ExceptionUtils.logWithPrefix(e, new StringBuilder(" Unable to process payload: "));
                }
                return;
        }
    }
}
