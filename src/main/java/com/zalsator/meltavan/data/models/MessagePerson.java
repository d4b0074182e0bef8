/*
 * Represents one person who can receive messages, with sign-in and recipient ids and a first and
 * last name, plus value equality and an ordering.
 */
package com.zalsator.meltavan.data.models;

import com.bumptech.glide.c_2;

import java.util.Objects;

public class MessagePerson implements Comparable<MessagePerson> {
    public final int signinId;
    public final int recipientId;
    public final String firstName;
    public final String lastName;

    public MessagePerson(
        int signinId, int recipientId, String firstName, String lastName
    ) {
        this.signinId = signinId;
        this.recipientId = recipientId;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /**
     * Copies all four fields from source.
     */
    public MessagePerson(MessagePerson source) {
        signinId = source.signinId;
        recipientId = source.recipientId;
        firstName = source.firstName;
        lastName = source.lastName;
    }

    @Override
    public boolean equals(Object otherItem) {
        if (this == otherItem) return true;
        if (otherItem == null || getClass() != otherItem.getClass()) return false;
        MessagePerson other = (MessagePerson) otherItem;
        // Every field must match, unlike in compareTo.
        if (recipientId != other.recipientId) return false;
        if (signinId != other.signinId) return false;
        if (!Objects.equals(firstName, other.firstName)) return false;
        return Objects.equals(lastName, other.lastName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(recipientId, signinId, firstName, lastName);
    }

    @Override
    public int compareTo(MessagePerson otherName) {
        // A shared sign-in id ranks as equal whatever the names are.
        if (signinId == otherName.signinId) {
            return 0;
        }

        // The c_2.e result for lastName decides unless it is 0, in which case the result for
        // firstName is used.
        var modifier = c_2.e(lastName, otherName.lastName);

        if (modifier != 0) {
            return modifier;
        }

        return c_2.e(firstName, otherName.firstName);
    }

    public String getDisplayName() {
        // Built by c_2.b from the first and last name with a space argument.
        return c_2.b(firstName, lastName, " ");
    }
}
