/*
 * Records whether one subscriber, given by id and name, is on duty, with value equality over all
 * three fields.
 */
package com.zalsator.meltavan.data.models;

import java.util.Objects;

public class OnDuty {
    // member
    public int subscriberId;

    public boolean onDuty;

    public String subscriberName;

    // c'tor
    public OnDuty() {
    }
    /**
     * Takes the name first, although the fields list the id first.
     */
    public OnDuty(String subscriberName, int subscriberId, boolean onDuty) {
        this.subscriberId = subscriberId;
        this.onDuty = onDuty;
        this.subscriberName = subscriberName;
    }

    // override
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        OnDuty that = (OnDuty) other;
        // Id, flag and name must all match, and hashCode uses the same three fields.
        if (subscriberId != that.subscriberId) return false;
        if (onDuty != that.onDuty) return false;
        return Objects.equals(subscriberName, that.subscriberName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(subscriberId, onDuty, subscriberName);
    }
}
