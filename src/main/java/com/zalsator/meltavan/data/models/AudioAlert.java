/*
 * Models one audio alert as a record of public fields. The record is read from and written to JSON
 * through JsonMapper, and updateFromServer merges a newer server copy into it. Other values are
 * derived from those fields: the detector text gives a detector number, a display name and a
 * pre-alert notification id; the geocoded fields give an address or a LatLng; and expires compared
 * with Clock.now() decides whether the alert is active. Sameness is checked at three strengths:
 * areItemsTheSame uses id alone, areContentsTheSame uses a chosen subset of fields, and
 * equals/hashCode use every field. The alert can also be packaged as a playable
 * MediaDescriptionCompat or MediaItem that carries timing and link data in its extras.
 */
package com.zalsator.meltavan.data.models;


import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

import com.bumptech.glide.c_2;
import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;
import java.util.TimeZone;

import app.alerts.Clock;
import app.alerts.DateUtils2;
import app.util.JsonMapper;

import dates.DateFormatter;

import formatting.Timestamps;

import org.me.edispatchesapp.R;

public class AudioAlert implements Alert
{
    public int id;
    public String organization;
    public String alertUrl;
    /**
     * Sort key for compareTo, which unboxes it, so it must be set before alerts are ordered.
     */
    public Long time;
    /**
     * Cutoff for isActive, and the value written as the responseExpiry media extra.
     */
    public Long expires;
    public String detector;
    public Integer eventId;
    public Integer eventLinkId;
    public Boolean hasDetails;
    public Boolean isResponseEnabled;
    /**
     * A non-zero value means the user has responded; updateFromServer never changes it.
     */
    public Integer responseStatusId;
    public String displayTime;
    public String displayTimeZone;
    public Double geocodedLatitude;
    public Double geocodedLongitude;
    public String geocodedAddress;



    // Case-insensitive prefix of detector names; the detector number follows it.
    private static final String REGEX_DETECTOR_NUMBER_PATTERN = "^(?i)DETECTOR";



    /**
     * Compares only id, detector, display time and zone, organization, the response flag and
     * location. Alerts that differ only in URL, times, event ids, details flag or response status
     * therefore still count as having the same contents. Location is compared as a LatLng, so
     * missing coordinates and (0,0) both give null and match each other.
     */
    @Override
    public boolean areContentsTheSame(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AudioAlert alert = (AudioAlert) o;

        if (this.id != alert.id) return false;
        if (!Objects.equals(this.detector, alert.detector)) return false;
        if (!Objects.equals(this.displayTime, alert.displayTime)) return false;
        if (!Objects.equals(this.displayTimeZone, alert.displayTimeZone)) return false;
        if (!Objects.equals(this.organization, alert.organization)) return false;
        if (!Objects.equals(this.isResponseEnabled, alert.isResponseEnabled)) return false;
        return Objects.equals(this.getLocation(), alert.getLocation());
    }

    /**
     * Matches on id alone and ignores every other field.
     */
    @Override
    public boolean areItemsTheSame(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AudioAlert that = (AudioAlert) o;
        return id == that.id;
    }

    /**
     * Orders by sort time ascending, then by id ascending. Both alerts need a non-null sort time,
     * because the Long values are unboxed for the < and > tests. Example: two alerts with time 100
     * and ids 7 and 3 give 1 here, so id 3 sorts first.
     */
    @Override
    public int compareTo(Alert another)
    {
        // compare time
        if (getSortTime() < another.getSortTime()) return -1;
        if (getSortTime() > another.getSortTime()) return 1;
        // compare id
        if (getId() < another.getId()) return -1;
        if (getId() > another.getId()) return 1;
        return 0;
    }

