/*
 * A priority message the user sent. It adds a recipient count that drives both its title and
 * subtitle, and it reports a distinct media type of 456.
 */
package com.zalsator.meltavan.data.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.maps.internal.ViewUtils;

import org.me.edispatchesapp.R;

public class SentMessage extends PriorityMessage implements Parcelable {
	public static final Parcelable.Creator<SentMessage> CREATOR = new Parcelable.Creator<SentMessage>() {
		@Override
		public SentMessage createFromParcel(Parcel source) {
			return new SentMessage(source);
		}

		@Override
		public SentMessage[] newArray(int size) {
			return new SentMessage[size];
		}
	};
	public int totalRecipients;

	public SentMessage() {
	}

	/**
	 * The parent reads its fields first and then this count is read. This matches writeToParcel,
	 * which appends totalRecipients after the parent's fields.
	 */
	public SentMessage(Parcel in) {
		super(in);
		totalRecipients = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int getMediaType() {
		return 456;
	}

	@Override
	public String getSubtitle(Context context) {
		// Title and subtitle are the same plural string, with the form chosen by totalRecipients.
		return ViewUtils.getPluralString(R.plurals.title_sent_message, context, totalRecipients);
	}

	@Override
	public String getTitle(Context context) {
		return ViewUtils.getPluralString(R.plurals.title_sent_message, context, totalRecipients);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(this.totalRecipients);
	}
}
