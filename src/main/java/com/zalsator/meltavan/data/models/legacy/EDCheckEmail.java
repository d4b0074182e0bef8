/*
 * Request body pairing an email with a validation value, an HMAC-SHA512 hex built by HmacHex from
 * the fixed c_2.B value, the API key and the email.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;

import app.alerts.HmacHex;

public class EDCheckEmail {

	public String email;
	public String validation;

	public EDCheckEmail(String email, String apiKey) {
		super();
		this.email = email;
		this.validation = HmacHex.hmacSha512Hex(c_2.B("4cUHSzFrFRTCfzg"), apiKey, email);
	}
}
