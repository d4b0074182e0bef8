/*
 * Holds caller location results whose values all arrive as strings, and turns each into a
 * CallerLocation with numeric fields. isValid checks the three fields a location needs.
 * toCallerLocation copies the address, number and name as they are, and converts the numeric
 * strings through DateUtils2 helpers into values that may be null.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;
import com.zalsator.meltavan.data.models.CallerLocation;

import java.util.List;

import app.alerts.DateUtils2;

import app.diagnostics.SupportDiagnostics;

public class EDCaller {

	public List<Result> results;

	public static class Result {

		public String call_start_time;
		public String location_time;
		public String uncertainty_radius;
		public String latitude;
		public String longitude;
		public String caller_id;
		public String caller_name;
		public String application;
		public String created_time;
		public String uncertainty_confidence;
		public String altitude;
		public String altitude_uncertainty_radius;
		public String format_version;
		public String positioning_method;
		public String source;
		public String uncertainty_confidence_pdf;
		public String rg_address;
		public String rg_name;
		public String rg_likelihood;
		public String rg_additional_info_url;
		public String rg_contact;
		public String rg_id;
		public String rg_engine;
		public String rg_exact_location;
		public String rg_latitude;
		public String rg_longitude;

		/**
		 * A result counts as valid only when c_2.u is false for all three of latitude, longitude
		 * and location_time.
		 */
		public boolean isValid() {
			return !c_2.u(latitude) && !c_2.u(longitude) && !c_2.u(location_time);
		}

		public CallerLocation toCallerLocation() {
			CallerLocation callerLocation = new CallerLocation();
			callerLocation.altitude = DateUtils2.toDoubleOrNull(altitude);
			// Of the rg_ fields, only rg_address is carried over.
			callerLocation.address = rg_address;
			callerLocation.phoneNumber = caller_id;
			callerLocation.name = caller_name;
			// locationTime stays null unless location_time is present and parses as a whole long;
			// "1.5e9" or "abc" throws, is caught below, and leaves it null without stopping the
			// rest of the conversion.
			Long locationTime = null;
			if (!c_2.u(location_time)) {
				try {
					locationTime = Long.parseLong(location_time);
				} catch (NumberFormatException e) {
					// an unparsable time is reported and left empty
					SupportDiagnostics.logThrowable(e);
				}
			}
			callerLocation.locationTime = locationTime;
			callerLocation.latitude = DateUtils2.toDoubleOrNull(latitude);
			callerLocation.longitude = DateUtils2.toDoubleOrNull(longitude);
			callerLocation.horizontalAccuracyRadius = DateUtils2.toDoubleOrNull(uncertainty_radius);
			callerLocation.verticalAccuracyRadius = DateUtils2.toDoubleOrNull(altitude_uncertainty_radius);
			// Confidence becomes an Integer, while the distance and coordinate fields above become
			// Doubles.
			callerLocation.uncertaintyConfidence = DateUtils2.toIntOrNull(uncertainty_confidence);
			return callerLocation;
		}
	}
}
