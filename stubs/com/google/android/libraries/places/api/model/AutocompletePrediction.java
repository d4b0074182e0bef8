// Stand-in for the Google Places SDK's AutocompletePrediction: one place suggested for a query, as name (primary) and address (secondary).
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Locale;

public final class AutocompletePrediction {
	private final String placeId;
	private final String primaryText;
	private final String secondaryText;
	private final String query;

	public AutocompletePrediction(String placeId, String primaryText, String secondaryText, String query) {
		this.placeId = placeId;
		this.primaryText = primaryText;
		this.secondaryText = secondaryText;
		this.query = query;
	}

	public String getPlaceId() {
		return placeId;
	}

	/** With a style, every word of the query found in the text is marked with it. */
	public SpannableString getPrimaryText(CharacterStyle matchStyle) {
		return highlight(primaryText, matchStyle);
	}

	public SpannableString getSecondaryText(CharacterStyle matchStyle) {
		return highlight(secondaryText, matchStyle);
	}

	private SpannableString highlight(String text, CharacterStyle style) {
		SpannableString spannable = new SpannableString(text);
		if (style == null)
			return spannable;
		String lower = text.toLowerCase(Locale.ROOT);
		for (String word : query.toLowerCase(Locale.ROOT).split("[\\s,]+")) {
			int at = word.isEmpty() ? -1 : lower.indexOf(word);
			if (at >= 0)
				spannable.setSpan(CharacterStyle.wrap(style), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
