/*
 * Converts a notification record of string fields into a CadAlert, returned as CadAlertMinimal. It
 * fills the id, organization, times, nature, street address and event ids.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;
import com.zalsator.meltavan.data.models.CadAlert;
import com.zalsator.meltavan.data.models.CadAlertMinimal;

import java.util.TimeZone;

import app.alerts.DateUtils2;

public class EDCadNotification {
    public String id;
    public String location;
    public String nature;
    public String org_id;
    public String org_name;
    public String response_event_link_id;
    public String event_id;
    public String type;
    public String notify_time;
    public String display_time;
    public String display_time_zone;

    public CadAlertMinimal toCadAlert() {
        CadAlertMinimal a = new CadAlert();

        // An id that toIntOrNull cannot convert leaves a.id at its default rather than overwriting
        // it.
        if (DateUtils2.isTrueString(this.id)) {
            Integer integer = DateUtils2.toIntOrNull(this.id);
            if (integer != null) {
                a.id = integer;
            }
        }

        a.organization = this.org_name;

        a.displayTime = this.display_time;
        a.displayTimeZone = this.display_time_zone;
        if (DateUtils2.isTrueString(notify_time)) {
            // Unlike the other converters, notify_time is read as New York time. When no display
            // time came with the record, one is formatted from the parsed time in the device's
            // default zone and labelled with that zone's id.
            a.time = DateUtils2.parseTimestamp(notify_time, TimeZone.getTimeZone("America/New_York"));
            if (c_2.u(a.displayTime)) {
                a.displayTime = DateUtils2.formatTimestamp(a.time, TimeZone.getDefault());
                a.displayTimeZone = TimeZone.getDefault().getID();
            }
        }

        a.emergencyNature = this.nature;

        String v = this.location;
        // The two not-found placeholders, matched ignoring case, become a null street address.
        if ("Location Not Found".equalsIgnoreCase(v) ||
                "No Location Found".equalsIgnoreCase(v)) {
            v = null;
        }
        a.streetAddress = v;

        if (DateUtils2.isTrueString(event_id)) {
            a.eventId = DateUtils2.toIntOrNull(event_id);
        }
        if (DateUtils2.isTrueString(response_event_link_id)) {
            a.eventLinkId = DateUtils2.toIntOrNull(response_event_link_id);
        }

        return a;
    }
}
