/*
 * One recipient's response to an event; the field comments show sample payload values. toResponder
 * builds the app's LegacyResponder from a subset of these fields.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.zalsator.meltavan.data.models.LegacyResponder;

import app.alerts.DateUtils2;

public class ResponseRecipient {
  // <recipResponseId>4170640</recipResponseId>
  public Integer recipResponseId;
  // <signinId>77437</signinId>
  public Integer signinId;
  // <recipientId>199197</recipientId>
  public Integer recipientId;
  // <responseStatusId>5</responseStatusId>
  public Integer responseStatusId;
  // <responseStatus>On Scene</responseStatus>
  public String responseStatus;
  // <responseTime>1518545444</responseTime>
  public Long responseTime;
  /**
   * These name fields have no sample; toResponder copies firstName and lastName, and fullName is
   * not read here.
   */
  public String firstName;
  public String lastName;
  public String fullName;
  // <subscriberId>15</subscriberId>
  public Integer subscriberId;
  // <subAccountId>3629</subAccountId>
  public Integer subAccountId;
  // <subAccountName>3.1 | Medical | Transport</subAccountName>
  public String subAccountName;
  /**
   * Neither subscriberName nor staddName is read by toResponder.
   */
  public String subscriberName;
  // <responseEventLinkId>699337</responseEventLinkId>
  public Integer responseEventLinkId;
  // <responseCategoryId>0</responseCategoryId>
  public Integer responseCategoryId;
  // <responseCategory>Undecided</responseCategory>
  public String responseCategory;
  // <cadId>0</cadId>
  public Integer cadId;
  // <cadName>Q033</cadName>
  public String cadName;
  // <cadTime>1518545466</cadTime>
  public Integer cadTime;
  // <staddId>356</staddId>
  public Integer staddId;
  public String staddName;
  // <staddTime>1518545465</staddTime>
  public Integer staddTime;

  /**
   * Copies name, status id, recipient id and sign-in id; sub-account, category, CAD and stadd
   * fields are not carried over.
   */
  public LegacyResponder toResponder() {
    LegacyResponder result = new LegacyResponder();
    result.fname = firstName;
    result.responseStatusId = responseStatusId;
    // responseTime is a boxed Long, for example 1518545444, handed as-is to formatTimestamp with
    // UTC; the result becomes the responder's lastChange text.
    result.lastChange = DateUtils2.formatTimestamp(responseTime, DateUtils2.UTC);
    result.lname = lastName;
    result.recipientId = recipientId;
    result.signinId = signinId;

    return result;
  }
}
