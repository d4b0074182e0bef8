/*
 * Lookup reply whose result string is compared, case-sensitively, with "Found" or "Not Found"; any
 * other value, such as "found", makes both checks false.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;

public class EDFound {

	private static final String NOT_FOUND = "Not Found";
	private static final String FOUND = "Found";

	public String result;
	public String[] errors;

	public boolean isFound() {
		return !c_2.u(result) && result.equals(FOUND);
	}

	public boolean isNotFound() {
		return !c_2.u(result) && result.equals(NOT_FOUND);
	}
}
