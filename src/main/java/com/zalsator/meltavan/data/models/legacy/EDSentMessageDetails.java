/*
 * Lists per-recipient read and dismissal details for a sent message, with ordering by name and
 * parsing of the read time.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;

import java.util.Arrays;
import java.util.List;

import app.alerts.DateUtils2;

public class EDSentMessageDetails {
    public Datum[] data;

    public static class Datum {

        public String lName;
        public String fName;
        public String messageRead;
        public String readFrom;
        public String dismissedAt;
        public String dismissedFrom;
        public Integer dismissed;

        public int compareTo(Datum obj) {
            // Same rule as EDRecipients: order by last name, then by first name when c_2.e returns
            // 0.
            int nameCompare = c_2.e(lName, obj.lName);
            if (0 == nameCompare) {
                nameCompare = c_2.e(fName, obj.fName);
            }
            return nameCompare;
        }

        public long getTime() {
            // DateUtils2.parseTimestamp reads messageRead as a UTC timestamp.
            return DateUtils2.parseTimestamp(messageRead, DateUtils2.UTC);
        }

        public boolean isRead() {
            return !c_2.u(messageRead);
        }
    }

    public List<Datum> getMessages() {
        // Arrays.asList returns a fixed-size view backed by data: set writes through to the array,
        // and add or remove throws UnsupportedOperationException.
        return Arrays.asList(data);
    }
}
