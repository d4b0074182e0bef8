/*
 * Wraps a unified availability payload of recipients, summaries, statuses and update info;
 * getAvailabilities exposes only the recipients.
 */
package com.zalsator.meltavan.data.models.legacy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EDSubaccountAvailabilityUnified {
  public EDAvailabilityUnified data;

  public List<AvailabilityRecipient> getAvailabilities() {
    List<AvailabilityRecipient> results = new ArrayList<>();
    // A null payload, a null array or an empty array all yield an empty list rather than null, so
    // callers can iterate without checks.
    if (data != null && data.recipients != null && data.recipients.length > 0) {
      Collections.addAll(results, data.recipients);
    }
    return results;
  }

  public static class EDAvailabilityUnified {
    public AvailabilityUpdated updated;
    public AvailabilityRecipient[] recipients;
    public AvailabilitySummary[] summary;
    public AvailabilityStatuses[] statuses;
    public String message;
  }
}
