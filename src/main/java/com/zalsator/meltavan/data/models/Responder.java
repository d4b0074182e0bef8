/*
 * Base for a person responding to an alert, holding names, a last-change timestamp and a response
 * status among UNKNOWN, STATION, SCENE and UNABLE. The status drives the color, the going and
 * unable checks, and isShowing, which maps each filter type onto one of those checks. lastChange
 * drives ordering and the relative time text.
 */
package com.zalsator.meltavan.data.models;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.zalsator.meltavan.ui.alert.ResponseFilterType;

import app.alerts.DateUtils2;
import app.alerts.Clock;

import org.me.edispatchesapp.R;

import androidx.core.content.ContextCompat;

public abstract class Responder {

	public static final int UNKNOWN = 0;
	public static final int STATION = 1;
	public static final int SCENE = 2;
	public static final int UNABLE = 3;

	public String lastChange;
	public String lname;
	public String fname;

	public Integer signinId;
	/**
	 * Starts as UNKNOWN so a responder with no reported status counts as having no response.
	 */
	public Integer responseStatusId = UNKNOWN;

	public int compareTo(Responder another) {
		// Orders by lastChange parsed as a UTC timestamp, oldest first.
		return Long.compare(DateUtils2.parseTimestamp(this.lastChange, DateUtils2.UTC),
				DateUtils2.parseTimestamp(another.lastChange, DateUtils2.UTC));
	}

	public int getColor(Context context) {
		int color;
		switch (responseStatusId) {
		case SCENE:
			color = ContextCompat.getColor(context, R.color.scene);
			break;
		case STATION:
			color = ContextCompat.getColor(context, R.color.station);
			break;
		case UNABLE:
			color = ContextCompat.getColor(context, R.color.unable);
			break;
		default:
			// Any other status, UNKNOWN included, gets this fixed fallback color instead of a
			// resource.
			color = 0xFFFF00FF;
			break;
		}

		return color;
	}

	public String getFullName() {
		return c_2.b(fname, lname, " ");
	}

	public String getInitials() {
		// Takes the first character of each name that passes the c_2.u check, upper-cased: "ann"
		// and "lee" give "AL"; with neither the result is the empty string.
		String initial = "";
		if (!c_2.u(fname)) {
			initial += fname.charAt(0);
		}
		if (!c_2.u(lname)) {
			initial += lname.charAt(0);
		}
		return initial.toUpperCase();
	}

	public long getKey() {
		// Combines the name hashes with the 31-multiplier pattern, so responders with the same
		// names share a key; two null names give 0.
		int result = fname != null ? fname.hashCode() : 0;
		result = 31 * result + (lname != null ? lname.hashCode() : 0);
		return result;
	}

	public String getRelativeTime(Context context) {
		if (lastChange != null) {
			return Clock.formatRelativeTime(context, DateUtils2.parseTimestamp(lastChange, DateUtils2.UTC));
		} else {
			return context.getString(R.string.title_unknown);
		}
	}

	public boolean hasResponse() {
		return responseStatusId != UNKNOWN;
	}

	public boolean isGoing() {
		return responseStatusId == Responder.SCENE || responseStatusId == STATION;
	}

	public boolean isGoingToScene() {
		return responseStatusId == Responder.SCENE;
	}

	public boolean isGoingToStation() {
		return responseStatusId == STATION;
	}

	public boolean isShowing(ResponseFilterType type) {
		switch (type) {
		case ALL:
			// ALL means every responder that has responded, not those still UNKNOWN; GOING covers
			// both SCENE and STATION.
			if (hasResponse()) {
				return true;
			}
			break;
		case GOING:
			if (isGoing()) {
				return true;
			}
			break;
		case SCENE:
			if (isGoingToScene()) {
				return true;
			}
			break;
		case STATION:
			if (isGoingToStation()) {
				return true;
			}
			break;
		case UNABLE:
			if (isUnable()) {
				return true;
			}
			break;
		}
		return false;
	}

	public boolean isUnable() {
		return responseStatusId == Responder.UNABLE;
	}
}
