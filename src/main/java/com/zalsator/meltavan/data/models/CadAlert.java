/*
 * Models a dispatch alert that adds many detail fields to CadAlertMinimal and merges fresh server
 * data into an instance already held. The copy constructor promotes a minimal alert by copying its
 * base fields and leaves the detail fields null and hasDetails false. Each updateFromServer
 * overload overwrites fields from an incoming object. Most fields change only when the incoming
 * value is non-null, or when c_2.u returns false for an incoming string. Only the CadAlert
 * overload also copies detail fields and sets hasDetails, and needsGeocode requires that flag.
 */
package com.zalsator.meltavan.data.models;

import com.bumptech.glide.c_2;

public class CadAlert extends CadAlertMinimal {

    /**
     * Detail fields: only the CadAlert overload of updateFromServer fills them, and the copy
     * constructor leaves them null.
     */
    public String hwyMarker;
    public String priority;
    public String venue;
    public String original;

    public String station;
    public String quadrant;
    public String district;
    public String incidentNumber;
    public String ramp;
    public String area;
    public String beat;
    public String grid;
    public String mapBookPage;
    public String section;
    public String callTime;
    public String callId;
    public String contactAddress;
    public String contactPhone;
    public String from;
    public String to;
    public String subject;
    public String responseLevelCode;
    public String mutualAidNeeded;
    public String severity;
    public String narrative;
    public String center;
    public String messageTime;

    /**
     * These are boxed so null can mean not supplied; a merge keeps the current value whenever the
     * incoming one is null.
     */
    public Integer subscriberId;
    public Integer subaccountId;

    /**
     * Nullable Boolean read through isRedactingInfo(), which treats null as false.
     */
    public Boolean isRedactingInfo;

    // Set once the full alert details have been received from the server.
    public boolean hasDetails;

    /**
     * All fields start null and hasDetails starts false, so needsGeocode returns false until a
     * full merge.
     */
    public CadAlert() {}

    /**
     * Copies fields unconditionally, including responseStatusId and the geocoded fields, which
     * neither updateFromServer overload touches, so a later merge keeps whatever geocode was
     * copied here.
     */
    public CadAlert(CadAlertMinimal minimal) {
        id = minimal.id;
        organization = minimal.organization;
        time = minimal.time;
        streetAddress = minimal.streetAddress;
        crossStreets = minimal.crossStreets;
        commonName = minimal.commonName;
        intersection = minimal.intersection;
        latitude = minimal.latitude;
        longitude = minimal.longitude;
        city = minimal.city;
        state = minimal.state;
        expires = minimal.expires;
        displayTime = minimal.displayTime;
        displayTimeZone = minimal.displayTimeZone;
        emergencyNature = minimal.emergencyNature;
        description = minimal.description;
        unit = minimal.unit;
        chiefComplaint = minimal.chiefComplaint;
        serviceCallType = minimal.serviceCallType;
        eventId = minimal.eventId;
        eventLinkId = minimal.eventLinkId;
        isResponseEnabled = minimal.isResponseEnabled;
        responseStatusId = minimal.responseStatusId;
        geocodedLatitude = minimal.geocodedLatitude;
        geocodedLongitude = minimal.geocodedLongitude;
        geocodedAddress = minimal.geocodedAddress;
        geocodeCleared = minimal.geocodeCleared;
    }

    /**
     * Unboxes null-safely: a null geocodeCleared counts as not cleared rather than throwing.
     */
    public boolean isGeocodeCleared() {
        return geocodeCleared != null && geocodeCleared;
    }

    public boolean isRedactingInfo() {
        return isRedactingInfo != null ? isRedactingInfo : false;
    }

    /**
     * True only when all four checks pass. For example, an alert built from a minimal one with no
     * coordinates still returns false, because hasDetails is false until
     * updateFromServer(CadAlert) runs.
     */
    public boolean needsGeocode() {
        return !isGeocodeCleared()
                && hasDetails
                && !hasLatLng()
                && !c_2.u(getGeocodeAddress());
    }

    /**
     * Merges a sparse update. The id is always replaced. Every other boxed field listed here is
     * kept when the incoming value is null, and every string field is kept when c_2.u returns true
     * for it. Detail fields, hasDetails, responseStatusId and the geocoded fields are left as they
     * are.
     */
    public void updateFromServer(CadAlertMinimal from) {
        id = from.id;
        if (!c_2.u(from.organization)) {
            organization = from.organization;
        }

        if (from.time != null) {
            time = from.time;
        }

        if (!c_2.u(from.streetAddress)) {
            streetAddress = from.streetAddress;
        }

        if (!c_2.u(from.crossStreets)) {
            crossStreets = from.crossStreets;
        }

        if (!c_2.u(from.commonName)) {
            commonName = from.commonName;
        }

        if (!c_2.u(from.intersection)) {
            intersection = from.intersection;
        }

        if (from.latitude != null) {
            latitude = from.latitude;
        }

        if (from.longitude != null) {
            longitude = from.longitude;
        }

        if (!c_2.u(from.city)) {
            city = from.city;
        }

        if (!c_2.u(from.state)) {
            state = from.state;
        }

        if (from.expires != null) {
            expires = from.expires;
        }

        if (!c_2.u(from.emergencyNature)) {
            emergencyNature = from.emergencyNature;
        }

        if (!c_2.u(from.description)) {
            description = from.description;
        }

        if (!c_2.u(from.unit)) {
            unit = from.unit;
        }

        if (!c_2.u(from.chiefComplaint)) {
            chiefComplaint = from.chiefComplaint;
        }

        if (!c_2.u(from.serviceCallType)) {
            serviceCallType = from.serviceCallType;
        }

        if (!c_2.u(from.displayTime)) {
            displayTime = from.displayTime;
        }

        if (!c_2.u(from.displayTimeZone)) {
            displayTimeZone = from.displayTimeZone;
        }

        if (from.eventId != null) {
            eventId = from.eventId;
        }

        if (from.eventLinkId != null) {
            eventLinkId = from.eventLinkId;
        }

        if (from.isResponseEnabled != null) {
            isResponseEnabled = from.isResponseEnabled;
        }
    }