    /**
     * Compares every field, including the geocoded ones and responseStatusId. It must stay in step
     * with hashCode, which hashes the same fields.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AudioAlert alert = (AudioAlert) o;

        if (id != alert.id) return false;
        if (!Objects.equals(organization, alert.organization)) return false;
        if (!Objects.equals(alertUrl, alert.alertUrl)) return false;
        if (!Objects.equals(time, alert.time)) return false;
        if (!Objects.equals(expires, alert.expires)) return false;
        if (!Objects.equals(detector, alert.detector)) return false;
        if (!Objects.equals(eventId, alert.eventId)) return false;
        if (!Objects.equals(eventLinkId, alert.eventLinkId)) return false;
        if (!Objects.equals(isResponseEnabled, alert.isResponseEnabled)) return false;
        if (!Objects.equals(displayTime, alert.displayTime)) return false;
        if (!Objects.equals(displayTimeZone, alert.displayTimeZone)) return false;
        if (!Objects.equals(responseStatusId, alert.responseStatusId)) return false;
        if (!Objects.equals(geocodedLatitude, alert.geocodedLatitude)) return false;
        if (!Objects.equals(geocodedLongitude, alert.geocodedLongitude)) return false;
        if (!Objects.equals(geocodedAddress, alert.geocodedAddress)) return false;
        return Objects.equals(hasDetails, alert.hasDetails);
    }

    /**
     * Prefers the geocoded address text. Otherwise it falls back to the coordinates with six
     * decimals in the default locale, so lat 40.7128 and lon -74.006 give "40.712800, -74.006000".
     * It returns null when neither is available, which is what hasAddress tests.
     */
    @SuppressLint("DefaultLocale")
    public String getAddress()
    {
        if (!c_2.u(this.geocodedAddress))
        {
            return this.geocodedAddress;
        }
        else if(hasLatLng())
        {
            // Format the lat/long coordinates as a pretty address we can show
            // in the user interface:
            StringBuilder buf = new StringBuilder();
            buf.append(String.format("%.6f", this.geocodedLatitude))
                    .append(", ")
                    .append(String.format("%.6f", this.geocodedLongitude));
            return buf.toString();
        }
        else
        {
            // Alert has no geocoded address, nor any geocoded latitude or
            // longitude we can display
            return null;
        }
    }

    /**
     * Returns the text after the last '/', so "alerts/abc.mp3" gives "abc.mp3". If the URL has no
     * '/', lastIndexOf gives -1, plus 1 is index 0, and the whole URL is returned.
     */
    public String getAudioFilename()
    {
        if (!c_2.u(alertUrl))
        {
            return alertUrl.substring(alertUrl.lastIndexOf('/') + 1);
        }

        return null;
    }

    @Override
    public String getDate()
    {
        return DateFormatter.formatDate(this.displayTime, this.displayTimeZone);
    }

    @Override
    public String getDescription(Context context)
    {
        return getDetectorName(context);
    }

    /**
     * Uses the raw detector text when c_2.u accepts the extracted number. Otherwise it fills the
     * number into the detector_name_fmt string resource.
     */
    public String getDetectorName(Context context)
    {
        return c_2.u(getDetectorNumber()) ? detector : String.format(context.getString(R.string.detector_name_fmt), getDetectorNumber());
    }

    public String getDetectorNumber()
    {
        // The full pattern needs the case-insensitive prefix followed only by digits up to the
        // end. "Detector12" matches, while "Detector 12" and "DetectorA" fall through to null.
        if (!c_2.u(detector) && detector.matches(REGEX_DETECTOR_NUMBER_PATTERN + "[0-9]+$"))
        {
            // the text after the prefix is the detector number
            String[] parts = detector.split(REGEX_DETECTOR_NUMBER_PATTERN);

            // Splitting on the anchored prefix leaves an empty first element with the digits
            // second, so "Detector12" yields "" and "12".
            if (parts.length > 1)
            {
                return parts[1];
            }
            else
            {
                return detector;
            }
        }
        else
        {
            return null;
        }
    }

    @Override
    public Integer getEventId()
    {
        return this.eventId;
    }

    @Override
    public Integer getEventLinkId()
    {
        return this.eventLinkId;
    }

    @Override
    public int getId()
    {
        return id;
    }

    @Override
    public int getItemType()
    {
        // Active alerts get item type 1; expired alerts and alerts with no expiry get 4.
        return (isActive()) ? 1 : 4;
    }

    /**
     * Builds a new LatLng on each call, and returns null in exactly the cases where hasLatLng is
     * false.
     */
    public LatLng getLocation()
    {
        if(hasLatLng())
        {
            return new LatLng(this.geocodedLatitude, this.geocodedLongitude);
        }

        return null;
    }

    @Override
    public String getOrg()
    {
        return this.organization;
    }

    public int getPreAlertNotificationId()
    {
        // Fallback id, kept when the detector number is missing or does not fit an int.
        int id = 994567;

        String detectorNumber = this.getDetectorNumber();
        if (!c_2.u(detectorNumber))
        {
            // if detector number can be interpreted as an int, use that...
            try {
                // A digit string too long for an int, such as eleven nines, throws
                // NumberFormatException and leaves the fallback in place.
                id = Integer.parseInt(detectorNumber);
            } catch (NumberFormatException ex) { /* use the default pre-alert notification id */ }
        }

        return id;
    }

    @Override
    public Long getSortTime()
    {
        return this.time;
    }

    @Override
    public String getTimeOfDay()
    {
        return DateFormatter.formatTimeOfDay(this.displayTime, this.displayTimeZone);
    }

