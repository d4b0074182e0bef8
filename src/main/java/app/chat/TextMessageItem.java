/*
 * Chat item for a text message, with immutable fields for the text, two related ids, a thumbnail
 * URL, two times, a priority, flags, the sender and the delivery status. areItemsTheSame matches
 * on event id alone, while equals and hashCode cover all twelve fields; ChatItem's default
 * areContentsTheSame uses that equals. So an edit to any field, such as a new status, makes the
 * list see changed content for the same item.
 */
package app.chat;

import app.common.ExceptionUtils;
import app.colors.WorkStateUtils;

import java.util.Objects;

public final class TextMessageItem extends ExceptionUtils implements ChatItem {
    public final String eventId;
    public final String text;
    public final String relatesTo;
    public final String replyTo;
    public final String thumbnailUrl;
    /**
     * Kept apart from timestamp: getTime reports timestamp, while localTime takes part only in
     * equality, hashing and toString.
     */
    public final long localTime;
    public final int priority;
    public final int flags;
    public final long timestamp;
    public final boolean isOwn; // Is sent by me
    public final StringTriple sender;
    public final int deliveryStatus;

    public TextMessageItem(String eventId, String text, String relatesTo,
                           String replyTo, String thumbnailUrl, long localTime,
                           int priority, int flags, long timestamp, boolean isOwn,
                           StringTriple sender, int deliveryStatus) {
        this.eventId = eventId;
        this.text = text;
        this.relatesTo = relatesTo;
        this.replyTo = replyTo;
        this.thumbnailUrl = thumbnailUrl;
        this.localTime = localTime;
        this.priority = priority;
        this.flags = flags;
        this.timestamp = timestamp;
        this.isOwn = isOwn;
        this.sender = sender;
        this.deliveryStatus = deliveryStatus;
    }


    @Override
    public String getEventId() {
        return eventId;
    }

    @Override
    public long getTime() {
        return timestamp;
    }

    @Override
    public StringTriple getSender() {
        return sender;
    }

    @Override
    public int getItemType() {
        // Own messages get 201 and others 101, the same pattern as location items' 203 and 103.
        return isOwn ? 201 : 101;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getStatus() {
        return deliveryStatus;
    }

    @Override
    public boolean areItemsTheSame(Object other) {
        if(other instanceof TextMessageItem) {
            TextMessageItem otherItem = (TextMessageItem) other;
            // Objects.equals lets two null event ids count as the same item.
            return Objects.equals(this.eventId,otherItem.eventId);
        }
        else {
            return false;
        }
    }

    @Override
    public boolean equals(Object other) {
        if(other instanceof TextMessageItem) {
            TextMessageItem otherItem = (TextMessageItem) other;
            return isOwn == otherItem.isOwn && priority == otherItem.priority
                    && flags == otherItem.flags && deliveryStatus == otherItem.deliveryStatus
                    && localTime == otherItem.localTime && timestamp == otherItem.timestamp
                    && Objects.equals(eventId, otherItem.eventId) && Objects.equals(text, otherItem.text)
                    && Objects.equals(relatesTo, otherItem.relatesTo) && Objects.equals(replyTo, otherItem.replyTo)
                    && Objects.equals(thumbnailUrl, otherItem.thumbnailUrl) && Objects.equals(sender, otherItem.sender);
        }
        else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starts from the four int and boolean fields, then folds in localTime and then timestamp.
        // Each object field follows in the order equals uses, and a null field adds 0, so equal
        // items hash equal.
        int result = WorkStateUtils.combineHash(WorkStateUtils.combineHash(
                (((Boolean.hashCode(isOwn) * 31 + priority) * 31 + flags) * 31 + deliveryStatus) * 31,
                31, localTime), 31, timestamp);
        result = (Objects.hashCode(eventId) + result) * 31;
        result = (Objects.hashCode(text) + result) * 31;
        result = (Objects.hashCode(relatesTo) + result) * 31;
        result = (Objects.hashCode(replyTo) + result) * 31;
        result = (Objects.hashCode(thumbnailUrl) + result) * 31;
        return Objects.hashCode(sender) + result;
    }

    @Override
    public String toString() {
        Object[] values = {eventId, text, relatesTo, replyTo, thumbnailUrl, localTime,
                priority, flags, timestamp, isOwn, sender, deliveryStatus};
        // Field names, in the same order as the values above
        String names = "q;r;s;t;u;v;w;x;y;z;A;B";
        // The twelve names pair by position with the twelve values, so a new field needs a value
        // and a name at the same place. The output continues as q=<eventId>, r=<text> and ends
        // with B=<deliveryStatus>], with no comma after the last pair.
        String[] fieldNames = names.length() == 0 ? new String[0] : names.split(";");
        StringBuilder builder = new StringBuilder();
        ExceptionUtils.appendClassName(TextMessageItem.class, builder, "[");
        for (int i = 0; i < fieldNames.length; i++) {
            builder.append(fieldNames[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != fieldNames.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
