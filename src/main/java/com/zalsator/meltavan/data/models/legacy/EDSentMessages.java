/*
 * Converts parsed sent-message records into SentMessage objects, in the same order as data. For
 * each record, getMessages copies the id, type and recipient count, marks the message as read and
 * parses the creation time as UTC. It then routes the message text into either the text or the url
 * field, depending on the message's priority kind.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.zalsator.meltavan.data.models.SentMessage;

import java.util.ArrayList;
import java.util.List;

import app.alerts.DateUtils2;

import app.diagnostics.SupportDiagnostics;

public class EDSentMessages {
  public Datum[] data;

  public List<SentMessage> getMessages() {
    List<SentMessage> result = new ArrayList<>();

    // <data messageCreated="date" messageText="msg" messageExpires="date"
    // messageTypeId="id" ipFrom="ip" routeMethod="method" totalRecips="1"
    // signinMessageId="foo"></data>
    for (Datum datum : data) {
      SentMessage item = new SentMessage();
      item.id = datum.signinMessageId;
      item.isRead = true;
      item.type = datum.messageTypeId;
      // When isTrueString rejects the creation string, time is left unset rather than failing the
      // parse.
      if (DateUtils2.isTrueString(datum.messageCreated))
        item.time = DateUtils2.parseTimestamp(datum.messageCreated, DateUtils2.UTC);

      // The branch is chosen after type has been copied; if neither check matches, messageText is
      // dropped and only a warning is logged.
      if (item.isPriorityText())
        item.text = datum.messageText;
      else if (item.isPriorityBlast())
        item.url = datum.messageText;
      else
        SupportDiagnostics.logSentryWarning("neither");
      item.totalRecipients = datum.totalRecips;

      result.add(item);
    }
    return result;
  }

  public static class Datum {
    public String messageCreated;
    public String messageText;
    public String messageExpires;
    public Integer messageTypeId;
    public String ipFrom;
    public String routeMethod;
    public Integer totalRecips;
    public Integer signinMessageId;
  }
}
