// Stand-in for Firebase Cloud Messaging's RemoteMessage: one push, its data keyed as the sender gave it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
	private final Bundle bundle;
	private Map<String, String> data;

	public RemoteMessage(Bundle bundle) {
		this.bundle = bundle;
	}

	/**
	 * The sender's data pairs. Entries the push service adds itself ("google.*", "gcm.*", "from",
	 * "message_type", "collapse_key") are left out.
	 */
	public Map<String, String> getData() {
		if (data == null) {
			Map<String, String> map = new HashMap<>();
			for (String key : bundle.keySet()) {
				Object value = bundle.get(key);
				if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
						&& !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key"))
					map.put(key, (String) value);
			}
			data = Collections.unmodifiableMap(map);
		}
		return data;
	}
}
