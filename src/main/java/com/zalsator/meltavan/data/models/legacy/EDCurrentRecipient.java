/*
 * Holds one recipient's profile, notification and subscriber settings as public fields, and
 * derives an on-duty record, an availability flag and a sponsor flag from them.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.zalsator.meltavan.data.models.OnDuty;

public class EDCurrentRecipient {

	public boolean onDuty;
	public boolean voiceNotificationsEnabled;
	public boolean textNotificationsEnabled;
	public boolean mobileNotificationsEnabled;
	public boolean notificationsEnabled;
	public boolean observeDaylightSavingsTime;
	public Boolean isSponsor;
	public String id;
	public String firstName;
	public String lastName;
	public String mobileNumber;
	public String emailAddress;
	public String mobileProviderId;
	public String timeZoneId;
	public String[] smartphones;
	public Integer defaultBlackoutStart;
	public Integer defaultBlackoutEnd;
	public Integer subAccountId;
	public String subscriberId;
	public String subscriberName;
	public boolean allowRecipientModifications;
	public String availabilityEnabled;
	public String subscriberSubAccountAvailEnabled;
	public String voiceMailDelay;

	public OnDuty getOnDuty() {
		// subscriberId must hold a decimal integer, because Integer.parseInt throws
		// NumberFormatException when it is null or not numeric.
		return new OnDuty(subscriberName, Integer.parseInt(subscriberId), onDuty);
	}

	public boolean hasAvailabilityEnabled() {
		//1 and 1 = true; 0 and 0 = 0; 0 and 1 = 0; 1 and 0 = 0 
		return "1".equals(availabilityEnabled) && "1".equals(subscriberSubAccountAvailEnabled);
	}

	public boolean isSponsor() {
		// A null isSponsor reads as false, and the null check comes first so unboxing never meets
		// null.
		return isSponsor != null && isSponsor;
	}
}
