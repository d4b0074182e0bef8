/*
 * Decodes a features bit field into per-feature switches, one mask bit each, and a null features
 * value disables them all. For example, features 5 (binary 101) turns on chat and map but not ESO
 * or LEI.
 */
package com.zalsator.meltavan.data.models;

public class SubaccountFeature {
	public static final long MASK_CHAT = 0b01L;
	public static final long MASK_ESO = 0b10L;
	public static final long MASK_MAP = 0b100L;
	public static final long MASK_LEI = 0b1000L;

	public Integer id;
	public Integer subaccountId;
	public int subscriberId;
	public Long features;

	public boolean isChatEnabled() {
		if (features == null) {
			return false;
		}
		return (features & MASK_CHAT) == MASK_CHAT;
	}

	public boolean isEsoEnabled() {
		if (features == null) {
			return false;
		}
		return (features & MASK_ESO) == MASK_ESO;
	}

	public boolean isLeiEnabled() {
		if (features == null) {
			return false;
		}
		return (features & MASK_LEI) == MASK_LEI;
	}

	public boolean isMapEnabled() {
		if (features == null) {
			return false;
		}
		return (features & MASK_MAP) == MASK_MAP;
	}
}
