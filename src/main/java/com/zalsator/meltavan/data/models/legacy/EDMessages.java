/*
 * Message list reply that converts each Datum, in order, into a PriorityMessage; null or empty
 * data gives an empty list.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.zalsator.meltavan.data.models.PriorityMessage;

import app.coroutines.ListUtils;

import java.util.ArrayList;
import java.util.List;

import app.alerts.DateUtils2;

public class EDMessages {

	public List<Datum> data;

	public static class Datum {

		public Integer signinMessageTrackingId;
		public String messageText;
		public Integer messageTypeId;
		public String messageUTC;
		public Boolean isRead;
		public String messageSenderLastName;
		public String messageSenderFirstName;

		public PriorityMessage toPriorityMessage() {
			// url is set to messageText for every type, and the blast branch sets it again; a
			// priority-text type also copies messageText into text.
			PriorityMessage priorityMessage = new PriorityMessage();
			priorityMessage.id = signinMessageTrackingId;
			priorityMessage.senderFirstName = messageSenderFirstName;
			priorityMessage.senderLastName = messageSenderLastName;
			// A null isRead counts as unread.
			priorityMessage.isRead = Boolean.TRUE.equals(isRead);
			priorityMessage.url = messageText;
			priorityMessage.type = messageTypeId;
			if (priorityMessage.isPriorityText()) priorityMessage.text = messageText;
			else if (priorityMessage.isPriorityBlast()) priorityMessage.url = messageText;
			// The time is parsed as UTC only when DateUtils2.isTrueString accepts messageUTC;
			// otherwise time keeps its default.
			if (DateUtils2.isTrueString(messageUTC)) priorityMessage.time = DateUtils2.parseTimestamp(messageUTC, DateUtils2.UTC);
			return priorityMessage;
		}
	}

	public List<PriorityMessage> toPriorityMessages() {
		List<PriorityMessage> priorityMessages = new ArrayList<>();
		if (ListUtils.isNotEmpty(data)) {
			for (Datum datum : data) priorityMessages.add(datum.toPriorityMessage());
		}
		return priorityMessages;
	}
}