    /**
     * Applies the same gates as the minimal overload, except that the four address fields are
     * copied outright, and it also merges the detail fields.
     */
    public void updateFromServer(CadAlert from) {
        id = from.id;
        if (!c_2.u(from.organization)) {
            organization = from.organization;
        }

        if (from.time != null) {
            time = from.time;
        }

        // Unlike the minimal overload, these four are assigned with no check. If the incoming
        // crossStreets is null, the local crossStreets becomes null even if it held a value.
        streetAddress = from.streetAddress;
        crossStreets = from.crossStreets;
        commonName = from.commonName;
        intersection = from.intersection;

        if (from.latitude != null) {
            latitude = from.latitude;
        }

        if (from.longitude != null) {
            longitude = from.longitude;
        }

        if (!c_2.u(from.city)) {
            city = from.city;
        }

        if (!c_2.u(from.state)) {
            state = from.state;
        }

        if (from.expires != null) {
            expires = from.expires;
        }

        if (!c_2.u(from.emergencyNature)) {
            emergencyNature = from.emergencyNature;
        }

        if (!c_2.u(from.description)) {
            description = from.description;
        }

        if (!c_2.u(from.unit)) {
            unit = from.unit;
        }

        if (!c_2.u(from.chiefComplaint)) {
            chiefComplaint = from.chiefComplaint;
        }

        if (!c_2.u(from.serviceCallType)) {
            serviceCallType = from.serviceCallType;
        }

        if (!c_2.u(from.displayTime)) {
            displayTime = from.displayTime;
        }

        if (!c_2.u(from.displayTimeZone)) {
            displayTimeZone = from.displayTimeZone;
        }

        if (from.eventId != null) {
            eventId = from.eventId;
        }

        if (from.eventLinkId != null) {
            eventLinkId = from.eventLinkId;
        }

        if (from.isResponseEnabled != null) {
            isResponseEnabled = from.isResponseEnabled;
        }

        // Detail strings follow the same rule: each is kept when c_2.u returns true for the
        // incoming value.
        if (!c_2.u(from.hwyMarker)) {
            hwyMarker = from.hwyMarker;
        }

        if (!c_2.u(from.priority)) {
            priority = from.priority;
        }

        if (!c_2.u(from.venue)) {
            venue = from.venue;
        }

        if (!c_2.u(from.original)) {
            original = from.original;
        }

        if (!c_2.u(from.station)) {
            station = from.station;
        }

        if (!c_2.u(from.quadrant)) {
            quadrant = from.quadrant;
        }

        if (!c_2.u(from.district)) {
            district = from.district;
        }

        if (!c_2.u(from.incidentNumber)) {
            incidentNumber = from.incidentNumber;
        }

        if (!c_2.u(from.ramp)) {
            ramp = from.ramp;
        }

        if (!c_2.u(from.area)) {
            area = from.area;
        }

        if (!c_2.u(from.beat)) {
            beat = from.beat;
        }

        if (!c_2.u(from.grid)) {
            grid = from.grid;
        }

        if (!c_2.u(from.mapBookPage)) {
            mapBookPage = from.mapBookPage;
        }

        if (!c_2.u(from.section)) {
            section = from.section;
        }

        if (!c_2.u(from.callTime)) {
            callTime = from.callTime;
        }

        if (!c_2.u(from.callId)) {
            callId = from.callId;
        }

        if (!c_2.u(from.contactAddress)) {
            contactAddress = from.contactAddress;
        }

        if (!c_2.u(from.contactPhone)) {
            contactPhone = from.contactPhone;
        }

        // The field needs this. because the parameter named from shadows it.
        if (!c_2.u(from.from)) {
            this.from = from.from;
        }

        if (!c_2.u(from.to)) {
            to = from.to;
        }

        if (!c_2.u(from.subject)) {
            subject = from.subject;
        }

        if (!c_2.u(from.responseLevelCode)) {
            responseLevelCode = from.responseLevelCode;
        }

        if (!c_2.u(from.mutualAidNeeded)) {
            mutualAidNeeded = from.mutualAidNeeded;
        }

        if (!c_2.u(from.severity)) {
            severity = from.severity;
        }

        if (!c_2.u(from.narrative)) {
            narrative = from.narrative;
        }

        if (!c_2.u(from.center)) {
            center = from.center;
        }

        if (!c_2.u(from.messageTime)) {
            messageTime = from.messageTime;
        }

        // A null incoming id leaves the current subscriber and subaccount ids in place.
        if (from.subscriberId != null) {
            subscriberId = from.subscriberId;
        }

        if (from.subaccountId != null) {
            subaccountId = from.subaccountId;
        }

        // Only a non-null incoming flag replaces the current one, so an earlier true survives an
        // update that leaves it null.
        if (from.isRedactingInfo != null) {
            isRedactingInfo = from.isRedactingInfo;
        }

        // This is set unconditionally after every merge of a full alert, even if all incoming
        // detail fields were skipped, which lets needsGeocode return true from now on.
        hasDetails = true;
    }
}
