/*
 * Text-message request built from a list of recipient ids and the message text.
 */
package com.zalsator.meltavan.data.models.legacy;

import java.util.ArrayList;
import java.util.List;

public class EDMessageText {

	public EDMessageText(List<Integer> recipients, String text) {
		super();

		List<EDMessageText.EDMessageTextRecipient> recipientList = new ArrayList<>();

		// Each id becomes its own recipient object, in list order; recipients must be non-null, a
		// null entry gives a recipient with a null id, and an empty list yields an empty array.
		for (Integer id : recipients) {
			EDMessageTextRecipient r = new EDMessageTextRecipient();
			r.id = id;
			recipientList.add(r);
		}

		this.recipients = recipientList.toArray(new EDMessageTextRecipient[0]);
		this.text = text;
	}

	public EDMessageTextRecipient[] recipients;
	public String text;

	@SuppressWarnings("WeakerAccess")
	public static class EDMessageTextRecipient {
		public Integer id;
	}
}
