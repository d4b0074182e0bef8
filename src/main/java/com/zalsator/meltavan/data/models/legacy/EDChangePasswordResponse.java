/*
 * Wraps a password-change reply made of a nullable success flag and an array of error strings,
 * with checks for any error and for a bad-password error.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;

public class EDChangePasswordResponse {

	private final String BAD_PASSWORD = "Bad password";

	public Boolean success;
	public String[] errors;

	/**
	 * Starts from null and folds each error into the result through c_2.b with a space separator;
	 * with no errors it returns null.
	 */
	public String getErrors() {
		String errorStr = null;

		if (hasErrors()) {
			for (String err : errors) {
				errorStr = c_2.b(errorStr, err, " ");
			}
		}

		return errorStr;
	}

	public boolean hasBadPassword() {
		boolean bad = false;

		if (hasErrors()) {
			for (String err : errors) {
				// Case is ignored, so "BAD PASSWORD" also matches, and the loop stops at the first
				// match.
				if (BAD_PASSWORD.equalsIgnoreCase(err)) {
					bad = true;
					break;
				}
			}
		}

		return bad;
	}

	public boolean hasErrors() {
		return errors != null && errors.length > 0;
	}

	public boolean isSuccessful() {
		// A missing success value counts as false.
		return success != null && success;
	}
}
