/*
 * Plain holder pairing one PoiCategory with the list of its PoiType entries.
 */
package com.zalsator.meltavan.data.models;

import java.util.List;

public class PoiCategoryWithTypes {

    public PoiCategory poiCategory;

    public List<PoiType> types;

    public PoiCategoryWithTypes() {
    }
}
