package app.chat;

import android.content.Context;
import android.text.format.Formatter;

import app.common.ExceptionUtils;

import java.util.Objects;

/**
 * Chat row for a shared file ("m.file"). Identity is the event id alone, while equals compares
 * all fields, as in TextMessageItem.
 */
public final class ChatFileMessage extends ExceptionUtils implements ChatItem {
    public final String eventId;
    public final String text; // The message body
    public final String url; // The mxc:// address of the file
    public final String localPath; // A saved copy, when there is one
    public final String fileName;
    public final long fileSize;
    public final long timestamp;
    public final boolean isOwn; // Is sent by me
    public final StringTriple sender;
    public final int deliveryStatus;

    public ChatFileMessage(String eventId, String text, String url, String localPath, String fileName,
                           long fileSize, long timestamp, boolean isOwn, StringTriple sender, int deliveryStatus) {
        this.eventId = eventId;
        this.text = text;
        this.url = url;
        this.localPath = localPath;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.timestamp = timestamp;
        this.isOwn = isOwn;
        this.sender = sender;
        this.deliveryStatus = deliveryStatus;
    }

    /** The size as the row shows it, e.g. "1.2 MB". */
    public String formatSize(Context context) {
        return Formatter.formatFileSize(context, fileSize);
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
        // 202 for own files and 102 for received ones, as 2xx/1xx for the other messages.
        return isOwn ? 202 : 102;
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
        return other instanceof ChatFileMessage && Objects.equals(eventId, ((ChatFileMessage) other).eventId);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ChatFileMessage)) {
            return false;
        }
        ChatFileMessage o = (ChatFileMessage) other;
        return fileSize == o.fileSize && timestamp == o.timestamp && isOwn == o.isOwn
                && deliveryStatus == o.deliveryStatus && Objects.equals(eventId, o.eventId)
                && Objects.equals(text, o.text) && Objects.equals(url, o.url)
                && Objects.equals(localPath, o.localPath) && Objects.equals(fileName, o.fileName)
                && Objects.equals(sender, o.sender);
    }

    @Override
    public int hashCode() {
        // The same fields as equals, so equal items hash alike.
        return Objects.hash(eventId, text, url, localPath, fileName, fileSize, timestamp, isOwn, sender, deliveryStatus);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ExceptionUtils.appendClassName(ChatFileMessage.class, builder, "[");
        return builder.append("eventId=").append(eventId).append(", fileName=").append(fileName)
                .append(", status=").append(deliveryStatus).append("]").toString();
    }
}
