/*
 * Carries a system push message built from a key-value data map or from a Parcel. The Parcel
 * constructor and writeToParcel must keep the same field order. id and time are each preceded by a
 * presence byte so that null survives the round trip.
 */
package com.zalsator.meltavan.data.models;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

import java.util.Map;

import app.diagnostics.SupportDiagnostics;

public class SystemPushMessage implements Parcelable {

	/**
	 * unique internal ID
	 */
	public Integer id;

	/*
	 * The message link
	 */
	public String link;

	/*
	 * The message text
	 */
	public String text;

	/*
	 * The message title
	 */
	public String title;

	/*
	 * The message timestamp.
	 */
	public Long time;

	public SystemPushMessage() {
	}

	public SystemPushMessage(Parcel in) {
		// A 0 byte means id was null when written and no int follows. A 1 means an int follows.
		if (in.readByte() == 0) {
			id = null;
		} else {
			id = in.readInt();
		}
		link = in.readString();
		text = in.readString();
		title = in.readString();
		if (in.readByte() == 0) {
			time = null;
		} else {
			time = in.readLong();
		}
	}

	public SystemPushMessage(Map<String, String> data) {
		// Fields are filled in order, and the first parse failure stops the rest, which stay null.
		// For example, a messageId of "abc" leaves every field null, while a bad timestamp still
		// keeps id, link, text and title. Missing keys leave their fields null. Failures are
		// logged rather than thrown.
		try {
			if (data.containsKey("messageId")) {
				id = Integer.parseInt(data.get("messageId"));
			}
			link = data.get("messageLink");
			text = data.get("messageText");
			title = data.get("messageTitle");
			if (data.containsKey("timestamp")) {
				time = Long.parseLong(data.get("timestamp"));
			}
		} catch (NullPointerException | ParcelFormatException | NumberFormatException e) {
			SupportDiagnostics.logThrowable(e);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the presence byte that the Parcel constructor reads before each nullable number.
		if (id == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(id);
		}
		dest.writeString(link);
		dest.writeString(text);
		dest.writeString(title);
		if (time == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(time);
		}
	}

	public static final Parcelable.Creator<SystemPushMessage> CREATOR = new Parcelable.Creator<SystemPushMessage>() {
		@Override
		public SystemPushMessage createFromParcel(Parcel in) {
			return new SystemPushMessage(in);
		}

		@Override
		public SystemPushMessage[] newArray(int size) {
			return new SystemPushMessage[size];
		}
	};
}
