/*
 * Plain holder of alert text fields whose names match String fields of CadAlert. It has no methods
 * and no numeric, boolean or coordinate fields. It also leaves out some CadAlert strings, such as
 * displayTime and messageTime.
 */
package com.zalsator.meltavan.data.models;

/**
 * All fields are public and start null, and nothing in this class assigns them.
 */
public class CadAlertFts {

    public String organization;
    public String streetAddress;
    public String city;
    public String state;
    public String crossStreets;
    public String commonName;
    public String intersection;
    public String unit;
    public String emergencyNature;
    public String description;
    public String chiefComplaint;
    public String serviceCallType;
    public String hwyMarker;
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
    public String priority;
}
