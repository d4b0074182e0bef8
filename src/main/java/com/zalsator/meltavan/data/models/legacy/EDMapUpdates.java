/*
 * Map delta holding updated locations and deleted ids; only the updated ones are converted to Poi
 * objects here.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.zalsator.meltavan.data.models.Poi;

import app.coroutines.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class EDMapUpdates {

	public List<EDPoi> updated;
	public List<Long> deleted;

	public List<Poi> toPointsOfInterest() {
		List<Poi> pois = new ArrayList<>();
		// A null or empty updated list gives an empty result.
		if (ListUtils.isNotEmpty(updated)) {
			for (EDPoi edPoi : updated) {
				pois.add(edPoi.toPoi());
			}
		}
		return pois;
	}
}
