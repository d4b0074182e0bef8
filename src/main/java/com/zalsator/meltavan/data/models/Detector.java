/*
 * Holds one detector's state and turns it into display text and a playable MediaBrowserCompat
 * item. getName and getDescription choose between the number parsed from detector, publicName and
 * nickname. updateFromServer copies every field except lastListenedTo from another Detector, so
 * that value keeps whatever it held before. areItemsTheSame matches on exact class and id alone.
 */
package com.zalsator.meltavan.data.models;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

import com.bumptech.glide.c_2;
import com.zalsator.meltavan.ui.dashboard.DetectorItem;

import app.maps.internal.ViewUtils;

import org.me.edispatchesapp.R;

public class Detector {
    public int id;

    public String detector;

    public String nickname;

    public String publicName;

    public int streamId;

    public long lastUpdated;

    public boolean isOnline;

    public int listeners;

    public String feedUrl;

    /**
     * Left untouched by updateFromServer, unlike every other field.
     */
    public Long lastListenedTo;

    public String getName() {
        // publicName is used unless c_2.u(publicName) is true, in which case nickname is returned
        // unchecked.
        return !c_2.u(publicName) ? publicName : nickname;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String getStreamUrl() {
        return feedUrl;
    }

    public String getDetectorNumber() {
        if (!c_2.u(detector)) {
            // Returns the text after the first "DETECTOR": "DETECTOR12" splits to ["", "12"],
            // giving "12". With no match the whole string comes back. If c_2.u(detector) is true,
            // the result is null.
            var pieces = detector.split("DETECTOR");

            if (pieces.length > 1) {
                return pieces[1];
            } else {
                return detector;
            }
        }

        return null;
    }

    public void updateFromServer(Detector detector) {
        id = detector.id;
        nickname = detector.nickname;
        publicName = detector.publicName;
        // The parameter shadows the field, so this.detector is needed here.
        this.detector = detector.detector;
        streamId = detector.streamId;
        lastUpdated = detector.lastUpdated;
        isOnline = detector.isOnline;
        listeners = detector.listeners;
        feedUrl = detector.feedUrl;
    }

    public String getDescription(Context context) {
        var builder = new StringBuilder();
        // This local shadows the field and holds the parsed number, not the raw string.
        var detector = getDetectorNumber();

        // Prefix order is detector number, then publicName, then nickname. If none is chosen, the
        // text starts directly with the status part.
        if (!c_2.u(detector)) {
            builder.append(String.format(context.getString(R.string.detector_name_fmt), detector));
            builder.append(" \u2022 ");
        } else if (!c_2.u(publicName)) {
            builder.append(publicName).append(" \u2022 ");
        } else if (!c_2.u(nickname)) {
            builder.append(nickname).append(" \u2022 ");
        }

        // Online gives a pluralised listener count such as "Detector 12 • 3 listeners"; offline
        // shows only the offline label.
        if (isOnline) {
            builder.append(ViewUtils.getPluralString(R.plurals.title_listeners, context, listeners));
        } else {
            builder.append(context.getString(R.string.title_offline));
        }

        return builder.toString();
    }

    public MediaBrowserCompat.MediaItem toMediaItem(Context context) {
        var extras = new Bundle();
        extras.putLong(
            "com.zalsator.meltavan.media.type", 451L
        );

        // The media id is streamId as text; title and subtitle are both getName(), and the URI is
        // parsed from feedUrl.
        var description = new MediaDescriptionCompat.Builder()
            .setMediaId(String.valueOf(streamId))
            .setTitle(getName())
            .setSubtitle(getName())
            .setExtras(extras)
            .setDescription(getDescription(context))
            .setMediaUri(Uri.parse(feedUrl))
            .build();

        return new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
    }

    public boolean areItemsTheSame(Object otherItem) {
        if (this == otherItem) return true;
        // An exact class match is required, so a subclass instance never counts as the same item.
        if (otherItem == null || getClass() != otherItem.getClass()) return false;
        Detector other = (Detector) otherItem;
        return id == other.id;
    }
}
