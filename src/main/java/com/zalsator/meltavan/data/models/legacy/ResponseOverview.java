/*
 * Event identifiers plus creation and expiry times within a unified response overview.
 */
package com.zalsator.meltavan.data.models.legacy;

public class ResponseOverview {
  public Integer eventId;
  public Integer subscriberId;
  public Integer subAccountId;
  public Long eventCreation;
  public Long eventExpiry;
}
