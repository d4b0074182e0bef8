/*
 * Response models for recipients: a list wrapper and a single-item wrapper. Each recipient can
 * build a display name and be ordered by last name, then first name.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;

public class EDRecipients {
    public EDRecipient[] data;

    public static class EDRecipient {
        public Boolean allowRecipientModifications;
        public String firstName;
        public String lastName;
        public String emailAddress;
        public String mobileNumber;
        public String mobileProviderId;
        public Boolean observeDaylightSavingsTime;
        public int defaultBlackoutStart;
        public int defaultBlackoutEnd;
        public String timeZoneId;
        public String voiceMailDelay;
        public int id;
        public Boolean voiceNotificationsEnabled;
        public Boolean textNotificationsEnabled;
        public Boolean notificationsEnabled;
        public String[] smartphones;

        public String getDisplayName() {
            return c_2.b(this.firstName, this.lastName, " ");
        }

        /**
         * Falls back to comparing first names only when the last-name comparison returns zero.
         */
        public int compareTo(EDRecipient obj) {
            int nameCompare = c_2.e(this.lastName, obj.lastName);
            if (0 == nameCompare) {
                nameCompare = c_2.e(this.firstName, obj.firstName);
            }
            return nameCompare;
        }
    }

    /**
     * Wraps a single recipient in data, for responses that return one object instead of an array.
     */
    public static class EDRecipientSingle {
        public EDRecipient data;
    }

    @Override
    public String toString() {
        // A null or empty array gives "no recipients"; three recipients whose first id is 42 give
        // "3 elements, first id is: 42".
        if (data != null && data.length > 0) {
            return data.length + " elements, first id is: " + data[0].id;
        }
        return "no recipients";
    }
}
