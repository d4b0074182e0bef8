/*
 * One row of a response summary; toEventSummary reads only categoryId and count.
 */
package com.zalsator.meltavan.data.models.legacy;

public class ResponseSummary {
  public Integer statusId;
  public String statusName;
  public Integer categoryId;
  public String categoryName;
  public Integer count;
}
