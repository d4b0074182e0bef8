/*
 * Wraps an array of groups, orders groups so that the one named "EVERYONE" sorts before all
 * others, and builds their display names.
 */
package com.zalsator.meltavan.data.models.legacy;


import com.bumptech.glide.c_2;

public class EDGroups {

	private static final String EVERYONE = "EVERYONE";

	public EDGroup[] data;

	@Override
	public String toString() {
		// A null or empty array prints "no recipients" rather than reading data[0].
		return data != null && data.length > 0 ? (data.length + " elements, first id is: " + data[0].id) : ("no recipients");
	}

	public static class EDGroup {

		public int id;
		public String name;
		public String description;
		public String getRecipientsUrl;
		public int numberOfRecipients;

		public int compareTo(EDGroup g) {
			int ret = 0;

			// Returns -1 when only this group is "EVERYONE", 1 when only the other is, and 0 when
			// both are.
			if (EVERYONE.equals(name)) {
				ret = EVERYONE.equals(g.name) ? 0 : -1;
			} else if (EVERYONE.equals(g.name)) {
				ret = EVERYONE.equals(name) ? 0 : 1;
			} else {
				ret = c_2.e(name, g.name);
			}

			return ret;
		}

		public String getMessagingName() {
			// "EVERYONE" is shown unchanged, while any other name gets " (" followed by whatever
			// appendCount builds from numberOfRecipients.
			return EVERYONE.equals(name) ? name : (name + " (" + a0.h_2.appendCount(new StringBuilder(), numberOfRecipients, ')'));
		}

		@Override
		public String toString() {
			return id + " - " + name + " - " + description;
		}
	}
}
