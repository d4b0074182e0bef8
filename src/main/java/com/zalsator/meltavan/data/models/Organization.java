/*
 * Flat organization model with id, name, location and an isCad flag, built from the legacy
 * EDOrganization by mapFromEd.
 */
package com.zalsator.meltavan.data.models;

import com.zalsator.meltavan.data.models.legacy.EDOrganization;

public class Organization {

    public int id;
    public boolean isCad;
    public String location;
    public String name;

    public static Organization mapFromEd(EDOrganization org) {
        Organization out = new Organization();
        out.id = org.id;
        // The isCad value comes from isCadSubscriber() rather than from a field.
        out.isCad = org.isCadSubscriber();
        out.location = org.location;
        out.name = org.name;
        return out;
    }
}
