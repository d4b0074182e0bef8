/*
 * Builds the request body for a new POI and serializes it with toJson. It can be built from JSON
 * text, from loose values plus an Address and LatLng, or from an existing Poi. Once the server
 * returns ids, getNewPoi turns the same fields into a Poi, giving owner and display the same
 * subscriber and subaccount. Attributes travel here as a List<Attribute>; on the Poi side they are
 * stored as the output of Attribute.toJson.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;
import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.data.models.Address;
import com.zalsator.meltavan.data.models.Attribute;
import com.zalsator.meltavan.data.models.Poi;

import app.coroutines.ListUtils;

import java.util.List;

import app.alerts.ChatRoomState;

public class EDNewPoi {
    /* BELOW PROPERTIES MUST MATCH WACKY APPLICATION/JSON FIELD NAMES */
    public Integer  subscriberId;
    public Integer  subaccountId;
    public int      poiTypeId;
    public Boolean  inService;
    public double   poiLat;
    public double   poiLong;

    // optional values:
    public String  poiNotes;
    public String  poiName;
    public String  poiAddress1;
    public String  poiAddress2;
    public String  poiUnit;
    public String  poiCity;
    public String  poiState;
    public String  poiCountry;
    public List<Attribute> attributes;

    public EDNewPoi() {}

    /**
     * Parses poiJson with ChatRoomState.fromJson into a throwaway EDNewPoi, then copies every
     * field onto this instance.
     */
    public EDNewPoi(String poiJson) {
        EDNewPoi poiData = (EDNewPoi) ChatRoomState.fromJson(poiJson, EDNewPoi.class);
        this.subscriberId = poiData.subscriberId;
        this.subaccountId = poiData.subaccountId;
        this.poiTypeId = poiData.poiTypeId;
        this.inService = poiData.inService;
        this.poiLat = poiData.poiLat;
        this.poiLong = poiData.poiLong;
        this.poiNotes = poiData.poiNotes;
        this.poiName = poiData.poiName;
        this.poiAddress1 = poiData.poiAddress1;
        this.poiAddress2 = poiData.poiAddress2;
        this.poiUnit = poiData.poiUnit;
        this.poiCity = poiData.poiCity;
        this.poiState = poiData.poiState;
        this.poiCountry = poiData.poiCountry;
        this.attributes = poiData.attributes;
    }

    /**
     * poiTypeId is unboxed into the int field and location is dereferenced, so both must be
     * non-null. Name, notes, inService and attributes are stored only when they pass their checks;
     * otherwise those fields stay null.
     */
    public EDNewPoi(Integer subscriberId, Integer subaccountId, Integer poiTypeId, Boolean inService, String poiName, Address address, String poiNotes, LatLng location, List<Attribute> attributes) {
        this.subscriberId = subscriberId;
        this.subaccountId = subaccountId;
        this.poiTypeId = poiTypeId;
        if (!c_2.u(poiName)) this.poiName = poiName;
        // A null address leaves all six address fields null.
        if (address != null) {
            this.poiAddress1 = address.address1;
            this.poiAddress2 = address.address2;
            this.poiUnit = address.unit;
            this.poiCity = address.city;
            this.poiState = address.state;
            this.poiCountry = address.country;
        }
        this.poiLat = location.latitude;
        this.poiLong = location.longitude;
        if (!c_2.u(poiNotes)) this.poiNotes = poiNotes;
        if (inService != null) this.inService = inService;
        // An attribute list for which ListUtils.isNotEmpty is false is not stored, so attributes
        // stays null.
        if (ListUtils.isNotEmpty(attributes)) this.attributes = attributes;
    }

    /**
     * Unlike the loose-value constructor, this one copies name, note and inService without any
     * checks.
     */
    public EDNewPoi(Poi poi) {
        this.subscriberId = poi.ownerSubscriberId;
        this.subaccountId = poi.ownerSubaccountId;
        this.poiTypeId = poi.typeId;
        this.poiName = poi.name;
        this.poiLat = poi.latitude;
        this.poiLong = poi.longitude;
        this.inService = poi.inService;
        this.poiNotes = poi.note;
        if (poi.address != null) {
            this.poiAddress1 = poi.address.address1;
            this.poiAddress2 = poi.address.address2;
            this.poiUnit = poi.address.unit;
            this.poiCity = poi.address.city;
            this.poiState = poi.address.state;
            this.poiCountry = poi.address.country;
        }
        // Attributes are read from the Poi's stored form through Attribute.getAttributes.
        this.attributes = Attribute.getAttributes(poi.attributes);
    }

    public String toJson() {
        return ChatRoomState.toJson(this);
    }


    public Poi getNewPoi(EDPoiResponse poiResponse) {
      // Unboxes poiID and poiDisplayID, so the response must carry both before this is called.
      return getNewPoi(poiResponse.poiID, poiResponse.poiDisplayID);
    }

    public Poi getNewPoi(long poiId, long displayId) {
        Poi poi = new Poi();
        // The new Poi starts owned and displayed under the same subscriber and subaccount.
        poi.ownerSubscriberId = poi.displaySubscriberId = subscriberId;
        poi.ownerSubaccountId = poi.displaySubaccountId = subaccountId;
        poi.id = poiId;
        poi.displayId = displayId;
        poi.typeId = poiTypeId;
        poi.name = poiName;
        poi.latitude = poiLat;
        poi.longitude = poiLong;
        Address address = null;
        // An Address is attached only when c_2.u is false for at least one of the six parts.
        // Otherwise poi.address keeps whatever new Poi() gave it.
        if (!c_2.u(this.poiAddress1)
                || !c_2.u(this.poiAddress2)
                || !c_2.u(this.poiUnit)
                || !c_2.u(this.poiCity)
                || !c_2.u(this.poiState)
                || !c_2.u(this.poiCountry)) {
            address = new Address();
            address.address1 = poiAddress1;
            address.address2 = poiAddress2;
            address.unit = poiUnit;
            address.city = poiCity;
            address.state = poiState;
            address.country = poiCountry;
            poi.address = address;
        }
        poi.inService = this.inService;
        poi.note = this.poiNotes;
        poi.attributes = Attribute.toJson(this.attributes);
        return poi;
    }

}