    public String getTitle(Context context)
    {
        // Formats the organization into the audio notification title resource.
        return String.format(context.getString(R.string.title_audio_notification_fmt), this.organization);
    }

    @Override
    public Type getType()
    {
        return Type.AUDIO;
    }

    @Override
    public boolean hasAddress()
    {
        return !c_2.u(getAddress());
    }

    public boolean hasLatLng()
    {
        // Both coordinates must be present and must not both be zero. So (0.0, 0.0) counts as no
        // location, while (0.0, 12.5) counts as one.
        return (this.geocodedLongitude != null) && (this.geocodedLatitude != null) &&
                (this.geocodedLongitude != 0 || this.geocodedLatitude != 0);
    }

    @Override
    public boolean hasResponded()
    {
        // A null or zero status means no response is recorded.
        return this.responseStatusId != null && this.responseStatusId != 0;
    }

    @Override
    public int hashCode()
    {
        // Standard 31-multiplier hash over the same fields that equals compares, with each null
        // field adding 0. This keeps equal alerts' hashes equal.
        int result = id;
        result = 31 * result + (organization != null ? organization.hashCode() : 0);
        result = 31 * result + (alertUrl != null ? alertUrl.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + (expires != null ? expires.hashCode() : 0);
        result = 31 * result + (detector != null ? detector.hashCode() : 0);
        result = 31 * result + (eventId != null ? eventId.hashCode() : 0);
        result = 31 * result + (eventLinkId != null ? eventLinkId.hashCode() : 0);
        result = 31 * result + (isResponseEnabled != null ? isResponseEnabled.hashCode() : 0);
        result = 31 * result + (displayTime != null ? displayTime.hashCode() : 0);
        result = 31 * result + (displayTimeZone != null ? displayTimeZone.hashCode() : 0);
        result = 31 * result + (responseStatusId != null ? responseStatusId.hashCode() : 0);
        result = 31 * result + (geocodedLatitude != null ? geocodedLatitude.hashCode() : 0);
        result = 31 * result + (geocodedLongitude != null ? geocodedLongitude.hashCode() : 0);
        result = 31 * result + (geocodedAddress != null ? geocodedAddress.hashCode() : 0);
        result = 31 * result + (hasDetails != null ? hasDetails.hashCode() : 0);
        return result;
    }

    @Override
    public boolean isActive()
    {
        // The alert is active only while expires is set and lies strictly after Clock.now(). An
        // alert with no expiry is never active.
        return (this.expires != null) && (this.expires > Clock.now());
    }

    @Override
    public boolean isResponseEnabled()
    {
        // The flag alone is not enough: it must be true and eventId must be positive, so an
        // eventId of null or 0 gives false.
        return (this.isResponseEnabled != null) && (this.isResponseEnabled) &&
                (this.eventId != null) && (this.eventId > 0);
    }

    public boolean needsDetails()
    {
        // A null flag is treated the same as false.
        return (this.hasDetails == null) || (!this.hasDetails);
    }

    @Override
    public String toString()
    {
        // Shows expires through Timestamps.format, while time is appended as the raw number.
        return a0.h_2.concat(new StringBuilder("AudioAlert{id=").append(this.id)
                .append(", organization='").append(this.organization)
                .append("', alertUrl='").append(this.alertUrl)
                .append("', time=").append(this.time)
                .append(", expires=").append(Timestamps.format(this.expires))
                .append(", detector='").append(this.detector)
                .append("', eventId=").append(this.eventId)
                .append(", eventLinkId=").append(this.eventLinkId)
                .append(", hasDetails=").append(this.hasDetails)
                .append(", isResponseEnabled=").append(this.isResponseEnabled)
                .append(", responseStatusId=").append(this.responseStatusId)
                .append(", displayTime=").append(this.displayTime)
                .append(", displayTimeZone=").append(this.displayTimeZone)
                .append(", geocodedLatitude=").append(this.geocodedLatitude)
                .append(", geocodedLongitude=").append(this.geocodedLongitude)
                .append(", geocodedAddress='"),
                this.geocodedAddress, "'}");
    }



    // Serializing and deserializing AudioAlert objects
    // -------------------------------------------------------------------------

    public AudioAlert() { }

    /**
     * Deserializes into a temporary instance and copies each field from it, since a constructor
     * cannot hand back the parsed object itself. Any new field must be added to this copy list.
     */
    public AudioAlert(String json) throws java.io.IOException
    {
        final AudioAlert alert = (AudioAlert) JsonMapper.deserialize(json, AudioAlert.class);

        this.id = alert.id;
        this.organization = alert.organization;
        this.alertUrl = alert.alertUrl;
        this.time = alert.time;
        this.expires = alert.expires;
        this.detector = alert.detector;
        this.eventId = alert.eventId;
        this.eventLinkId = alert.eventLinkId;
        this.isResponseEnabled = alert.isResponseEnabled;
        this.responseStatusId = alert.responseStatusId;
        this.displayTime = alert.displayTime;
        this.displayTimeZone = alert.displayTimeZone;
        this.geocodedAddress = alert.geocodedAddress;
        this.geocodedLongitude = alert.geocodedLongitude;
        this.geocodedLatitude = alert.geocodedLatitude;
        this.hasDetails = alert.hasDetails;
    }


    public String toJson()
    {
        // Serializes this object's fields through JsonMapper, the counterpart of the JSON
        // constructor.
        return JsonMapper.serialize(this);
    }



    // Updating AudioAlert objects from a server-sourced object
    // ---------------------------------------------------------------------------------------

    public void updateFromServer(final AudioAlert newVersion)
    {
        // update our member variables from the "newVersion" AudioAlert, keeping our
        // values where the new ones are empty or missing

        this.id = newVersion.id;
        // String fields are taken only when c_2.u returns false for the new value, and boxed
        // fields only when the new value is non-null.
        if (!c_2.u(newVersion.organization)) {this.organization = newVersion.organization;}
        // Unlike the guarded fields around it, alertUrl is replaced even when the new value is
        // null.
        this.alertUrl = newVersion.alertUrl;
        if (newVersion.time != null) {this.time = newVersion.time;}
        if (newVersion.expires != null) {this.expires = newVersion.expires;}
        if (!c_2.u(newVersion.detector)) {this.detector = newVersion.detector;}
        if (newVersion.eventId != null) {this.eventId = newVersion.eventId;}
        if (newVersion.eventLinkId != null) {this.eventLinkId = newVersion.eventLinkId;}
        if (newVersion.isResponseEnabled != null) {this.isResponseEnabled = newVersion.isResponseEnabled;}
        if (!c_2.u(newVersion.displayTime)) {this.displayTime = newVersion.displayTime;}
        if (!c_2.u(newVersion.displayTimeZone)) {this.displayTimeZone = newVersion.displayTimeZone;}
        // geocoded location info is left unchanged
        if (newVersion.hasDetails != null) {this.hasDetails = newVersion.hasDetails;}

        // responseStatusId is not updated from the server
    }


    // Helper methods for getting the AudioAlert info as a playable media item
    // -------------------------------------------------------------------------

    public MediaDescriptionCompat toMediaDescription(Context context)
    {
        // Uses the non-response media type.
        return toMediaDescription(context, false);
    }

    public MediaBrowserCompat.MediaItem toMediaItem(Context context)
    {
        MediaDescriptionCompat desc = toMediaDescription(context);
        // Wraps the description with the playable flag.
        return new MediaBrowserCompat.MediaItem(desc, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
    }

    public MediaDescriptionCompat toMediaDescription(Context context, boolean isResponse)
    {
        final Bundle extras = new Bundle();

        // mark the media type of this alert
        extras.putLong("com.zalsator.meltavan.media.type", (isResponse) ? 453L : 452L);
        // Expiry and event link id are added only when set, so readers must allow for them to be
        // absent; alertTime and timezone are always written.
        if (this.expires != null)
            extras.putLong("com.zalsator.meltavan.media.responseExpiry", this.expires);

        if (this.eventLinkId != null)
            extras.putLong("com.zalsator.meltavan.media.eventLinkId", this.eventLinkId);
        // Parses displayTime in the alert's own zone; TimeZone.getTimeZone falls back to GMT for
        // an unrecognized zone id.
        extras.putLong("com.zalsator.meltavan.media.alertTime",
                DateUtils2.parseTimestamp(this.displayTime, TimeZone.getTimeZone(this.displayTimeZone)));
        extras.putString("com.zalsator.meltavan.media.timezone", this.displayTimeZone);

        // The media id is the alert id as text, which ties the item back to this alert.
        final MediaDescriptionCompat.Builder builder = new MediaDescriptionCompat.Builder()
                .setMediaId(String.valueOf(this.id))
                .setTitle(this.getTitle(context))
                .setSubtitle(this.organization)
                .setDescription(this.getDescription(context))
                .setExtras(extras);

        // When c_2.u accepts alertUrl, the description is built without a media Uri.
        if (!c_2.u(this.alertUrl))
        {
            // build a playable Uri from the alertUrl
            builder.setMediaUri(Uri.parse(this.alertUrl));
        }

        return builder.build();
    }
}
