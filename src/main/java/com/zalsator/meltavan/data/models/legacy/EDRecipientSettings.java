/*
 * Settings payload that holds per-recipient alert preferences for text, voice, app and pre-alert
 * channels plus an iOS critical flag, with copy constructors that make deep copies and a check for
 * whether a minute of the day falls in a blackout window.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDRecipientSettings {
    public EDSettings[] data;

    public static class EDSettings {
        public EDSettings() { }

        /**
         * Every nested field of copyFrom must be non-null, because the nested copy constructors
         * read its fields. isSponsor, subscriberId and subAccountId are not copied and stay null
         * here.
         */
        public EDSettings(EDSettings copyFrom) {
            this.id = copyFrom.id;
            this.organizationId = copyFrom.organizationId;
            this.recipientId = copyFrom.recipientId;
            this.disableAllNotifications = copyFrom.disableAllNotifications;
            this.text = new EDAlertsSettings(copyFrom.text);
            this.voice = new EDAlertsSettings(copyFrom.voice);
            this.app = new EDAlertsSettings(copyFrom.app);
            this.prealerts = new EDAlertsSettings(copyFrom.prealerts);
            this.iosCritical = new EDiOSCritical(copyFrom.iosCritical);
        }

        /**
         * A null isSponsor counts as false.
         */
        public boolean isSponsor() {
            return (this.isSponsor != null && this.isSponsor);
        }
        public Boolean isSponsor;
        public String id;
        public String organizationId;
        public String recipientId;
        public String subscriberId;
        public String subAccountId;
        public Boolean disableAllNotifications;
        public EDAlertsSettings text;
        public EDAlertsSettings voice;
        public EDAlertsSettings app;
        public EDAlertsSettings prealerts;
        public EDiOSCritical iosCritical;
    }

    public static class EDAlertsSettings {
        public EDAlertsSettings() { }

        /**
         * Copies the boxed values as they are; Boolean and Integer are immutable, so sharing them
         * between the two objects is harmless.
         */
        public EDAlertsSettings(EDAlertsSettings copyFrom) {
            this.enabled = copyFrom.enabled;
            this.blackoutEnabled = copyFrom.blackoutEnabled;
            this.dailyTestEnabled = copyFrom.dailyTestEnabled;
            this.blackoutStartTime = copyFrom.blackoutStartTime;
            this.blackoutEndTime = copyFrom.blackoutEndTime;
        }

        public Boolean enabled;
        public Boolean blackoutEnabled;
        public Boolean dailyTestEnabled;
        public Integer blackoutStartTime;
        public Integer blackoutEndTime;

        /**
         * Whether the minute of the day falls in the enabled blackout window. Both ends are
         * inclusive, and a start later than the end wraps past midnight.
         */
        public boolean isInBlackout(int minutes) {
            // Unboxing throws NullPointerException if blackoutEnabled is null, or if it is true
            // and either time is null. With start 1320 and end 360 the window wraps, so minute 30
            // is in it (30 <= 360) and minute 720 is not.
            return blackoutEnabled && (blackoutStartTime <= blackoutEndTime
                    ? minutes >= blackoutStartTime && minutes <= blackoutEndTime
                    : minutes >= blackoutStartTime || minutes <= blackoutEndTime);
        }

    }

    public static class EDiOSCritical {
        public EDiOSCritical() { }

        /**
         * Copies only the enabled flag; toCopy must be non-null.
         */
        public EDiOSCritical(EDiOSCritical toCopy) {
            this.enabled = toCopy.enabled;
        }

        public Boolean enabled;

    }
}
