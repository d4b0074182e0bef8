/*
 * Holds a list of ResponserSummary entries.
 */
package com.zalsator.meltavan.data.models;

import java.util.List;

public class EventSummary {
    // member
    public List<ResponserSummary> summary;
}
