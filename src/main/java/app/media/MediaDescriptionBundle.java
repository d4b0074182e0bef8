/*
 * Carries one media item's display fields and an extras bundle. It is built from a plain Bundle, a
 * MediaDescriptionCompat or a MediaMetadataCompat, and toBundle writes it back under the same
 * "media_*" keys the Bundle constructor reads. The extras hold an alert time in epoch seconds, a
 * timezone id, a type and a response expiry. The getters turn these into a formatted time, a
 * notification id, a description line, a type code and an active flag.
 */
package app.media;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import app.alerts.Clock;
import app.diagnostics.SupportDiagnostics;

import com.bumptech.glide.c_2;

import time.TimeFormatter;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.TimeZone;

public final class MediaDescriptionBundle {

    public final String mediaId;
    public final Uri mediaUri;
    public String title;
    public final String description;
    public final String subtitle;
    public final Bitmap iconBitmap;
    public final Bundle extras;

    public MediaDescriptionBundle(Bundle bundle) {
        mediaId = bundle.getString("media_id");
        title = bundle.getString("media_title");
        description = bundle.getString("media_description");
        subtitle = bundle.getString("media_subtitle");
        Bundle extrasBundle = bundle.getBundle("media_extras");
        // A missing extras bundle becomes an empty one, so every getter has a bundle to read.
        extras = extrasBundle == null ? new Bundle() : extrasBundle;
        String uri = bundle.getString("media_uri");
        // mediaUri stays null when c_2.u reports true for the stored string, and is parsed
        // otherwise.
        mediaUri = c_2.u(uri) ? null : Uri.parse(uri);
        iconBitmap = (Bitmap) bundle.getParcelable("media_bitmap");
    }

    public MediaDescriptionBundle(MediaDescriptionCompat description) {
        mediaId = description.getMediaId();
        title = c_2.C(description.getTitle());
        subtitle = c_2.C(description.getSubtitle());
        this.description = c_2.C(description.getDescription());
        mediaUri = description.getMediaUri();
        Bundle extrasBundle = description.getExtras();
        extras = extrasBundle == null ? new Bundle() : extrasBundle;
        iconBitmap = description.getIconBitmap();
    }

    public MediaDescriptionBundle(MediaMetadataCompat metadata) {
        mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        title = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE);
        subtitle = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE);
        description = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION);
        mediaUri = Uri.parse(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
        extras = metadata.getBundle();
        iconBitmap = metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ART);
    }

    public String getFormattedAlertTime() {
        // alertTime is in epoch seconds, and 0 or missing yields an empty string. A missing
        // or unknown timezone falls back to the device zone.
        long alertTime = extras.getLong("com.zalsator.meltavan.media.alertTime", 0);
        String timezone = extras.getString("com.zalsator.meltavan.media.timezone", TimeZone.getDefault().getID());
        if (alertTime > 0) {
            timezone = TimeFormatter.knownZoneId(timezone);
            LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochSecond(alertTime), ZoneId.of(timezone));
            return TimeFormatter.formatWithZone(dateTime, timezone);
        } else {
            return "";
        }
    }

    /**
     * A positive numeric mediaId is used as is. A zero or negative one falls back to the alert
     * time, cast to int, which keeps only its low 32 bits. In every other case the result is 4648.
     * For example, mediaId "0" with alertTime 1234 gives 1234, and mediaId "abc" throws, is
     * logged, and gives 4648.
     */
    public int getNotificationId() {
        try {
            if (!c_2.u(mediaId)) {
                int id = Integer.parseInt(mediaId);
                if (id > 0) {
                    return id;
                }
                // Reached only when the parsed id is zero or negative.
                long time = extras.getLong("com.zalsator.meltavan.media.alertTime", 0);
                if (time > 0) {
                    return (int) time;
                }
            }
        } catch (NumberFormatException nfe) {
            SupportDiagnostics.logThrowable(nfe);
        }
        // Fallback notification id
        return 4648;
    }

    /**
     * Unlike getFormattedAlertTime, this also falls back to the device zone when c_2.u reports
     * true for a stored timezone, and it uses the short format. Without a positive alert time,
     * timeStr stays null before it is passed to c_2.b with a bullet separator.
     */
    public String getDescriptionLine() {
        long time = extras.getLong("com.zalsator.meltavan.media.alertTime", 0);
        String timezone = extras.getString("com.zalsator.meltavan.media.timezone");
        String timeStr = null;
        if (time > 0) {
            if (c_2.u(timezone)) {
                timezone = TimeZone.getDefault().getID();
            }
            timezone = TimeFormatter.knownZoneId(timezone);
            LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochSecond(time), ZoneId.of(timezone));
            timeStr = TimeFormatter.formatWithZoneShort(dateTime, timezone);
        }
        return c_2.b(description, timeStr, " \u2022 ");
    }

    /**
     * The type is stored as a long and narrowed to int, and it is 0 when absent.
     */
    public int getType() {
        return (int) extras.getLong("com.zalsator.meltavan.media.type", 0);
    }

    /**
     * The response is active only while the stored expiry is strictly later than Clock.now(), so a
     * missing expiry of 0 never counts.
     */
    public boolean isResponseActive() {
        long responseExpiry = extras.getLong("com.zalsator.meltavan.media.responseExpiry", 0);
        return responseExpiry > Clock.now();
    }

    /**
     * Null uri and bitmap, and strings that c_2.u flags, are left out. Feeding the result to the
     * Bundle constructor rebuilds the same values.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (mediaUri != null) {
            bundle.putString("media_uri", mediaUri.toString());
        }
        if (!c_2.u(mediaId)) {
            bundle.putString("media_id", mediaId);
        }
        if (!c_2.u(title)) {
            bundle.putString("media_title", title);
        }
        if (!c_2.u(subtitle)) {
            bundle.putString("media_subtitle", subtitle);
        }
        if (!c_2.u(description)) {
            bundle.putString("media_description", description);
        }
        if (!c_2.u(mediaId)) {
            bundle.putString("media_id", mediaId);
        }
        if (extras != null) {
            bundle.putBundle("media_extras", extras);
        }
        if (iconBitmap != null) {
            bundle.putParcelable("media_bitmap", iconBitmap);
        }
        return bundle;
    }

    /**
     * The icon bitmap is left out of the text.
     */
    @Override
    public String toString() {
        return "MediaDescriptionBundle{" +
                "mMediaId='" + mediaId + '\'' +
                ", mTitle='" + title + '\'' +
                ", mSubtitle='" + subtitle + '\'' +
                ", mDescription='" + description + '\'' +
                ", mMediaUri=" + mediaUri +
                ", mExtras=" + extras +
                '}';
    }

}
