/*
 * Maps type strings to enum constants, falling back to UNKNOWN for any string not listed.
 */
package com.zalsator.meltavan.services.push;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum MessageType {
	AUDIO("audio"),
	CAD("cad"),
	PRE_ALERT("prealert"),
	AVAILABILITY("availability"),
	SYSTEM("system"),
	TROUBLESHOOTING("troubleshooting"),
	LEGACY_ANNOUNCEMENT("legacyMessage"),
	PTEXT("ptext"),
	PBLAST("pblast"),
	TEST("apitest"),
	UNKNOWN("unknown");


	/**
	 * Filled during class initialization, after the constants exist, and keyed by toString. That
	 * means the keys are the constructor strings, not the constant names.
	 */
	private static final Map<String, MessageType> mLookup = Collections.unmodifiableMap(createLookup());

	private static Map<String, MessageType> createLookup() {
		Map<String, MessageType> map = new HashMap<String, MessageType>();
		for (MessageType v : values()) {
			map.put(v.toString(), v);
		}
		return map;
	}

	/**
	 * Matching is exact and case-sensitive. legacyMessage gives LEGACY_ANNOUNCEMENT, while
	 * LEGACY_ANNOUNCEMENT, PText or null give UNKNOWN.
	 */
	public static MessageType getMessageType(String type) {
		MessageType messageType = mLookup.get(type);
		return null == messageType ? UNKNOWN : messageType;
	}

	private final String mType;

	MessageType(String type) {
		mType = type;
	}

	@Override
	public String toString() {
		return mType;
	}

}
