/*
 * Reports a responder's status for one response event. The constructor takes the link id before
 * the status id and boxes both ints into the Integer fields.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDResponderStatus {
    public String signinId;
    public Integer responseStatusId;
    public Integer responseEventLinkId;

    public EDResponderStatus(String signinId, int responseEventLinkId, int responseStatusId) {
        this.signinId           = signinId;
        this.responseEventLinkId      = responseEventLinkId;
        this.responseStatusId          = responseStatusId;
    }
}
