/*
 * Relays events to the measurement client under the origin "fcm" after screening each one against
 * the shared EventFilters lists. An excluded "fcm" origin, an excluded event name, or any excluded
 * parameter key in the extras stops the event. Campaign events named "_cmp" that pass get a "_cis"
 * entry before they are handed on.
 */
package app.analytics;

import android.os.Bundle;

import app.collect.FixedList;
import app.common.Preconditions;
import app.filters.EventFilters;
import app.measurement.MeasurementSdk;

import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.v0_2;

import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsLogger implements AnalyticsSink {
  public volatile static AnalyticsLogger instance;

  public final MeasurementSdk analytics;

  public AnalyticsLogger(final MeasurementSdk analytics) {
    Preconditions.checkNotNull(analytics);
    this.analytics = analytics;
    new ConcurrentHashMap<>();
  }

  public void logEvent(final String name, final Bundle extras) {
    if (EventFilters.excludedOrigins.contains("fcm") ||
        EventFilters.excludedEvents.contains(name)) {
      return;
    }

    // One matching key is enough to drop the event. An empty excluded list (count 0) lets every
    // Bundle through. extras must be non-null once the origin and name checks pass, because its
    // keys are probed here.
    FixedList names = EventFilters.excludedParams;
    for (int i = 0, n = names.count; i < n; i++) {
      if (extras.containsKey((String) names.get(i))) {
        return;
      }
    }

    if ("_cmp".equals(name)) {
      if (EventFilters.excludedOrigins.contains("fcm")) {
        return;
      }

      names = EventFilters.excludedParams;
      for (int i = 0, n = names.count; i < n; i++) {
        if (extras.containsKey((String) names.get(i))) {
          return;
        }
      }

      // mark the campaign event as coming from the FCM integration
      extras.putString("_cis", "fcm_integration");
    }
    // The cast requires analytics.client to be an h1_2. The extras go along as the Bundle passed
    // in, with any "_cis" just put into it.
    h1_2 client = (h1_2) analytics.client;
    client.a(new v0_2(client, "fcm", name, extras, true));
  }
}
