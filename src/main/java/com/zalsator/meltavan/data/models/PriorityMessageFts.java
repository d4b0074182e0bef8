package com.zalsator.meltavan.data.models;

/**
 * Holds only the sender's first and last name and the message text.
 */
public class PriorityMessageFts {
	public String senderFirstName;
	public String senderLastName;
	public String text;
}
