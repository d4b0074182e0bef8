/*
 * Pairs a message group with a selected flag as a value. equals and hashCode both use group and
 * selected, so two filters match only when both fields agree, and equal filters hash alike.
 */
package app.messaging;

import com.zalsator.meltavan.data.models.MessageGroup;

import java.util.Objects;

public final class MessageGroupFilter {

    public MessageGroup group;
    public boolean selected;

    @Override
    public final boolean equals(Object obj) {

        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;

        MessageGroupFilter other = (MessageGroupFilter) obj;

        return selected == other.selected
                && Objects.equals(group, other.group);

    }

    @Override
    public final int hashCode() {

        return Objects.hash(group, selected);

    }

}
