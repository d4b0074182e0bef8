/*
 * Voice-message reply with a success string and data holding a password and call-in code.
 */
package com.zalsator.meltavan.data.models.legacy;

@SuppressWarnings("WeakerAccess")
public class EDMessageVoiceResponse {

	public String success;
	public EDMessageVoiceResponseData data;

	public boolean isSuccessful() {
		// Any non-null success string, even "false" or an empty one, counts as success.
		return success != null;
	}


	public static class EDMessageVoiceResponseData {

		@SuppressWarnings("unused")
		public String password;
		@SuppressWarnings("unused")
		public String callInCode;
	}
}
