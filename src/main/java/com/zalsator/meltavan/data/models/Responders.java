package com.zalsator.meltavan.data.models;

import java.util.List;

public class Responders {
	public List<ResponderLocation> data;
	/**
	 * suggested time to refresh
	 */
	public Long refreshIn;

	/**
	 * returns true if the expiry is zero, meaning it should be refreshed
	 *
	 * @return true if expiry is zero
	 */
	public boolean isExpired() {
		// A null refreshIn never counts as expired; only an explicit 0 does.
		return refreshIn != null && refreshIn == 0;
	}
}
