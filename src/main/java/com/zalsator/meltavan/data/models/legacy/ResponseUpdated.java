/*
 * Last-update value and time zone name reported with a unified response.
 */
package com.zalsator.meltavan.data.models.legacy;

public class ResponseUpdated {
  public Long lastUpdated;
  public String timezone;
}
