/*
 * Edit request for a point of interest, extending EDNewPoi with the poi id and display id. One
 * constructor copies the fields of an existing Poi. The other passes explicit values up to
 * EDNewPoi and adds the two ids. getPointOfInterest rebuilds a Poi through the inherited getNewPoi
 * using those stored ids.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.data.models.Address;
import com.zalsator.meltavan.data.models.Attribute;
import com.zalsator.meltavan.data.models.Poi;

import java.util.List;

public class EDEditPoi extends EDNewPoi {

	public long poiId;
	public long poiDisplayId;

	public EDEditPoi(Poi poi) {
		super();
		subscriberId = poi.ownerSubscriberId;
		subaccountId = poi.ownerSubaccountId;
		poiId = poi.id;
		poiDisplayId = poi.displayId;
		poiTypeId = poi.typeId;
		poiName = poi.name;
		poiLat = poi.latitude;
		poiLong = poi.longitude;
		Address address = poi.address;
		// With no address on the Poi, every address field keeps its inherited default.
		if (address != null) {
			poiAddress1 = address.address1;
			poiAddress2 = address.address2;
			poiUnit = address.unit;
			poiCity = address.city;
			poiState = address.state;
			poiCountry = address.country;
		}
		inService = poi.inService;
		poiNotes = poi.note;
		attributes = Attribute.getAttributes(poi.attributes);
	}

	public Poi getPointOfInterest() {
		return getNewPoi(poiId, poiDisplayId);
	}

	/**
	 * Unlike the Poi-based constructor, this one leaves the assignment of the inherited fields,
	 * including address and position, to the EDNewPoi constructor.
	 */
	public EDEditPoi(long poiId, long poiDisplayId, Integer subscriberId, Integer subaccountId, Integer poiTypeId, Boolean inService, String poiName, Address poiAdress, String poiNotes, LatLng latLong, List<Attribute> attributes) {
		super(subscriberId, subaccountId, poiTypeId, inService, poiName, poiAdress, poiNotes, latLong, attributes);
		this.poiId = poiId;
		this.poiDisplayId = poiDisplayId;
	}
}
