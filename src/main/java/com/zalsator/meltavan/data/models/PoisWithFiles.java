/*
 * Plain holder for a list of points and a list of attachment files.
 */
package com.zalsator.meltavan.data.models;

import java.util.List;

public class PoisWithFiles {

    public List<PoiAttachment> files;
    public List<Poi> pois;

    public PoisWithFiles() {
    }
}
