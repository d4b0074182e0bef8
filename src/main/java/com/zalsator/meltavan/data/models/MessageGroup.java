/*
 * Represents a message recipient group with an id, a name and a member count, plus a label and an
 * ordering that put the group named EVERYONE first.
 */
package com.zalsator.meltavan.data.models;

import com.bumptech.glide.c_2;

import java.util.Objects;

public class MessageGroup {
    // key
    private static final String EVERYONE = "EVERYONE";

    // member
    public final int id;
    public final String name;
    public final int numberOfRecipients;

    // c'tor
    public MessageGroup(int id, String name, int numberOfRecipients){
        this.id = id;
        this.name = name;
        this.numberOfRecipients = numberOfRecipients;
    }

    /**
     * Copies all three fields from source.
     */
    public MessageGroup(MessageGroup source) {
        id = source.id;
        name = source.name;
        numberOfRecipients = source.numberOfRecipients;
    }

    // methods
    public String getMessagingName() {
        // The EVERYONE group is shown by name alone, and other groups add their count, e.g.
        // "Medics" with 4 gives "Medics (4)".
        if (EVERYONE.equals(name)) {
            return name;
        }

        return name + " (" + numberOfRecipients + ')';
    }

    public int compareTo(MessageGroup otherName) {
        // everyone always go first
        if (EVERYONE.equals(name)) {
            // Two EVERYONE groups rank equal, and EVERYONE ranks before any other group.
            return EVERYONE.equals(otherName.name) ? 0 : -1;
        }

        if (EVERYONE.equals(otherName.name)) {
            return 1;
        }

        // Between two other groups, the result of c_2.e on the names decides.
        return c_2.e(name, otherName.name);
    }

    // override
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        var that = (MessageGroup) other;

        if (id != that.id) {
            return false;
        }

        if (!Objects.equals(name, that.name)) {
            return false;
        }

        // Equality needs id, name and count all to match.
        return numberOfRecipients == that.numberOfRecipients;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, numberOfRecipients);
    }
}
