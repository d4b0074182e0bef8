/*
 * Admin-link request that carries the sign-in id, admin user and admin password, plus an
 * HMAC-SHA512 hex validation computed from the fixed c_2.B value and the API key.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;

import app.alerts.HmacHex;

public class EDLinkAdminNux {

	public EDLinkAdminNux(String apiKey, String signinId, String adminUser, String adminPass) {
		super();
		this.adminUser = adminUser;
		this.adminPass = adminPass;
		this.signinId = signinId;
		// The signed text is signinId, adminUser and adminPass joined with no separator, so the
		// order matters, and a null part becomes the text "null".
		this.validation = HmacHex.hmacSha512Hex(c_2.B("4cUHSzFrFRTCfzg"), apiKey, signinId + adminUser + adminPass);
	}

	public String adminUser;
	public String adminPass;
	public String signinId;
	public String validation;
}
