/*
 * Holds one CAD alert as public fields and derives display text, map location and item comparisons
 * from them. Address and nature text come from fallback chains over several raw fields, and the
 * map location prefers geocoded coordinates over the alert's own. toJson and the String
 * constructor round-trip the object through ChatRoomState. equals, hashCode, toString and the copy
 * constructor each list the fields one by one, so a new field has to be added to all four.
 * compareTo orders alerts by sort time, then by id.
 */
package com.zalsator.meltavan.data.models;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bumptech.glide.c_2;
import com.google.android.gms.maps.model.LatLng;

import app.dispatch.ui.AddressLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import dates.DateFormatter;

import app.alerts.MapUtils;
import app.alerts.ChatRoomState;
import app.alerts.Clock;

import org.me.edispatchesapp.R;

import app.diagnostics.SupportDiagnostics;

/**
 * A minimal CAD alert that can be serialized to and restored from JSON.
 */
public class CadAlertMinimal implements Alert {
    /**
     * Sole identity used by areItemsTheSame, and the tiebreak in compareTo when two alerts share a
     * sort time.
     */
    public int id;
    public String organization;
    /**
     * Sort key returned by getSortTime and compared first in compareTo.
     */
    public Long time;
    public String streetAddress;
    public String crossStreets;
    public String commonName;
    public String intersection;
    /**
     * Coordinates sent with the alert. getFormattedLatLng and getSuggestions read only this pair,
     * while getLocation uses it only when the geocoded pair fails MapUtils.isValidLatLng.
     */
    public Double latitude;
    public Double longitude;
    public String city;
    public String state;
    /**
     * Compared against Clock.now() in isActive, and a null value means the alert is never active.
     */
    public Long expires;
    public String emergencyNature;
    public String description;
    public String unit;
    public String chiefComplaint;
    public String serviceCallType;
    /**
     * isResponseEnabled also requires this to be non-null and above zero.
     */
    public Integer eventId;
    public Integer eventLinkId;

    // Geocoder Addresses
    public Double geocodedLatitude;
    /**
     * When this and geocodedLatitude pass MapUtils.isValidLatLng, the geocoded pair takes priority
     * over the alert's own coordinates in getLocation.
     */
    public Double geocodedLongitude;
    public String geocodedAddress;
    public Boolean geocodeCleared;

    // View Cad Alert
    public Boolean isResponseEnabled;
    /**
     * Any non-null value other than 0 makes hasResponded return true.
     */
    public Integer responseStatusId;

    // Screen Timestamp
    public String displayTime;
    /**
     * Passed along with displayTime to DateFormatter by both getDate and getTimeOfDay.
     */
    public String displayTimeZone;

    /**
     * Leaves every field at its default, which is id 0 and null for all the boxed and String
     * fields.
     */
    public CadAlertMinimal() {
    }

    @Override
    public Long getSortTime() {
        return time;
    }

    @Override
    public boolean equals(Object o) {
        // Checks the same set of fields that hashCode mixes, so equal alerts always hash alike.
        // The exact class check means a subclass instance never equals a CadAlertMinimal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CadAlertMinimal that = (CadAlertMinimal) o;
        if (id != that.id) return false;
        if (!Objects.equals(organization, that.organization)) return false;
        if (!Objects.equals(time, that.time)) return false;
        if (!Objects.equals(streetAddress, that.streetAddress)) return false;
        if (!Objects.equals(crossStreets, that.crossStreets)) return false;
        if (!Objects.equals(commonName, that.commonName)) return false;
        if (!Objects.equals(intersection, that.intersection))
            return false;
        if (!Objects.equals(latitude, that.latitude)) return false;
        if (!Objects.equals(longitude, that.longitude)) return false;
        if (!Objects.equals(city, that.city)) return false;
        if (!Objects.equals(state, that.state)) return false;
        if (!Objects.equals(expires, that.expires)) return false;
        if (!Objects.equals(emergencyNature, that.emergencyNature))
            return false;
        if (!Objects.equals(description, that.description)) return false;
        if (!Objects.equals(unit, that.unit)) return false;
        if (!Objects.equals(chiefComplaint, that.chiefComplaint))
            return false;
        if (!Objects.equals(serviceCallType, that.serviceCallType))
            return false;
        if (!Objects.equals(eventId, that.eventId)) return false;
        if (!Objects.equals(eventLinkId, that.eventLinkId)) return false;
        if (!Objects.equals(isResponseEnabled, that.isResponseEnabled))
            return false;
        if (!Objects.equals(responseStatusId, that.responseStatusId))
            return false;
        if (!Objects.equals(displayTime, that.displayTime)) return false;
        if (!Objects.equals(displayTimeZone, that.displayTimeZone))
            return false;
        if (!Objects.equals(geocodedLatitude, that.geocodedLatitude))
            return false;
        if (!Objects.equals(geocodedLongitude, that.geocodedLongitude))
            return false;
        if (!Objects.equals(geocodeCleared, that.geocodeCleared))
            return false;
        return Objects.equals(geocodedAddress, that.geocodedAddress);
    }

