/*
 * Array of current-recipient records with helpers that pick the first record, index the records by
 * subscriber, and test flags across every record.
 */
package com.zalsator.meltavan.data.models.legacy;

import java.util.HashMap;
import java.util.Map;

public class EDCurrentRecipients {

	public EDCurrentRecipient[] data;

	public EDCurrentRecipient getCurrentRecipient() {
		// The first entry serves as the current recipient; null or empty data gives null.
		return data != null && data.length > 0 ? data[0] : null;
	}

	public Map<String, EDCurrentRecipient> getRecipientsBySubscriber() {
		Map<String, EDCurrentRecipient> recipients = new HashMap<>();

		if (data != null) {
			for (EDCurrentRecipient recipient : data) {
				// Only the first record for each subscriberId is kept, so for ids 7, 7, 9 the map
				// holds two entries: the first and third records.
				if (!recipients.containsKey(recipient.subscriberId)) recipients.put(recipient.subscriberId, recipient);
			}
		}

		return recipients;
	}

	public boolean hasOneAvailabilityEnabled() {
		// data must be non-null here; unlike hasRecipient, this and the two loops below do not
		// check it.
		for (EDCurrentRecipient recipient : data) {
			if (recipient.hasAvailabilityEnabled()) return true;
		}

		return false;
	}

	public boolean hasOneNotOnDuty() {
		for (EDCurrentRecipient recipient : data) if (!recipient.onDuty) return true;

		return false;
	}

	public boolean hasRecipient() {
		return data != null && data.length > 0;
	}

	public boolean isSponsorOnly() {
		boolean hasSponsor = false;
		boolean hasStandard = false;
		for (EDCurrentRecipient recipient : data) {
			if (recipient.isSponsor()) hasSponsor = true;
			else hasStandard = true;
		}

		// True only when at least one record is a sponsor and none is standard; an empty array
		// gives false.
		return hasSponsor && !hasStandard;
	}
}
