/*
 * Request body pairing a phone number with an HMAC-SHA512 hex validation keyed by the EDKey's key;
 * apikey must be non-null because its key is read in the constructor.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;

import app.alerts.HmacHex;

public class EDCheckPhone {

	public EDCheckPhone(String phone, EDKey apikey) {
		super();
		this.phone = phone;
		this.validation = HmacHex.hmacSha512Hex(c_2.B("4cUHSzFrFRTCfzg"), apikey.key, phone);
	}

	public String phone;
	public String validation;
}
