/*
 * Describes an organization as received, including a nested streaming detector and its trouble
 * contact. EDOrganizations wraps an array of these. The cad_alerts string is interpreted through
 * isCadSubscriber.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDOrganization {
    public int id;
    public String name;
    public String dialInCode;
    public String location;
    public String streamId;
    public String getAlertsUrl;
    public String getCadAlertsUrl;
    public String getDetectorsUrl;
    public String timeZone;
    public String timeZoneDisplay;
    public String subscriber;
    public String cad_alerts;
    public String aTone;
    public String bTone;
    public String subscriber_id;
    public String dispatchFrequency;
    public String lastAlertTime;
    public int testStartTime;
    public int testEndTime;
    public EDStreamingDetector streamingDetector;


    public boolean isCadSubscriber() {
        // Only the exact string "1" counts; null, "0", "true" and " 1" all give false.
        return cad_alerts != null && cad_alerts.equals("1");
    }

    @Override
    public String toString() {
        // Joins id and name with one space, so id 12 and name "North" give "12 North"; a null name
        // prints as "null".
        return id + " " + name;
    }

    public static class EDStreamingDetector {
        public String id;
        public String nickname;
        public String ipAddress;
        public String subscriber;
        public String name;
        public String lastCheckIn;
        public String streamerId;
        public Boolean streamingEnabled;
        public String status;

        public EDTroubleContact troubleContact;

        public static class EDTroubleContact {
            public String id;
            public String firstName;
            public String lastName;
            public String emailAddress;
            public String phoneNumber;
        }
    }

    public static class EDOrganizations {
        public EDOrganization[] data;
    }
}
