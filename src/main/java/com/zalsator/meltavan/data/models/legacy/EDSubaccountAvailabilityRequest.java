/*
 * Reports success only when the wrapped availability request exists and itself succeeds.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDSubaccountAvailabilityRequest {
  public AvailabilityRequest data;

  public boolean isSuccessful() {
    return data != null && data.isSuccessful();
  }
}
