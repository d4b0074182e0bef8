/*
 * Models a unified response payload for an event: overview, update info, refresh delay, recipients
 * and per-category summary. The nested type converts recipients into LegacyResponder objects and
 * summary rows into an EventSummary, and treats a zero refresh delay as expiry.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.zalsator.meltavan.data.models.EventSummary;
import com.zalsator.meltavan.data.models.LegacyResponder;
import com.zalsator.meltavan.data.models.ResponserSummary;

import java.util.ArrayList;
import java.util.List;

public class EDSubaccountResponseUnified {
  private static final String EXPIRED = "expired";

  public EDResponseUnified data;

  public static class EDResponseUnified {
    public ResponseOverview overview;
    public ResponseUpdated updated;
    public Long refreshIn;
    public ResponseRecipient[] recipients;
    public ResponseSummary[] summary;
    public String message;

    public List<LegacyResponder> getResponders() {
      List<LegacyResponder> results = new ArrayList<>();

      // Null recipients give an empty list.
      if (recipients != null)
        for (ResponseRecipient responder : recipients)
          results.add(responder.toResponder());

      return results;
    }

    public EventSummary toEventSummary() {
      EventSummary result = new EventSummary();

      // result.summary stays unassigned when the array is null or empty; otherwise it gets one
      // ResponserSummary per row, built from that row's categoryId and count.
      if (summary != null && summary.length > 0) {
        result.summary = new ArrayList<>();
        for (ResponseSummary item : summary) {
          // This local shadows the summary field inside the loop; the loop already holds the
          // array, so iteration is unaffected.
          ResponserSummary summary = new ResponserSummary(item.categoryId, item.count);
          result.summary.add(summary);
        }
      }

      return result;
    }

    /**
     * Only an explicit refreshIn of 0 means expired; a missing value counts as not expired.
     */
    public boolean isExpired() {
      return refreshIn != null && refreshIn == 0;
    }
  }
}
