/*
 * Username-change reply that extends EDApiResponse and carries an optional Error with a status
 * code and message. Each is...Error check requires hasError and then compares the message,
 * ignoring case, with one fixed text, so a message that differs in any word matches none of them.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;

public class EDChangeUsernameResponse extends EDApiResponse {

	private static final String USERNAME_TAKEN = "Username is already in use.";
	private static final String BAD_PASSWORD = "Incorrect current password provided.";
	private static final String USERNAME_MISMATCH = "New username does not match confirmation username.";
	private static final String USERNAME_NOTFOUND = "No user found for provided current username.";

	public Error error;

	public String getError() {
		return error.message;
	}

	public boolean hasError() {
		// An error counts only when the object exists and c_2.u is false for its message; the
		// three checks below all depend on this.
		return error != null && !c_2.u(error.message);
	}

	public boolean isConfirmUsernameError() {
		return hasError() && USERNAME_MISMATCH.equalsIgnoreCase(error.message);
	}

	public boolean isNewUsernameError() {
		return hasError() && USERNAME_TAKEN.equalsIgnoreCase(error.message);
	}

	public boolean isPasswordError() {
		return hasError() && BAD_PASSWORD.equalsIgnoreCase(error.message);
	}

	public static class Error {
		public String statusCode;
		public String message;
	}
}
