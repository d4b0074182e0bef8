/*
 * Request body pairing a sign-in value with an HMAC-SHA512 hex validation computed from the fixed
 * c_2.B value, the API key and the sign-in text.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;

import app.alerts.HmacHex;

public class EDCheckSignin {

	public EDCheckSignin(String signin, String apiKey) {
		super();
		this.signin = signin;
		this.validation = HmacHex.hmacSha512Hex(c_2.B("4cUHSzFrFRTCfzg"), apiKey, signin);
	}

	public String signin;
	public String validation;
}
