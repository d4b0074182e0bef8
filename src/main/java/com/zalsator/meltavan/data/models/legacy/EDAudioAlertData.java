/*
 * Turns one raw audio alert record into an AudioAlert. Each string field is copied or parsed only
 * when DateUtils2.isTrueString accepts it, so a rejected value leaves the AudioAlert default in
 * place. Timestamps are parsed as UTC.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.zalsator.meltavan.data.models.AudioAlert;

import app.alerts.DateUtils2;

public class EDAudioAlertData {
    public int id;
    public String organization;
    public String alertUrl;
    public String time;
    public String sortTime;
    public String displayTime;
    public String displayTimeZone;
    public String expiryTime;
    public Integer eventId;
    public Integer eventLinkId;
    public String detectorNickname;
    public String detectorName;
    public Integer detector;
    public String responseStatusId;
    public String responseEnable;

    public AudioAlert toAudioAlert() {
        AudioAlert a = new AudioAlert();
        a.id = id;
        if (DateUtils2.isTrueString(organization)) {
            a.organization = organization;
        }
        if (DateUtils2.isTrueString(alertUrl)) {
            a.alertUrl = alertUrl;
        }
        // sortTime, not time, supplies the alert's timestamp.
        if (DateUtils2.isTrueString(sortTime)) {
            a.time = DateUtils2.parseTimestamp(sortTime, DateUtils2.UTC);
        }
        if (DateUtils2.isTrueString(displayTime)) {
            a.displayTime = displayTime;
        }
        if (DateUtils2.isTrueString(displayTimeZone)) {
            a.displayTimeZone = displayTimeZone;
        }

        if (DateUtils2.isTrueString(expiryTime)) {
            a.expires = DateUtils2.parseTimestamp(expiryTime, DateUtils2.UTC);
        }

        // Zero is treated like a missing id, so eventId 0 leaves a.eventId unset.
        if (eventId != null && eventId != 0) {
            a.eventId = eventId;
        }
        if (eventLinkId != null && eventLinkId != 0) {
            a.eventLinkId = eventLinkId;
        }

        // The nickname wins over the detector name; the name is used only when the nickname is
        // rejected.
        if (DateUtils2.isTrueString(detectorNickname)) {
            a.detector = detectorNickname;
        } else if (DateUtils2.isTrueString(detectorName)) {
            a.detector = detectorName;
        }

        if (DateUtils2.isTrueString(responseEnable)) {
            a.isResponseEnabled = DateUtils2.parseYesNo(responseEnable);
        }

        // hasDetails is set only when responseEnable was parsed to a non-null value.
        if (a.isResponseEnabled != null) {
            a.hasDetails = true;
        }

        return a;
    }
}