    @Override
    public int compareTo(Alert alert) {
        // Compares the sort time first and the id only on a tie. For example, times 100 and 200
        // give -1, and equal times with ids 5 and 3 give 1. Equal time and id give 0 even if the
        // other fields differ, which is looser than equals.
        if (getSortTime() < alert.getSortTime()) return -1;
        if (getSortTime() > alert.getSortTime()) return 1;
        if (getId() < alert.getId()) return -1;
        if (getId() > alert.getId()) return 1;
        return 0;
    }

    @Override
    public int hashCode() {
        // Starts from id and folds in each field with multiplier 31, using 0 for a null field. The
        // fields must stay the same ones that equals checks.
        int result = id;
        result = 31 * result + (organization != null ? organization.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + (streetAddress != null ? streetAddress.hashCode() : 0);
        result = 31 * result + (crossStreets != null ? crossStreets.hashCode() : 0);
        result = 31 * result + (commonName != null ? commonName.hashCode() : 0);
        result = 31 * result + (intersection != null ? intersection.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (expires != null ? expires.hashCode() : 0);
        result = 31 * result + (emergencyNature != null ? emergencyNature.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (unit != null ? unit.hashCode() : 0);
        result = 31 * result + (chiefComplaint != null ? chiefComplaint.hashCode() : 0);
        result = 31 * result + (serviceCallType != null ? serviceCallType.hashCode() : 0);
        result = 31 * result + (eventId != null ? eventId.hashCode() : 0);
        result = 31 * result + (eventLinkId != null ? eventLinkId.hashCode() : 0);
        result = 31 * result + (isResponseEnabled != null ? isResponseEnabled.hashCode() : 0);
        result = 31 * result + (responseStatusId != null ? responseStatusId.hashCode() : 0);
        result = 31 * result + (displayTime != null ? displayTime.hashCode() : 0);
        result = 31 * result + (displayTimeZone != null ? displayTimeZone.hashCode() : 0);
        result = 31 * result + (geocodedLatitude != null ? geocodedLatitude.hashCode() : 0);
        result = 31 * result + (geocodedLongitude != null ? geocodedLongitude.hashCode() : 0);
        result = 31 * result + (geocodedAddress != null ? geocodedAddress.hashCode() : 0);
        result = 31 * result + (geocodeCleared != null ? geocodeCleared.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // expires goes through SupportDiagnostics.formatTimestamp, while every other field is
        // printed as-is, null included.
        return "CadAlertMinimal{" +
                "id=" + id +
                ", organization='" + organization + '\'' +
                ", time=" + time +
                ", streetAddress='" + streetAddress + '\'' +
                ", crossStreets='" + crossStreets + '\'' +
                ", commonName='" + commonName + '\'' +
                ", intersection='" + intersection + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", expires=" + SupportDiagnostics.formatTimestamp(expires) +
                ", emergencyNature='" + emergencyNature + '\'' +
                ", description='" + description + '\'' +
                ", unit='" + unit + '\'' +
                ", chiefComplaint='" + chiefComplaint + '\'' +
                ", serviceCallType='" + serviceCallType + '\'' +
                ", displayTime='" + displayTime + '\'' +
                ", displayTimeZone='" + displayTimeZone + '\'' +
                ", eventId=" + eventId +
                ", eventLinkId=" + eventLinkId +
                ", geocodedLatitude=" + geocodedLatitude +
                ", geocodedLongitude=" + geocodedLongitude +
                ", geocodedAddress='" + geocodedAddress + '\'' +
                ", geocodeCleared=" + geocodeCleared +
                ", isResponseEnabled=" + isResponseEnabled +
                ", responseStatusId=" + responseStatusId +
                '}';
    }

    public String getAddress() {
        // Returns streetAddress unless c_2.u is true for it. Otherwise it tries intersection, then
        // commonName, and returns "" when c_2.u is true for all three.
        return c_2.u(streetAddress) ?
                (c_2.u(intersection) ?
                        (c_2.u(commonName) ? "" : commonName) : intersection) : streetAddress;
    }

    @Override
    public boolean hasAddress() {
        // True whenever either coordinate pair is valid, even with no address text at all.
        // Otherwise the result depends on the text from getGeocodeAddress.
        return (hasLatLng() || !c_2.u(getGeocodeAddress()));
    }

    public boolean hasLatLng() {
        return (hasLatLngFromAlert() || hasLatLngFromGeocode());
    }

    public boolean hasLatLngFromAlert() {
        return MapUtils.isValidLatLng(latitude, longitude);
    }

    public boolean hasLatLngFromGeocode() {
        return MapUtils.isValidLatLng(geocodedLatitude, geocodedLongitude);
    }

    public LatLng getLocation() {
        // Geocoded coordinates win when both pairs are valid. The method returns null when neither
        // pair passes validation.
        if (hasLatLngFromGeocode()) {
            return new LatLng(geocodedLatitude, geocodedLongitude);
        } else if (hasLatLngFromAlert()) {
            return new LatLng(latitude, longitude);
        }
        return null;
    }

    public String getNature() {
        // Same fallback pattern as getAddress: emergencyNature, then description, then
        // chiefComplaint, and finally "".
        return c_2.u(emergencyNature) ?
                (c_2.u(description) ? (c_2.u(chiefComplaint) ? "" : chiefComplaint) : description)
                : emergencyNature;
    }

    public String getGeocodeAddress() {
        String address = getAddress();
        // City and state are appended only when there is address text. An alert that has only a
        // city and state therefore returns the getAddress result unchanged.
        if (!c_2.u(address)) {
            address = c_2.b(address, city, ", ");
            address = c_2.b(address, state, ", ");
        }
        return address;
    }

    @Override
    public String getDate() {
        // Both date and time of day are derived from the display string and its zone, not from the
        // numeric time field.
        return DateFormatter.formatDate(displayTime, displayTimeZone);
    }

    @Override
    public String getTimeOfDay() {
        return DateFormatter.formatTimeOfDay(displayTime, displayTimeZone);
    }

    @Override
    public Type getType() {
        return Type.CAD;
    }

    @Override
    public String getOrg() {
        return organization;
    }

    public String getTitle(Context context) {
        // The resource string is a format pattern that receives the organization as its only
        // argument, and that value may be null.
        return String.format(context.getString(R.string.title_cad_notification_fmt), organization);
    }

    @Override
    public String getDescription(Context context) {
        // Cut off lengths to fit one line max lengths
        String address = getAddress();
        // Cuts the address to 18 characters before any fallback. For example, "1234 North Maple
        // Avenue" (23 characters) becomes "1234 North Maple A".
        if (address != null && address.length() > 18) {
            address = address.substring(0, 18);
        }
        // The coordinate fallback is chosen after the cut, so it is never truncated. It reads only
        // the alert's own coordinates, so geocoded ones never appear here.
        address = c_2.u(address) ? (c_2.u(getFormattedLatLng()) ?
                context.getString(R.string.title_location_unknown) : getFormattedLatLng()) : address;
        String nature = getNature();
        nature = c_2.u(nature) ? context.getString(R.string.title_nature_unknown) : nature;
        // The address and nature are handed to c_2.b with a bullet separator surrounded by spaces.
        return c_2.b(address, nature, " \u2022 ");
    }

    public String getNotificationDescription(Context context) {
        String address = getAddress();
        // Unlike getDescription, the 36-character cut applies only to real address text, inside
        // the same expression that picks the fallback.
        address = c_2.u(address) ?
                (c_2.u(getFormattedLatLng()) ? context.getString(R.string.title_location_unknown) : getFormattedLatLng())
                : (address != null && address.length() > 36) ? address.substring(0, 36) : address;
        String nature = getNature();
        nature = c_2.u(nature) ? context.getString(R.string.title_nature_unknown) : nature;
        return c_2.b(address, nature, " \u2022 ");
    }

    public String getBigNotificationAddress() {
        String address = getAddress();
        // Falls back to the alert's coordinates, which can be null when they fail validation. City
        // and state are then passed to c_2.b in every case.
        address = c_2.u(address) ? getFormattedLatLng() : address;
        address = c_2.b(address, city, ", ");
        address = c_2.b(address, state, ", ");
        return address;
    }

    @SuppressLint("DefaultLocale")
    public String getFormattedLatLng() {
        // Six decimals per value, so 40.7128 and -74.006 become "40.712800, -74.006000".
        // String.format uses the default locale here, so the decimal mark follows the device
        // setting.
        return hasLatLngFromAlert() ? String.format("%.6f", latitude) + ", " + String.format("%.6f", longitude) : null;
    }

    public List<AddressLocation> getSuggestions(Context context) {
        // Adds entries in the order street, intersection, common name and coordinates. Each text
        // entry shares the same city and state string. The list is empty when no field qualifies.
        List<AddressLocation> suggestions = new ArrayList<>();
        String cityState = c_2.b(city, state, ", ");
        if (!c_2.u(streetAddress)) {
            suggestions.add(new AddressLocation(streetAddress, cityState));
        }
        if (!c_2.u(intersection)) {
            suggestions.add(new AddressLocation(intersection, cityState));
        }
        if (!c_2.u(commonName)) {
            suggestions.add(new AddressLocation(commonName, cityState));
        }
        if (hasLatLngFromAlert()) {
            String latText = String.format(context.getString(R.string.title_latitude_fmt), latitude);
            String lngText = String.format(context.getString(R.string.title_longitude_fmt), longitude);
            // Only the coordinate entry carries a LatLng, and its two text parts are the formatted
            // latitude and longitude labels.
            suggestions.add(new AddressLocation(latText, lngText, new LatLng(latitude, longitude)));
        }
        return suggestions;
    }

    @Override
    public boolean isActive() {
        // Uses the current time from Clock, so the same alert switches from active to inactive
        // once expires passes.
        return (expires != null && expires > Clock.now());
    }

    public String toJson() {
        // The String constructor reverses this with ChatRoomState.deserialize.
        return ChatRoomState.serialize(this);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getItemType() {
        // Returns 2 while isActive holds and 4 after that, so the value can change for the same
        // alert as time passes.
        return isActive() ? 2 : 4;
    }

    @Override
    public Integer getEventId() {
        return eventId;
    }

    @Override
    public Integer getEventLinkId() {
        return eventLinkId;
    }

    @Override
    public boolean isResponseEnabled() {
        // All three conditions must hold, so a null flag or a missing or non-positive eventId
        // disables responses.
        return (isResponseEnabled != null &&
                isResponseEnabled &&
                eventId != null &&
                eventId > 0);
    }

    @Override
    public boolean hasResponded() {
        return (responseStatusId != null &&
                responseStatusId != 0);
    }

    @Override
    public boolean areItemsTheSame(Object object) {
        // Two alerts with the same id count as the same item, whatever their other fields hold.
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        CadAlertMinimal that = (CadAlertMinimal) object;
        return (id == that.id);
    }

    @Override
    public boolean areContentsTheSame(Object object) {
        // Checks only the derived address, nature and location plus a few raw fields, not every
        // field as equals does. A change to unit or expires therefore does not count as a content
        // change.
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        CadAlertMinimal that = (CadAlertMinimal) object;
        if (id != that.id) return false;
        if (!getAddress().equals(that.getAddress())) return false;
        if (!getNature().equals(that.getNature())) return false;
        if (!Objects.equals(displayTime, that.displayTime)) return false;
        if (!Objects.equals(displayTimeZone, that.displayTimeZone)) return false;
        if (!Objects.equals(organization, that.organization)) return false;
        if (!Objects.equals(isResponseEnabled, that.isResponseEnabled))
            return false;
        return Objects.equals(getLocation(), that.getLocation());
    }

    /**
     * Deserializes into a temporary instance and then copies it field by field, because a
     * constructor cannot replace this. Parse failures surface as the declared IOException.
     */
    public CadAlertMinimal(String object) throws java.io.IOException {
        CadAlertMinimal cadAlertMinimal = ChatRoomState.deserialize(object, CadAlertMinimal.class);
        // Copy every field from the deserialized instance
        id = cadAlertMinimal.id;
        organization = cadAlertMinimal.organization;
        time = cadAlertMinimal.time;
        streetAddress = cadAlertMinimal.streetAddress;
        crossStreets = cadAlertMinimal.crossStreets;
        commonName = cadAlertMinimal.commonName;
        intersection = cadAlertMinimal.intersection;
        latitude = cadAlertMinimal.latitude;
        longitude = cadAlertMinimal.longitude;
        city = cadAlertMinimal.city;
        state = cadAlertMinimal.state;
        expires = cadAlertMinimal.expires;
        emergencyNature = cadAlertMinimal.emergencyNature;
        description = cadAlertMinimal.description;
        unit = cadAlertMinimal.unit;
        chiefComplaint = cadAlertMinimal.chiefComplaint;
        serviceCallType = cadAlertMinimal.serviceCallType;
        eventId = cadAlertMinimal.eventId;
        eventLinkId = cadAlertMinimal.eventLinkId;
        geocodedLatitude = cadAlertMinimal.geocodedLatitude;
        geocodedLongitude = cadAlertMinimal.geocodedLongitude;
        geocodedAddress = cadAlertMinimal.geocodedAddress;
        geocodeCleared = cadAlertMinimal.geocodeCleared;
        isResponseEnabled = cadAlertMinimal.isResponseEnabled;
        responseStatusId = cadAlertMinimal.responseStatusId;
        displayTime = cadAlertMinimal.displayTime;
        // A field left out of this list keeps its default after restore, even though toJson wrote
        // it.
        displayTimeZone = cadAlertMinimal.displayTimeZone;
    }
}
