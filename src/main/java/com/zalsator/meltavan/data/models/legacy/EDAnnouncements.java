/*
 * Converts a deserialized legacy announcement payload into Announcement models. toAnnouncements
 * walks the data array, and each nested EDAnnouncement copies its fields into a new Announcement
 * under new names, parsing the creation time as UTC.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.zalsator.meltavan.data.models.Announcement;

import java.util.ArrayList;
import java.util.List;

import app.alerts.DateUtils2;

public class EDAnnouncements {
    public EDAnnouncement[] data;

    /**
     * Returns an empty list, never null, when data is null; otherwise one Announcement per array
     * element, in array order.
     */
    public List<Announcement> toAnnouncements() {
        List<Announcement> list = new ArrayList<>();
        if (data != null) {
            for (EDAnnouncement each : data) {
                list.add(each.toAnnouncement());
            }
        }
        return list;
    }

    public static class EDAnnouncement {
        public Integer systemMessageId;
        public String systemHeader;
        public String systemHero;
        public String systemMessage;
        public Integer messageTypeId;
        public String messageHREF;
        public String messageHREFText;
        public String backgroundRGB;
        public String textRGB;
        public String messageIcon;
        public String messageCreated;
        public Integer isDismissable; //1 is dismissable 0 is not

        public Announcement toAnnouncement() {
            Announcement a = new Announcement();
            a.id = systemMessageId;
            a.header = systemHeader;
            a.title = systemHero;
            a.body = systemMessage;
            a.link = messageHREF;
            a.linkText = messageHREFText;
            a.bgColor = backgroundRGB;
            a.textColor = textRGB;
            a.icon = messageIcon;
            // The timestamp is parsed only after the isTrueString check passes; otherwise time
            // keeps whatever a new Announcement holds.
            if (DateUtils2.isTrueString(messageCreated)) {
                a.time = DateUtils2.parseTimestamp(messageCreated, DateUtils2.UTC);
            }

            // Null stays null, 1 gives true, and any other value, such as 0 or 2, gives false.
            a.isDismissible = isDismissable == null ? null : isDismissable == 1;

            return a;
        }
    }
}
