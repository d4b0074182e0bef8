/*
 * Converts EDPoi locations into PoisWithFiles: one Poi per location, plus every attached file
 * tagged with the poiId of the location that owns it.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.zalsator.meltavan.data.models.PoisWithFiles;

import app.coroutines.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class EDMapObjects {

	public List<EDPoi> locations;

	public PoisWithFiles toPoisWithFiles() {
		PoisWithFiles poisWithFiles = new PoisWithFiles();
		// When locations is null or empty, pois and files keep whatever PoisWithFiles gives them
		// by default.
		if (ListUtils.isNotEmpty(locations)) {
			poisWithFiles.pois = new ArrayList<>(locations.size());
			poisWithFiles.files = new ArrayList<>();
			for (EDPoi poi : locations) {
				poisWithFiles.pois.add(poi.toPoi());
				// Each location's properties must be non-null; files are added in location order.
				if (ListUtils.isNotEmpty(poi.properties.files)) {
					for (EDPoi.File file : poi.properties.files) {
						poisWithFiles.files.add(file.toPoiFile(poi.properties.poiId));
					}
				}
			}
		}
		return poisWithFiles;
	}
}
