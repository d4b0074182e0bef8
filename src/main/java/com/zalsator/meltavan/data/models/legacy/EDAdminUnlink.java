/*
 * Pairs a sign-in id with an admin id for an unlink request; the constructor just stores both.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDAdminUnlink {
    public String signinId;
    public String adminId;

    public EDAdminUnlink(String signinId, String adminId) {
        this.signinId = signinId;
        this.adminId = adminId;
    }
}
