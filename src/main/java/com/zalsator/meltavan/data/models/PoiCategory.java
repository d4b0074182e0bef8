package com.zalsator.meltavan.data.models;

/**
 * A POI category as stored in poi_categories: its id, display name and place in the category
 * list.
 */
public class PoiCategory {

    public final int id;

    public final String name;

    public final int sortOrder;

    public PoiCategory(int id, String name, int sortOrder) {
        this.id = id;
        this.name = name;
        this.sortOrder = sortOrder;
    }
}
