/*
 * Holds one pre-alert and turns it into display text and a MediaDescriptionCompat. Instances come
 * from ChatRoomState.fromJson text or from direct field filling, and go back out through toJson.
 * getDetectorNumber feeds both getDetectorName and getNotificationId. toMediaDescription combines
 * those with getTitle, getOrg and the optional fields it places in extras.
 */
package com.zalsator.meltavan.data.models;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;

import com.bumptech.glide.c_2;

import app.alerts.ChatRoomState;

import org.me.edispatchesapp.R;

public class PreAlert {

	/**
	 * Notification ID used when the detector number is missing or does not parse as an integer.
	 */
	public static final int DEFAULT_NOTIFICATION_ID = 994567;
	/**
	 * The alert time
	 */
	public String alertTime;
	/**
	 * The detector identifier
	 */
	public String detector;
	/**
	 * The organization that sent the alert
	 */
	public String org;
	/**
	 * The message subject
	 */
	public String title;
	/**
	 * Response expiry time, passed on in the media extras.
	 */
	public Long expires;
	/**
	 * The event ID if exists
	 */
	public Integer eventId;
	public Integer eventLinkId;
	public Boolean isResponseEnabled;
	public String url;
	/**
	 * The time the preAlertSend was initiated
	 */
	public String sendTime;
	public String type;

	public PreAlert() {
	}

	public PreAlert(String alertText) throws java.io.IOException {
		// Parses into a temporary instance and copies each of its fields, because a constructor
		// cannot replace this.
		final PreAlert preAlert = (PreAlert) ChatRoomState.fromJson(alertText, PreAlert.class);
		this.org = preAlert.org;
		this.url = preAlert.url;
		this.type = preAlert.type;
		this.sendTime = preAlert.sendTime;
		this.detector = preAlert.detector;
		this.alertTime = preAlert.alertTime;
		this.title = preAlert.title;
		this.expires = preAlert.expires;
		this.eventId = preAlert.eventId;
		this.eventLinkId = preAlert.eventLinkId;
		this.isResponseEnabled = preAlert.isResponseEnabled;
	}

	public String getDetectorName(Context context) {
		// When c_2.u holds for the detector number, the raw detector string is returned
		// unformatted, and it may be null.
		if (c_2.u(getDetectorNumber())) {
			return detector;
		}

		return String.format(context.getString(R.string.detector_name_fmt), getDetectorNumber());
	}

	public String getDetectorNumber() {
		if (!c_2.u(detector)) {
			// Splits on the word regardless of case, so "Detector12" gives ["", "12"] and the
			// result is "12". A string with no match, or with nothing after the match such as
			// "xDETECTOR", gives one piece, and the whole string is returned.
			String[] splitDetector = detector.split("(?i)DETECTOR");
			if (splitDetector.length > 1) {
				return splitDetector[1];
			}
			return detector;
		}
		return null;
	}

	public int getNotificationId() {
		try {
			// A detector of "DETECTOR7" gives ID 7, while a number part such as " 5" or "A3" fails
			// to parse and falls through to the default.
			String line = getDetectorNumber();
			if (!c_2.u(line)) {
				// Use the detector number as the notification ID
				return Integer.parseInt(line);
			}
		} catch (NumberFormatException ex) {
			// ignored
		}

		// otherwise fall back to the default notification ID
		return DEFAULT_NOTIFICATION_ID;
	}

	public String getOrg() {
		// org must be non-null here. A Pre-Alert line joined by \n or \r is removed, so "County
		// Fire\nPre-Alert" becomes "County Fire".
		return org.replace("\nPre-Alert", "").replace("\rPre-Alert", "");
	}

	public String getTitle(Context context) {
		// Without a title, falls back to the formatted pre-alert title built from the cleaned org.
		if (c_2.u(title)) {
			return String.format(context.getString(R.string.title_pre_alert_fmt), getOrg());
		}

		return title;
	}

	public String toJson() {
		return ChatRoomState.toJson(this);
	}

	public MediaDescriptionCompat toMediaDescription(Context context) {
		final Bundle extras = new Bundle();
		// 454 marks this description as a pre-alert. Each later extra is added only when its field
		// is set.
		extras.putLong("com.zalsator.meltavan.media.type", 454L);
		if (expires != null) {
			extras.putLong("com.zalsator.meltavan.media.responseExpiry", expires);
		}
		if (eventLinkId != null) {
			extras.putLong("com.zalsator.meltavan.media.eventLinkId", eventLinkId);
		}
		if (alertTime != null) {
			try {
				// A non-numeric alertTime leaves the key out instead of failing.
				extras.putLong("com.zalsator.meltavan.media.alertTime", Long.parseLong(alertTime));
			} catch (NumberFormatException e) {}
		}

		// The media ID is the notification ID, so pre-alerts with the same detector number, or
		// with no numeric one, share an ID.
		final MediaDescriptionCompat.Builder descBuilder = new MediaDescriptionCompat.Builder()
				.setMediaId(String.valueOf(getNotificationId()))
				.setTitle(getTitle(context))
				.setSubtitle(getOrg())
				.setDescription(getDetectorName(context))
				.setExtras(extras);

		// The media URI is set only when c_2.u is false for url.
		if (!c_2.u(url)) {
			descBuilder.setMediaUri(Uri.parse(url));
		}

		return descBuilder.build();
	}
}
