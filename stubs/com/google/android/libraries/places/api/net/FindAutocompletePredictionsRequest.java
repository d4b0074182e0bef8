// Stand-in for the Google Places SDK's FindAutocompletePredictionsRequest: a typed query, the area to favour and the countries to keep.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Public fields replace the real SDK's getters, and the builder offers only these four setters,
 * lacking the real location restriction and type filter.
 */
public final class FindAutocompletePredictionsRequest {
	public final String query;
	public final AutocompleteSessionToken sessionToken;
	public final RectangularBounds locationBias;
	public final List<String> countries;

	private FindAutocompletePredictionsRequest(Builder builder) {
		this.query = builder.query;
		this.sessionToken = builder.sessionToken;
		this.locationBias = builder.locationBias;
		this.countries = builder.countries;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		private String query;
		private AutocompleteSessionToken sessionToken;
		private RectangularBounds locationBias;
		private List<String> countries = Collections.emptyList();

		public Builder setQuery(String query) {
			this.query = query;
			return this;
		}

		public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
			this.sessionToken = sessionToken;
			return this;
		}

		public Builder setLocationBias(RectangularBounds locationBias) {
			this.locationBias = locationBias;
			return this;
		}

		public Builder setCountries(String... countries) {
			this.countries = Arrays.asList(countries);
			return this;
		}

		public FindAutocompletePredictionsRequest build() {
			return new FindAutocompletePredictionsRequest(this);
		}
	}
}
