/*
 * Models a priority text or priority blast for list display, notifications and media browsing.
 * Messages arrive as JSON through ChatRoomState, travel between components as Parcels, and can be
 * refreshed in place with updateFromServer. The SortableItem methods give list diffing an identity
 * (id), a content check and a sort key (time). toMediaItem combines getTitle, getSubtitle and
 * getMediaType, which subclasses override, into a playable MediaItem.
 */
package com.zalsator.meltavan.data.models;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

import com.bumptech.glide.c_2;

import java.util.Objects;

import app.alerts.ChatRoomState;

import org.me.edispatchesapp.R;

import app.dispatch2.SortableItem;

public class PriorityMessage implements SortableItem, Parcelable {

	public static final Creator<PriorityMessage> CREATOR = new Creator<PriorityMessage>() {
		@Override
		public PriorityMessage createFromParcel(Parcel in) {
			return new PriorityMessage(in);
		}

		@Override
		public PriorityMessage[] newArray(int size) {
			return new PriorityMessage[size];
		}
	};
	/**
	 * Type codes stored in type. Only TYPE_PBLAST counts as a blast and only TYPE_PTEXT as a text,
	 * so TYPE_PBLAST_SENT matches neither check.
	 */
	public static final int TYPE_PTEXT = 1;
	public static final int TYPE_PBLAST = 2;
	public static final int TYPE_PBLAST_SENT = 12;

	public int id;
	public String text;
	public String url;
	public String senderFirstName;
	public String senderLastName;
	public long time;
	public boolean isRead;
	/**
	 * Local flag. It is parceled and read from JSON, but the content check ignores it and
	 * updateFromServer leaves it untouched.
	 */
	public boolean isDismissed = false;
	public int type;

	public PriorityMessage() {
	}

	public PriorityMessage(String messageText) throws java.io.IOException {
		final PriorityMessage message = (PriorityMessage) ChatRoomState.fromJson(messageText, PriorityMessage.class);
		this.id = message.id;
		this.text = message.text;
		this.url = message.url;
		this.senderFirstName = message.senderFirstName;
		this.senderLastName = message.senderLastName;
		this.time = message.time;
		this.isRead = message.isRead;
		this.isDismissed = message.isDismissed;
		this.type = message.type;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
	 * the other misaligns every later field.
	 */
	public PriorityMessage(Parcel in) {
		id = in.readInt();
		text = in.readString();
		url = in.readString();
		senderFirstName = in.readString();
		senderLastName = in.readString();
		time = in.readLong();
		// Each boolean travels as one byte, and any non-zero value reads as true.
		isRead = in.readByte() != 0;
		isDismissed = in.readByte() != 0;
		type = in.readInt();
	}

	@Override
	public boolean areContentsTheSame(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PriorityMessage that = (PriorityMessage) obj;
		// Compares every field except isDismissed, so dismissing a message on its own is not a
		// content change. The boxed type comparison gives the same result as ==.
		return id == that.id &&
				Integer.valueOf(type).equals(that.type) &&
				Objects.equals(text, that.text) &&
				Objects.equals(url, that.url) &&
				Objects.equals(senderFirstName, that.senderFirstName) &&
				Objects.equals(senderLastName, that.senderLastName) &&
				time == that.time &&
				isRead == that.isRead;
	}

	@Override
	public boolean areItemsTheSame(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PriorityMessage that = (PriorityMessage) obj;
		// Identity for diffing is the id alone, so a message refreshed by updateFromServer stays
		// the same item.
		return id == that.id;
	}

	/**
	 * Orders oldest first by time and breaks ties by id. For example, two messages at time 100
	 * with ids 3 and 5 compare as -1.
	 */
	public int compareTo(PriorityMessage message) {
		if (this.time < message.time) {
			return -1;
		} else if (this.time > message.time) {
			return +1;
		} else if (this.id < message.id) {
			return -1;
		} else if (this.id > message.id) {
			return +1;
		} else {
			return 0;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getDisplayName() {
		return c_2.b(senderFirstName, senderLastName, " ");
	}

	@Override
	public int getItemType() {
		if (isPriorityBlast()) {
			// Returns 22 for blasts and 21 for every other type, including 12.
			return 22;
		} else {
			return 21;
		}
	}

	public int getMediaType() {
		// Subclasses override this value. toMediaItem writes it into extras so the receiver can
		// tell message kinds apart.
		return 455;
	}

	@Override
	public Long getSortTime() {
		return this.time;
	}

	public String getSubtitle(Context context) {
		return getDisplayName();
	}

	public String getTitle(Context context) {
		if (isPriorityBlast()) {
			// Any type other than TYPE_PBLAST, type 12 included, uses the priority-text title
			// format.
			return String.format(context.getString(R.string.title_pblast_notification_fmt), getDisplayName());
		} else {
			return String.format(context.getString(R.string.title_ptext_notification_fmt), getDisplayName());
		}
	}

	public boolean isPriorityBlast() {
		return type == PriorityMessage.TYPE_PBLAST;
	}

	public boolean isPriorityText() {
		return type == PriorityMessage.TYPE_PTEXT;
	}

	public String toJson() {
		return ChatRoomState.toJson(this);
	}

	public MediaBrowserCompat.MediaItem toMediaItem(Context context) {
		final Bundle extras = new Bundle();
		// getMediaType and the title and subtitle getters are overridable, so a SentMessage yields
		// 456 and its recipient-count text here.
		extras.putLong("com.zalsator.meltavan.media.type", getMediaType());
		extras.putLong("com.zalsator.meltavan.media.alertTime", time);

		final MediaDescriptionCompat descBuilder = new MediaDescriptionCompat.Builder()
				.setMediaId(String.valueOf(id))
				.setTitle(getTitle(context))
				.setSubtitle(getSubtitle(context))
				.setExtras(extras)
				.setMediaUri(Uri.parse(url))
				.build();

		return new MediaBrowserCompat.MediaItem(descBuilder, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
	}

	/**
	 * Overwrites every server-owned field with the response but keeps isDismissed as it is.
	 */
	public void updateFromServer(PriorityMessage responseMessage) {
		id = responseMessage.id;
		text = responseMessage.text;
		url = responseMessage.url;
		senderFirstName = responseMessage.senderFirstName;
		senderLastName = responseMessage.senderLastName;
		time = responseMessage.time;
		isRead = responseMessage.isRead;
		type = responseMessage.type;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(text);
		dest.writeString(url);
		dest.writeString(senderFirstName);
		dest.writeString(senderLastName);
		dest.writeLong(time);
		dest.writeByte((byte) (isRead ? 1 : 0));
		dest.writeByte((byte) (isDismissed ? 1 : 0));
		dest.writeInt(type);
	}
}
