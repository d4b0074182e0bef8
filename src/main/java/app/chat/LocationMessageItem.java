/*
 * Chat item for a shared location, with immutable fields that the list compares in two ways.
 * areItemsTheSame matches on event id alone, while equals and hashCode cover all six fields;
 * ChatItem's default areContentsTheSame uses that equals. The message text is the LatLng's own
 * string form, and the view type depends only on whether the message is the user's own.
 */
package app.chat;

import com.google.android.gms.maps.model.LatLng;

import app.common.ExceptionUtils;
import app.colors.WorkStateUtils;

import java.util.Objects;

public final class LocationMessageItem extends ExceptionUtils implements ChatItem {
    public final String eventId;
    public final LatLng location;
    public final long timestamp;
    public final boolean isOwn; // Is sent by me
    public final StringTriple sender;
    public final int deliveryStatus;

    public LocationMessageItem(String eventId, LatLng location, long timestamp, boolean isOwn, StringTriple sender, int deliveryStatus) {
        this.eventId = eventId;
        this.location = location;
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
        // Own messages get 203 and others 103. Text items use 201 and 101 in the same pattern.
        return isOwn ? 203 : 103;
    }

    @Override
    public String getText() {
        return location.toString();
    }

    @Override
    public int getStatus() {
        return deliveryStatus;
    }

    @Override
    public boolean areItemsTheSame(Object other) {
        if(other instanceof LocationMessageItem) {
            LocationMessageItem otherItem = (LocationMessageItem) other;
            // Two items whose event ids are both null count as the same item, since Objects.equals
            // treats two nulls as equal.
            return Objects.equals(this.eventId,otherItem.eventId);
        }
        else {
            return false;
        }
    }

    @Override
    public boolean equals(Object other) {
        if(other instanceof LocationMessageItem) {
            LocationMessageItem otherItem = (LocationMessageItem) other;
            return isOwn == otherItem.isOwn && deliveryStatus == otherItem.deliveryStatus
                    && timestamp == otherItem.timestamp && Objects.equals(eventId, otherItem.eventId)
                    && Objects.equals(location, otherItem.location) && Objects.equals(sender, otherItem.sender);
        }
        else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds in the same fields that equals compares, so equal items give equal hashes. The
        // primitive fields go first, then each object field, and a null field adds 0.
        int result = WorkStateUtils.combineHash((Boolean.hashCode(isOwn) * 31 + deliveryStatus) * 31, 31, timestamp);
        result = (Objects.hashCode(eventId) + result) * 31;
        result = (Objects.hashCode(location) + result) * 31;
        return Objects.hashCode(sender) + result;
    }

    @Override
    public String toString() {
        Object[] values = {eventId, location, timestamp, isOwn, sender, deliveryStatus};
        // Field names, in the same order as the values above
        String names = "q;r;s;t;u;v";
        // The six names pair by position with the six values, so a new field needs a value and a
        // name at the same place; a name without a value would index past the array. The output
        // ends with v=<deliveryStatus>], with no comma after the last pair.
        String[] fieldNames = names.length() == 0 ? new String[0] : names.split(";");
        StringBuilder builder = new StringBuilder();
        ExceptionUtils.appendClassName(LocationMessageItem.class, builder, "[");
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
