/*
 * Holds POI lookup lists from an API response (types, attribute types and categories). It converts
 * each list into the app's PoiType, PoiAttributeType and PoiCategory models. Each to-method maps
 * element by element in list order, and the nested classes do the per-item field mapping.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.zalsator.meltavan.data.models.PoiAttributeType;
import com.zalsator.meltavan.data.models.PoiCategory;
import com.zalsator.meltavan.data.models.PoiType;

import app.coroutines.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class EDPoiProperties extends EDApiResponse {
    public List<Type> types = null;
    public List<EDAttribute> attributes = null;
    public List<EDCategory> categories = null;


    public List<PoiType> toPoiTypes() {
        // When ListUtils.isNotEmpty is false, this returns null rather than an empty list, so
        // callers must check for null. The other two converters behave the same way.
        if (ListUtils.isNotEmpty(types)) {
            // The result is sized to the source list, since every element produces exactly one
            // output.
            List<PoiType> result = new ArrayList<>(types.size());
            for (Type type : types) {
                result.add(type.toPoiType());
            }
            return result;
        }
        return null;
    }


    public List<PoiAttributeType> toPoiAttributeTypes() {
        if (ListUtils.isNotEmpty(attributes)) {
            List<PoiAttributeType> result = new ArrayList<>(attributes.size());
            for (EDAttribute attribute : attributes) {
                result.add(attribute.toPoiAttributeType());
            }
            return result;
        }
        return null;
    }


    public List<PoiCategory> toPoiCategories() {
        if (ListUtils.isNotEmpty(categories)) {
            List<PoiCategory> result = new ArrayList<>(categories.size());
            for (EDCategory poiCategory : categories) {
                result.add(poiCategory.toPoiCategory());
            }
            return result;
        }
        return null;
    }

    public static class Type {
        public int poi_type_id;
        public int poi_detail_level;
        public String type_description;
        public Boolean show_on_override;
        public int poi_category_id;

        public PoiType toPoiType() {
            // Arguments go in the order id, description, detail level, category id, flag. A null
            // show_on_override becomes false through Boolean.TRUE.equals.
            return new PoiType(this.poi_type_id
                    , this.type_description
                    , this.poi_detail_level
                    , this.poi_category_id
                    , Boolean.TRUE.equals(this.show_on_override));
        }
    }

    public static class EDAttribute {
        public int poi_attribute_type_id;
        public String poi_attribute_name;
        public int poi_type_id;

        public PoiAttributeType toPoiAttributeType() {
            PoiAttributeType poiAttributeType = new PoiAttributeType();
            poiAttributeType.id = poi_attribute_type_id;
            // poi_type_id becomes typeId, tying the attribute type to its POI type.
            poiAttributeType.typeId = poi_type_id;
            poiAttributeType.name = poi_attribute_name;
            return poiAttributeType;
        }
    }

    public static class EDCategory {
        public int poi_category_id;
        public String category_name;
        public int sort_order;

        public PoiCategory toPoiCategory() {
            // Passes category id, name and sort_order straight through.
            return new PoiCategory(poi_category_id, category_name, sort_order);
        }
    }
}
