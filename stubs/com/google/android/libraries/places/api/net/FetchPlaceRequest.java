// Stand-in for the Google Places SDK's FetchPlaceRequest: which place to fetch, and which of its fields.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

import java.util.List;

/**
 * Exposes public fields instead of the real SDK's getters, with an untyped field list that accepts
 * any elements.
 */
public final class FetchPlaceRequest {
	public final String placeId;
	public final List placeFields;
	public final AutocompleteSessionToken sessionToken;

	private FetchPlaceRequest(String placeId, List placeFields, AutocompleteSessionToken sessionToken) {
		this.placeId = placeId;
		this.placeFields = placeFields;
		this.sessionToken = sessionToken;
	}

	public static Builder builder(String placeId, List placeFields) {
		return new Builder(placeId, placeFields);
	}

	public static final class Builder {
		private final String placeId;
		private final List placeFields;
		private AutocompleteSessionToken sessionToken;

		private Builder(String placeId, List placeFields) {
			this.placeId = placeId;
			this.placeFields = placeFields;
		}

		public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
			this.sessionToken = sessionToken;
			return this;
		}

		public FetchPlaceRequest build() {
			return new FetchPlaceRequest(placeId, placeFields, sessionToken);
		}
	}
}
