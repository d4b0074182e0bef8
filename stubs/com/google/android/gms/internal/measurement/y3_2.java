// Stands in for a shrunk-build helper class that merged a saved-state error, Sentry's cache path check, a drawable tint helper and the audio notification's text and tap intents.
package com.google.android.gms.internal.measurement;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import com.zalsator.meltavan.ui.MainActivity;

import app.media.MediaDescriptionBundle;

public final class y3_2 {
    /** Fails for a saved-state key that is missing or holds no value of the expected type. */
    public static void l(String key) {
        throw new IllegalArgumentException("No valid saved state was found for the key '" + key
                + "'. It may be missing, null, or not of the expected type.");
    }

    /** True when a cache directory path is set; the logger is not needed for that answer. */
    public static boolean u(String cacheDirPath, Object logger) {
        return cacheDirPath != null && !cacheDirPath.isEmpty();
    }

    /** Tints the drawable with the colour and redraws the view that shows it. */
    public static void p(int color, Drawable drawable, View view) {
        DrawableCompat.setTint(DrawableCompat.wrap(drawable).mutate(), color);
        view.invalidate();
    }

    /** The file name at the end of the media URI; null without a URI. */
    public static String f(Uri uri) {
        return uri == null ? null : uri.getLastPathSegment();
    }

    /** The text of the audio notification: the item's description. */
    public static CharSequence j(Context context, MediaDescriptionBundle item) {
        return item.description;
    }

    /** Tap intent of a priority voice message (type 455): opens that message. */
    public static PendingIntent b(int notificationId, Context context) {
        Intent intent = MainActivity.createIntent(context)
                .putExtra("com.zalsator.meltavan.message.type", 2)
                .putExtra("com.zalsator.meltavan.message.id", notificationId);
        return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Tap intent of the other priority voice message type (456): opens the messages tab, where it is listed. */
    public static PendingIntent c(int notificationId, Context context) {
        Intent intent = MainActivity.createIntent(context)
                .putExtra("com.zalsator.meltavan.message.type", 12);
        return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
