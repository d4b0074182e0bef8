/*
 * Immutable chat message record: list identity rests on the event id alone, equality and hashing
 * cover all nine fields, and the message type with the direction picks a numeric item type.
 */
package app.chat;

import java.util.Objects;
import app.common.ExceptionUtils;
import app.colors.WorkStateUtils;

public final class ChatMessage extends ExceptionUtils implements ChatItem {

    /**
     * Sole key for areItemsTheSame, so two messages sharing an event id count as one list row even
     * when other fields differ.
     */
    public final String eventId;
    public final String msgType;
    public final String text;
    public final String formattedBody;
    public final String relatesTo;
    public final long time;
    public final boolean outgoing;
    public final StringTriple sender;
    public final int status;

    public ChatMessage(String eventId, String msgType, String text, String formattedBody, String relatesTo, long time, boolean outgoing, StringTriple sender, int status) {
        this.eventId = eventId;
        this.msgType = msgType;
        this.text = text;
        this.formattedBody = formattedBody;
        this.relatesTo = relatesTo;
        this.time = time;
        this.outgoing = outgoing;
        this.sender = sender;
        this.status = status;
    }

    /**
     * A null or non-ChatMessage argument fails instanceof and gives false; two null event ids
     * match through Objects.equals.
     */
    @Override
    public final boolean areItemsTheSame(Object other) {
        if (other instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) other;
            return Objects.equals(this.eventId, chatMessage.eventId);
        }
        return false;
    }

    /**
     * Compares every field, so a message whose status or text changed is unequal to its older copy
     * while areItemsTheSame still pairs them.
     */
    @Override
    public final boolean equals(Object other) {
        if (other instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) other;
            return this.outgoing == chatMessage.outgoing && this.status == chatMessage.status && this.time == chatMessage.time && Objects.equals(this.eventId, chatMessage.eventId) && Objects.equals(this.msgType, chatMessage.msgType) && Objects.equals(this.text, chatMessage.text) && Objects.equals(this.formattedBody, chatMessage.formattedBody) && Objects.equals(this.relatesTo, chatMessage.relatesTo) && Objects.equals(this.sender, chatMessage.sender);
        }
        return false;
    }

    @Override
    public final String getEventId() {
        return this.eventId;
    }

    /**
     * The type check ignores case and wins over direction: "M.Notice" gives 401 either way, while
     * "m.text" or a null type gives 200 when outgoing and 100 otherwise.
     */
    @Override
    public final int getItemType() {
        String type = this.msgType;
        if ("m.emote".equalsIgnoreCase(type)) {
            return 400;
        }
        if ("m.notice".equalsIgnoreCase(type)) {
            return 401;
        }
        return this.outgoing ? 200 : 100;
    }

    @Override
    public final StringTriple getSender() {
        return this.sender;
    }

    @Override
    public final int getStatus() {
        return this.status;
    }

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final long getTime() {
        return this.time;
    }

    /**
     * Reads the same nine fields as equals, so equal messages hash alike; each step multiplies the
     * running total by 31 before adding the next field.
     */
    @Override
    public final int hashCode() {
        return Objects.hashCode(this.sender) + ((Objects.hashCode(this.relatesTo) + ((Objects.hashCode(this.formattedBody) + ((Objects.hashCode(this.text) + ((Objects.hashCode(this.msgType) + ((Objects.hashCode(this.eventId) + WorkStateUtils.combineHash(((Boolean.hashCode(this.outgoing) * 31) + this.status) * 31, 31, this.time)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Label i prints with value i of the array below, so both lists must keep the
        // constructor's order and length.
        String[] split = "q;r;s;t;u;v;w;x;y".length() == 0 ? new String[0] : "q;r;s;t;u;v;w;x;y".split(";");
        StringBuilder builder = new StringBuilder();
        ExceptionUtils.appendClassName(ChatMessage.class, builder, "[");
        for (int i = 0; i < split.length; i++) {
            builder.append(split[i]);
            builder.append("=");
            builder.append(new Object[]{this.eventId, this.msgType, this.text, this.formattedBody, this.relatesTo, Long.valueOf(this.time), Boolean.valueOf(this.outgoing), this.sender, Integer.valueOf(this.status)}[i]);
            // The separator goes only between pairs, giving "q=<eventId>, ..., y=<status>" before
            // the closing bracket.
            if (i != split.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
