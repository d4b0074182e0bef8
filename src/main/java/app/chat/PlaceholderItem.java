/*
 * Chat item with no fields, whose getters return fixed values: event id "0", time 0, item type
 * 900, status 0, and a null sender and text. Code that reads the sender or text of an item must
 * accept null.
 */
package app.chat;

import app.common.ExceptionUtils;

import java.util.Objects;

public final class PlaceholderItem extends ExceptionUtils implements ChatItem {

    @Override
    public String getEventId() {
        return "0";
    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public StringTriple getSender() {
        return null;
    }

    @Override
    public int getItemType() {
        return 900;
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public boolean areItemsTheSame(Object other) {
        if(other instanceof PlaceholderItem) {
            // The event id is constant, so any two instances count as the same item and as equal,
            // and all of them share one hash code.
            return Objects.equals(this.getEventId(),((PlaceholderItem) other).getEventId());
        }
        else {
            return false;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PlaceholderItem
                && Objects.equals(this.getEventId(), ((PlaceholderItem) other).getEventId());
    }

    @Override
    public int hashCode() {
        return getEventId().hashCode() + 1670069884;
    }

    @Override
    public String toString() {
        // No fields to print
        StringBuilder builder = new StringBuilder();
        // Prints only the class name between brackets.
        ExceptionUtils.appendClassName(PlaceholderItem.class, builder, "[");
        return builder.append("]").toString();
    }


}
