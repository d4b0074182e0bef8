/*
 * Recipient list reply. Each Recipient orders by last name and then first name through c_2.e, and
 * forms its display name by joining the first and last name with a space through c_2.b.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;

import java.util.List;

public class EDMessageRecipients {

	public String data;
	public Integer members;
	public List<Recipient> recipients;

	public static class Recipient {

		public Integer recipientId;
		public Integer signinId;
		public String lname;
		public String fname;

		public int compareTo(Recipient r) {
			int compare = c_2.e(lname, r.lname);
			// First names decide the order only when the last names compare equal.
			return compare == 0 ? c_2.e(fname, r.fname) : compare;
		}

		public String getDisplayName() {
			return c_2.b(fname, lname, " ");
		}
	}
}
