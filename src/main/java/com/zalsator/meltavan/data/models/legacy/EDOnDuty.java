/*
 * Immutable sign-in id, subscriber id and on-duty flag, all fixed by the constructor, with
 * isOnDuty filling onDuty.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDOnDuty {
    public final String signinId;
    public final String subscriberId;
    public final boolean onDuty;

    public EDOnDuty(String signinId, String subscriberId, boolean isOnDuty) {
        this.signinId = signinId;
        this.subscriberId = subscriberId;
        this.onDuty = isOnDuty;
    }
}
