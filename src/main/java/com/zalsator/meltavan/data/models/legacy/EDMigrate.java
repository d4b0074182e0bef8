/*
 * Migration-status reply, classified by the result text and the signinId.
 */
package com.zalsator.meltavan.data.models.legacy;

@SuppressWarnings("WeakerAccess")
public class EDMigrate {

	private static final String NOT_FOUND = "Not Found";
	private static final String FOUND = "Found";
	private static final String NOT_A_CUSTOMER_SIGN_IN = "0";
	private static final String PARTIALLY_MIGRATED = "Partially Migrated";

	public String result;
	@SuppressWarnings("unused")
	public String[] errors;
	public String email;
	public String signinId;
	public Boolean isSponsor;

	public boolean customerNotFound() {
		// "Not Found" with signinId "0" means no customer sign-in; needsToMigrate takes "Not
		// Found" with any other signinId, including null, so the two checks never hold together.
		return NOT_FOUND.equals(result) && NOT_A_CUSTOMER_SIGN_IN.equals(signinId);
	}

	public boolean isAlreadyMigrated() {
		// All result matches are exact and case-sensitive, so "found" satisfies none of them.
		return FOUND.equals(result);
	}

	public boolean isSponsor() {
		return isSponsor != null && isSponsor;
	}

	public boolean needsToMigrate() {
		return NOT_FOUND.equals(result) && !NOT_A_CUSTOMER_SIGN_IN.equals(signinId);
	}

	public boolean isPartiallyMigrated() {
		return PARTIALLY_MIGRATED.equals(result);
	}
}
