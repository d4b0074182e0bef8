/*
 * Maps a POI, read as a feature with type, properties and geometry, into the app's Poi and its
 * attachments. toPoi copies the properties, normalizes the subaccount ids and the service flag,
 * and reads coordinates from geometry. getFiles turns each listed file into a PoiAttachment tagged
 * with the POI id. Both methods read properties without a null check, so properties must be
 * present.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.zalsator.meltavan.data.models.Address;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.PoiAttachment;
import com.zalsator.meltavan.data.models.StringJsonDeserializer;

import app.coroutines.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.alerts.DateUtils2;

public class EDPoi {
    public String type;
    public Properties properties;
    public Geometry geometry;

    public List<PoiAttachment> getFiles() {
        List<PoiAttachment> files = new ArrayList<>();
        // Returns an empty list, never null, when ListUtils.isNotEmpty is false for files.
        if (ListUtils.isNotEmpty(this.properties.files)) {
            for (File file : this.properties.files) {
                // poiId is unboxed to long here, so it must be set whenever files are present.
                files.add(file.toPoiFile(this.properties.poiId));
            }
        }
        return files;
    }

    public Poi toPoi() {
        Poi poi = new Poi();
        poi.id = properties.poiId;
        poi.displayId = properties.poiDisplayId;
        poi.typeId = properties.poiTypeId;

        // Unlike EDNewPoi.getNewPoi, an Address is always attached, even when all of its parts are
        // null.
        Address address = new Address();
        address.address1 = properties.poiAddress1;
        address.address2 = properties.poiAddress2;
        address.unit = properties.poiUnit;
        address.city = properties.poiCity;
        address.state = properties.poiState;
        address.country = properties.poiCountry;
        address.isEdited = properties.poiAddressEdited;
        poi.address = address;

        TimeZone timeZone = DateUtils2.UTC;
        // Both -1 and null mean no subaccount: ownSAId -1 gives null and 42 gives 42. dispSAId
        // follows the same rule.
        poi.ownerSubaccountId = properties.ownSAId == null || -1 == properties.ownSAId ? null : properties.ownSAId;
        poi.ownerSubscriberId = properties.ownSubId;
        poi.displaySubaccountId = properties.dispSAId == null || -1 == properties.dispSAId ? null: properties.dispSAId;
        poi.displaySubscriberId = properties.dispSubId;
        // Only 1 means in service: 1 gives true, 0 or 2 give false, and null stays null.
        poi.inService = properties.inService == null ? null : properties.inService == 1;
        poi.lastUpdated = properties.poiLastUpdate;
        poi.name = properties.poiName;

        if (geometry != null && ListUtils.isNotEmpty(geometry.coordinates)) {
            // Coordinates arrive as strings, longitude first. For example, ["-71.1", "42.3"] gives
            // longitude -71.1 and latitude 42.3, and a non-numeric entry throws
            // NumberFormatException.
            poi.longitude = Double.parseDouble(geometry.coordinates.get(0));
            poi.latitude = Double.parseDouble(geometry.coordinates.get(1));
        }
        poi.note = properties.poiNote;
        poi.attributes = properties.attributes;
        return poi;
    }

    public static class Properties {
        public Long     poiId;
        public Long     poiDisplayId;
        public String   poiName;
        public Integer  poiTypeId;
        public String   poiAddress1;
        public String   poiAddress2;
        public String   poiUnit;
        public String   poiCity;
        public String   poiState;
        public String   poiCountry;
        public Boolean  poiAddressEdited;

        public String   poiNote;

        public Integer  inService;
        public Integer  ownSAId;
        public Integer  ownSubId;
        public Integer  dispSAId;
        public Integer  dispSubId;
        public Long     poiLastUpdate;

        /**
         * StringJsonDeserializer reads attributes into a String, which toPoi passes to Poi
         * unchanged.
         */
        @JsonDeserialize(using = StringJsonDeserializer.class)
        public String   attributes;

        public List<File> files;
    }

    public static class Geometry {
        public String type;
        public List<String> coordinates = null;
    }

    public static class File {
        public String guid;
        public String name;
        public String checksum;
        public String type;
        public boolean is_shared;
        public long byte_count;

        public PoiAttachment toPoiFile(long poiId) {
            return new PoiAttachment(guid, poiId, name, type, checksum, byte_count, is_shared);
        }
    }

}
