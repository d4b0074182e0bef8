/*
 * Immutable request body carrying a single message id as a primitive int.
 */
package com.zalsator.meltavan.data.models.legacy;

@SuppressWarnings("WeakerAccess")
public class EDMessageId {

	@SuppressWarnings("unused")
	public final int messageId;

	public EDMessageId(int messageId) {
		super();
		this.messageId = messageId;
	}
}
