/*
 * Maps a deserialized legacy CAD alert list into CadAlertMinimal models. The holder's
 * toCadAlertMinimal walks the data array, and each EDCadAlertSummary copies its fields one by one.
 * Along the way it converts ids to integers, timestamps to UTC times, coordinates to doubles and a
 * yes/no string to the response flag. Most fields are copied only when their guard check passes,
 * so a rejected value leaves the target field as a new CadAlertMinimal sets it.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.zalsator.meltavan.data.models.CadAlertMinimal;

import java.util.ArrayList;
import java.util.List;

import app.alerts.DateUtils2;

public class EDCadAlertsNewHolder {
    public EDCadAlertSummary[] data;

    /**
     * Returns an empty list when data is null; otherwise one result per element, in the same
     * order.
     */
    public List<CadAlertMinimal> toCadAlertMinimal() {
        List<CadAlertMinimal> list = new ArrayList<>();
        if (data != null) {
            for (EDCadAlertSummary a : data) {
                list.add(a.toCadAlertMinimal());
            }
        }
        return list;
    }

    public static class EDCadAlertSummary {
        public Integer id;
        public String commonName;
        public String intersection;
        public String description;
        public String emergencyNature;
        public String orgName;
        public String streetAddress;
        public String city;
        public String state;
        public String unit;
        public Integer orgId;
        public String serviceCallType;
        public String chiefComplaint;

        public String responseEnabled;
        public String responseEventId;
        public String responseEventLinkId;

        public String lat;
        /**
         * long is a Java keyword, so the JSON key long is bound to lng through this annotation.
         */
        @JsonProperty("long")
        public String lng;
        public String sortTime;
        public String displayTime;
        public String displayTimeZone;
        public String responseEventExpiry;

        public CadAlertMinimal toCadAlertMinimal() {
            CadAlertMinimal a = new CadAlertMinimal();
            a.id = id;

            // Event ids arrive as strings and are converted to integers only after the
            // isTrueString check passes.
            if (DateUtils2.isTrueString(responseEventId)) {
                a.eventId = DateUtils2.toIntOrNull(responseEventId);
            }
            if (DateUtils2.isTrueString(responseEventLinkId)) {
                a.eventLinkId = DateUtils2.toIntOrNull(responseEventLinkId);
            }

            if (DateUtils2.isTrueString(orgName)) {
                a.organization = orgName;
            }
            // Several text fields use the c_2.u check rather than isTrueString; keep each field
            // with its own guard when editing this list.
            if (!c_2.u(unit)) {
                a.unit = unit;
            }
            if (!c_2.u(streetAddress)) {
                a.streetAddress = streetAddress;
            }
            if (!c_2.u(intersection)) {
                a.intersection = intersection;
            }
            if (DateUtils2.isTrueString(city)) {
                a.city = city;
            }
            if (DateUtils2.isTrueString(sortTime)) {
                // sortTime and responseEventExpiry are both parsed as UTC, while displayTime and
                // displayTimeZone are copied as raw strings.
                a.time = DateUtils2.parseTimestamp(sortTime, DateUtils2.UTC);
            }
            if (DateUtils2.isTrueString(displayTime)) {
                a.displayTime = displayTime;
            }
            if (DateUtils2.isTrueString(displayTimeZone)) {
                a.displayTimeZone = displayTimeZone;
            }
            if (DateUtils2.isTrueString(responseEventExpiry)) {
                a.expires = DateUtils2.parseTimestamp(responseEventExpiry, DateUtils2.UTC);
            }
            if (DateUtils2.isTrueString(state)) {
                a.state = state;
            }
            if (!c_2.u(description)) {
                a.description = description;
            }
            if (!c_2.u(emergencyNature)) {
                a.emergencyNature = emergencyNature;
            }
            if (!c_2.u(chiefComplaint)) {
                a.chiefComplaint = chiefComplaint;
            }
            if (!c_2.u(serviceCallType)) {
                a.serviceCallType = serviceCallType;
            }

            // Unlike the guarded fields, isResponseEnabled is always assigned, straight from
            // parseYesNo on the raw string.
            a.isResponseEnabled = DateUtils2.parseYesNo(responseEnabled);

            if (!c_2.u(commonName)) {
                a.commonName = commonName;
            }

            // Latitude and longitude are likewise always assigned from converting the raw strings,
            // with no prior check.
            a.latitude = DateUtils2.toDoubleOrNull(lat);
            a.longitude = DateUtils2.toDoubleOrNull(lng);

            return a;
        }
    }
}
