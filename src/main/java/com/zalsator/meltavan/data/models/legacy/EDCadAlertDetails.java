package com.zalsator.meltavan.data.models.legacy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zalsator.meltavan.data.models.CadAlert;

import app.alerts.DateUtils2;

public class EDCadAlertDetails {
    /**
     * The alert record sits under a single cadAlert field.
     */
    public EDCadAlert cadAlert;

    public static class EDCadAlert {
        public String area;
        public String beat;
        public String call_id;
        public String call_source;
        public String call_taker;
        public String call_time;
        public String chief_complaint;
        public String common_name;
        public String contact_address;
        public String contact_phone;
        public String county;
        public String cross_streets;
        public String description;
        public String dispatch_city;
        public String dispatch_zip;
        public String from;
        public String grid;
        public String hwy_marker;
        public String id;
        public String incident_number;
        public String intersection;
        public String landmark;
        public String lat;
        /**
         * The JSON key long is a Java keyword, so Jackson binds it to lng through this annotation.
         */
        @JsonProperty("long")
        public String lng;
        public String map_book_page;
        public String message_time;
        public String mutual_aid_needed;
        public String nature;
        public String neighborhood;
        public String original;
        public String prepositional;
        public String priority;
        public String quadrant;
        public String ramp;
        public String rm_status_flag;
        public String section;
        public String service_call_type;
        public String severity;
        public String state;
        public String station;
        public String street_address;
        public String subject;
        public String to;
        public String unit;
        public String cad_dispatcher_url;
        public String city;
        public String cad_message_id;
        public String created_at;
        public String updated_at;
        public String new_updates;
        public String[] raw;
        public String org_id;
        public String org_name;
        public Integer redact_info;
        public String sortTime;
        public String utc_time;
        public String displayTime;
        public String displayTimeZone;
        public Integer subscriber_id;
        public Integer subaccount_id;
        public String district;
        public String event_id;
        public String response_event_link_id;
        public String response_enabled;
        public String response_level_code;
        public String venue;

        public String response_event_expiry;
        public String narrative;
        public String incident_city;
        public String incident_zip;
        public String center;

        public CadAlert toCadAlert() {
            CadAlert a = new CadAlert();
            // id must hold a decimal integer. Integer.parseInt throws NumberFormatException on
            // null or non-numeric text, and unlike the event id parses below, that exception is
            // not caught here.
            a.id = Integer.parseInt(this.id);
            a.organization = this.org_name;
            a.commonName = this.common_name;
            a.latitude = DateUtils2.toDoubleOrNull(this.lat);
            a.longitude = DateUtils2.toDoubleOrNull(this.lng);
            a.intersection = this.intersection;
            a.hwyMarker = this.hwy_marker;
            a.priority = this.priority;
            a.messageTime = this.message_time;
            a.venue = this.venue;
            a.original = this.original;
            a.station = this.station;
            a.quadrant = this.quadrant;
            a.district = this.district;
            a.incidentNumber = this.incident_number;
            a.state = this.state;
            a.unit = this.unit;
            a.ramp = this.ramp;
            a.area = this.area;
            a.beat = this.beat;
            a.grid = this.grid;
            a.mapBookPage = this.map_book_page;
            a.section = this.section;
            a.callTime = this.call_time;
            a.callId = this.call_id;
            a.contactAddress = this.contact_address;
            a.contactPhone = this.contact_phone;
            a.from = this.from;
            a.to = this.to;
            a.subject = this.subject;
            a.city = this.city;
            a.streetAddress = this.street_address;
            a.crossStreets = this.cross_streets;
            a.serviceCallType = this.service_call_type;
            a.responseLevelCode = this.response_level_code;
            a.mutualAidNeeded = this.mutual_aid_needed;
            a.emergencyNature = this.nature;
            // nature maps to emergencyNature; the other fields in this block are copied unchanged,
            // nulls included.
            a.description = this.description;
            a.chiefComplaint = this.chief_complaint;
            a.severity = this.severity;
            a.narrative = this.narrative;
            a.center = this.center;

            // sortTime drives the alert timestamp, parsed as UTC; call_time and message_time are
            // kept only as raw strings.
            if (DateUtils2.isTrueString(sortTime)) {
                a.time = DateUtils2.parseTimestamp(sortTime, DateUtils2.UTC);
            }
            a.displayTime = this.displayTime;
            a.displayTimeZone = this.displayTimeZone;

            // A non-numeric event_id is swallowed and leaves eventId unset, so a bad id never
            // aborts the whole conversion; for example, "abc" gives no eventId while "42" gives
            // 42.
            try {
                if (DateUtils2.isTrueString(event_id)) {
                    a.eventId = Integer.parseInt(event_id);
                }
            } catch (NumberFormatException ignore) {
            }

            try {
                if (DateUtils2.isTrueString(response_event_link_id)) {
                    a.eventLinkId = Integer.parseInt(response_event_link_id);
                }
            } catch (NumberFormatException ignore) {
            }

            // The response flag is parsed without an isTrueString guard, so DateUtils2.parseYesNo
            // receives even empty or null values.
            a.isResponseEnabled = DateUtils2.parseYesNo(response_enabled);

            // The response expiry is parsed as UTC only when isTrueString accepts it; otherwise
            // expires keeps the CadAlert default.
            if (DateUtils2.isTrueString(response_event_expiry)) {
                a.expires = DateUtils2.parseTimestamp(response_event_expiry, DateUtils2.UTC);
            }

            // A subscriber id of 0 is treated as absent, while subaccount_id is copied as is,
            // including null and 0.
            if (this.subscriber_id != null && this.subscriber_id != 0) {
                a.subscriberId = this.subscriber_id;
            }
            a.subaccountId = this.subaccount_id;

            // Three-way flag: null stays null, 1 becomes true and any other number becomes false.
            a.isRedactingInfo = this.redact_info != null ? redact_info == 1 : null;

            return a;
        }
    }
}
