/*
 * Handles the mark-as-read and inline-reply actions fired from chat notifications. onReceive
 * builds a ChatSyncManager for the room named in the extras and the stored matrix user. READ marks
 * the room read and removes the notification. REPLY takes the typed text, marks the room read,
 * sends it and calls dispatchReply, which rebuilds the original message from the same extras and
 * posts the chat notification again with the reply, prefixed as failed if either call threw.
 */
package com.zalsator.meltavan.services.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

import compat.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import com.bumptech.glide.c_2;
import com.zalsator.meltavan.data.models.ChatUser;

import app.sync.ChatSyncManager;

import theme.ThemedContext;

import org.me.edispatchesapp.R;

import app.notification.PushMessageHandler;

import z1.y_2;

import app.diagnostics.SupportDiagnostics;

public class ChatBroadcastReceiver extends BroadcastReceiver {
    /**
     * Fallback notification id when the extras lack chat.notificationId.
     */
    public static final int defaultCode = 0;

    public ChatBroadcastReceiver() {
        return;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String message;
        ThemedContext themedContext;
        // A null context or intent, or an intent with no extras, ends the call with no effect.
        if (context != null && intent != null) {
            String action = intent.getAction();
            if (!c_2.u(action)) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String roomId = extras.getString("chat.roomId");
                    String mxc = y_2.a(context).getString("matrixUser", "");
                    Context appContext = context.getApplicationContext();
                    // Built before the action is checked so both branches share it; roomId is null
                    // when the extra is absent.
                    ChatSyncManager manager = new ChatSyncManager(appContext, roomId, mxc);
                    NotificationManagerCompat mgr = new NotificationManagerCompat(context);

                    int notificationId = extras.getInt("chat.notificationId", ChatBroadcastReceiver.defaultCode);
                    if (action.equals("com.zalsator.meltavan.services.push.chat.READ")) {
                        manager.markAsRead().a();
                        mgr.mNotificationManager.cancel(null, notificationId);
                    } else {
                        // Any action other than READ or REPLY stops here without touching the
                        // notification.
                        if (!action.equals("com.zalsator.meltavan.services.push.chat.REPLY")) {
                            return;
                        }

                        Bundle results = RemoteInput.getResultsFromIntent(intent);
                        Spanned reply = null;
                        if (results != null) {
                            CharSequence replyText = results.getCharSequence("key_text_reply");
                            if (replyText instanceof Spanned) {
                                reply = (Spanned) replyText;
                            } else {
                                // Plain text goes through Html.fromHtml with flags 0, the legacy
                                // mode, so HTML-like markup typed by the user is interpreted
                                // rather than kept literally.
                                reply = Html.fromHtml(replyText.toString(), 0);
                            }
                        }

                        if (!c_2.t(reply)) {
                            themedContext = new ThemedContext(context, R.style.Theme_meltaVan);
                            try {
                                message = reply.toString();
                                // The room is marked read before the message is sent. If either
                                // call throws, the notification shows the reply as failed.
                                manager.markAsRead().a();
                                manager.sendMessage(message).a();
                                dispatchReply(themedContext, notificationId, roomId, extras, reply);
                            } catch (Exception e) {
                                SupportDiagnostics.logThrowable(e);
                                // Concatenating with + uses the reply's plain text, so its styling
                                // is dropped; the notification shows the descr_failed string, a
                                // colon, a space, then the reply.
                                dispatchReply(themedContext, notificationId, roomId, extras,
                                        new SpannedString(context.getString(R.string.descr_failed) + ": " + reply));
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Expects the receiver's extras: chat.message must hold a bundle, since its containsKey and
     * getLong calls run without a null check, and chat.me is read into the ChatUser that sends the
     * reply.
     */
    public static void dispatchReply(ThemedContext context, int notificationId, String roomId, Bundle message, Spanned reply) {
        String eventId = message.getString("chat.eventId");
        Bundle messageBundle = message.getBundle("chat.message");
        app.session.MediaDiskCache original = new app.session.MediaDiskCache();
        // The original message is rebuilt from the chat.message bundle so the posted notification
        // can show it beside the reply; its text is parsed from HTML and is null without a text
        // key.
        original.handler = messageBundle.containsKey("text") ? Html.fromHtml(messageBundle.getString("text"), 0) : ((Spanned)null);
        original.delayMillis = messageBundle.getLong("time");
        ChatUser sender = !messageBundle.containsKey("sender") ? null : new ChatUser(messageBundle.getBundle("sender"));
        original.timestamps = sender;
        Uri file = (Uri) messageBundle.getParcelable("uri");
        original.settings = file;
        String originalEventId = messageBundle.getString("eventId");
        original.messages = originalEventId;

        ChatUser me = new ChatUser(message.getBundle("chat.me"));
        String roomName = message.getString("chat.roomName");
        String roomMxcUrl = message.getString("chat.roomMxcUrl");
        // The reply is stamped with the device's time when the notification is rebuilt, not with a
        // time from the server.
        long time = System.currentTimeMillis();

        // the reply as sent by the current user
        app.session.MediaDiskCache chatMessage = new app.session.MediaDiskCache();
        chatMessage.handler = reply;
        chatMessage.delayMillis = time;
        chatMessage.timestamps = me;

        // Passes on the notificationId the action came with, the event id from the extras and both
        // messages.
        PushMessageHandler.postChatNotification(
                context, notificationId, roomId, roomName, roomMxcUrl, me,
                eventId, chatMessage, original);
    }

}
