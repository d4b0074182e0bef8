/*
 * Error reply with a status code and message; the String constructor parses the JSON through
 * ChatRoomState.fromJson and keeps only its error part.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;

import app.alerts.ChatRoomState;

public class EDError {

	private static final String INVALID_ADMIN_ERROR = "invalid username and password";

	public Error error;

	public EDError() {
	}

	public EDError(String json) {
		error = ChatRoomState.fromJson(json, EDError.class).error;
	}

	public boolean isInvalidAdminLink() {
		// The comparison ignores case, so "Invalid Username And Password" also matches.
		return error != null && !c_2.u(error.message) && INVALID_ADMIN_ERROR.equalsIgnoreCase(error.message);
	}

	public static class Error {
		public String statusCode;
		public String message;
	}
}
