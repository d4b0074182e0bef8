// Stand-in for the Google Places SDK's PlacesClient: answers autocomplete and place fetches from the place list in places.tsv, as completed tasks.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PlacesClient {
	/** The data file: a class-path resource, or the file under stubs/ when run from the checkout. */
	private static final String DATA = "com/google/android/libraries/places/places.tsv";
	/** The real service suggests at most five places per query. */
	private static final int MAX_PREDICTIONS = 5;

	private static List<String[]> places;

	/**
	 * Suggests the places whose name and address hold every word of the query, keeping only the
	 * requested countries. Places inside the bias area come first, then the nearest to its centre.
	 */
	@SuppressWarnings("unchecked")
	public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
		TaskCompletionSource source = new TaskCompletionSource();
		try {
			String query = request.query == null ? "" : request.query.trim().toLowerCase(Locale.ROOT);
			List<String[]> matches = new ArrayList<>();
			for (String[] place : places()) {
				if (!request.countries.isEmpty() && !request.countries.contains(place[5]))
					continue;
				String text = (place[1] + " " + place[2]).toLowerCase(Locale.ROOT);
				boolean all = !query.isEmpty();
				for (String word : query.split("[\\s,]+"))
					all &= text.contains(word);
				if (all)
					matches.add(place);
			}
			if (request.locationBias != null) {
				final LatLngBounds bounds = request.locationBias.bounds;
				final double lat = (bounds.southwest.latitude + bounds.northeast.latitude) / 2d;
				final double lng = (bounds.southwest.longitude + bounds.northeast.longitude) / 2d;
				matches.sort(Comparator.comparingInt((String[] p) -> bounds.contains(position(p)) ? 0 : 1)
						.thenComparingDouble(p -> Math.hypot(position(p).latitude - lat, position(p).longitude - lng)));
			}
			List<AutocompletePrediction> predictions = new ArrayList<>();
			for (String[] place : matches.subList(0, Math.min(MAX_PREDICTIONS, matches.size())))
				predictions.add(new AutocompletePrediction(place[0], place[1], place[2], query));
			source.setResult(new FindAutocompletePredictionsResponse(predictions));
		} catch (IOException e) {
			source.setException(new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR, e.toString())));
		}
		return (Task<FindAutocompletePredictionsResponse>) source.getTask();
	}

	/** Fetches one place by id with only the requested fields; an unknown id fails the task. */
	@SuppressWarnings("unchecked")
	public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
		TaskCompletionSource source = new TaskCompletionSource();
		try {
			String[] found = null;
			for (String[] place : places())
				if (place[0].equals(request.placeId))
					found = place;
			if (found == null)
				source.setException(new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND: no place with id " + request.placeId)));
			else
				source.setResult(new FetchPlaceResponse(new Place(
						request.placeFields.contains(Place.Field.ADDRESS) ? found[2] : null,
						request.placeFields.contains(Place.Field.LAT_LNG) ? position(found) : null)));
		} catch (IOException e) {
			source.setException(new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR, e.toString())));
		}
		return (Task<FetchPlaceResponse>) source.getTask();
	}

	private static LatLng position(String[] place) {
		return new LatLng(Double.parseDouble(place[3]), Double.parseDouble(place[4]));
	}

	/** Rows of id, name, address, latitude, longitude, country; read once. */
	private static synchronized List<String[]> places() throws IOException {
		if (places == null) {
			InputStream in = PlacesClient.class.getClassLoader().getResourceAsStream(DATA);
			if (in == null)
				in = new FileInputStream(new File("stubs", DATA));
			List<String[]> rows = new ArrayList<>();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				for (String line; (line = reader.readLine()) != null; ) {
					if (!line.isEmpty() && !line.startsWith("#"))
						rows.add(line.split("\t"));
				}
			}
			places = rows;
		}
		return places;
	}
}
