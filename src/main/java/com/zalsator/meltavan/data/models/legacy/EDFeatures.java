/*
 * Feature reply that maps each Feature entry, in order, to a SubaccountFeature, copying the
 * subaccount id, subscriber id and Long feature value.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.zalsator.meltavan.data.models.SubaccountFeature;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class EDFeatures {

	public String data;
	public List<Feature> features;

	public List<SubaccountFeature> toSubaccountFeatures() {
		// A null features list yields an empty list, not an exception, and the order of entries is
		// kept.
		return Optional.ofNullable(features).orElse(Collections.emptyList()).stream().map(Feature::toSubaccountFeature).collect(Collectors.toList());
	}

	public static class Feature {
		public Integer subaccountId;
		public Integer subscriberId;
		public Long features;

		public SubaccountFeature toSubaccountFeature() {
			SubaccountFeature subaccountFeature = new SubaccountFeature();
			subaccountFeature.features = features;
			subaccountFeature.subaccountId = subaccountId;
			subaccountFeature.subscriberId = subscriberId;
			return subaccountFeature;
		}
	}
}
