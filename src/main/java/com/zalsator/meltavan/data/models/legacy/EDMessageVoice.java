/*
 * Voice-message request holding recipient id objects and the recorded message as raw bytes.
 */
package com.zalsator.meltavan.data.models.legacy;

@SuppressWarnings({"WeakerAccess", "unused"})
public class EDMessageVoice {

	public EDMessageVoiceRecipient[] recipients;
	public byte[] voiceMessage;

	public static class EDMessageVoiceRecipient {
		public Integer id;
	}
}
