/*
 * Captures a received push payload: its type, the server send time and org pulled from the data
 * map, the device receive time, and the whole map flattened into one string. toString adds the
 * send-to-receive gap only when a send time is known.
 */
package com.zalsator.meltavan.data.models;

import app.alerts.Clock;

import android.text.format.DateUtils;

import com.bumptech.glide.c_2;

import java.util.Map;

import app.diagnostics.SupportDiagnostics;

public class PushMessage {

	/**
	 * unique internal ID
	 */
	public int id;

	/*
	 * Alert type.
	 */
	public String type;

	/*
	 * The push data as "key: value" pairs
	 */
	public String message;

	/*
	 * The time the message was sent on the server.
	 */
	public long sentTime;

	/*
	 * The time the message was received on the device.
	 */
	public long receiveTime;
	public String org;

	public PushMessage() {
	}

	/**
	 * A missing or unparseable send_time leaves sentTime at 0, which later makes toString skip the
	 * gap.
	 */
	public PushMessage(Map<String, String> data, String type) {
		this.type = type;
		receiveTime = Clock.now();
		try {
			if (data.containsKey("send_time")) {
				sentTime = Long.parseLong(data.get("send_time"));
			}
		} catch (NumberFormatException | NullPointerException ignored) {}
		if (data.containsKey("org")) {
			org = data.get("org");
		}

		message = mapToString(data);
	}

	private String mapToString(Map<String, String> data) {
		String result = null;
		// Starts from null and folds each entry in as "key: value" through c_2.b with ", "; an
		// empty map leaves message null.
		for (Map.Entry<String, String> entry : data.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			result = c_2.b(result, key + ": " + value, ", ");
		}

		return result;
	}

	@Override
	public String toString() {
		String string = "PushMessage{" +
				"id=" + id +
				", type='" + type + '\'' +
				", sentTime=" + SupportDiagnostics.formatTimestamp(sentTime) +
				", receiveTime=" + SupportDiagnostics.formatTimestamp(receiveTime);
		if (sentTime > 0) {
			// The gap is formatted as an absolute value with a leading minus when receipt precedes
			// sending, e.g. sent 100 and received 90 give "-" plus the formatted 10;
			// formatElapsedTime reads its argument as seconds.
			long diff = Math.abs(receiveTime - sentTime);
			boolean isNegativeValue = receiveTime < sentTime;
			string += ", diff= ";
			if (isNegativeValue) {
				string += "-";
			}
			string += DateUtils.formatElapsedTime(diff);
		}
		string += ", message='" + message + '\'' +
				'}';
		return string;
	}
}
