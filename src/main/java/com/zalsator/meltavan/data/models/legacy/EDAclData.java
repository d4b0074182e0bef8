/*
 * Converts per-subscriber access entries into AccessControl models through Access.toAcl, one model
 * per entry in list order.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.zalsator.meltavan.data.models.AccessControl;

import app.coroutines.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.alerts.DateUtils2;

public class EDAclData {
    public String data;
    public List<Access> acls;

    public List<AccessControl> toAcls() {
        List<AccessControl> list = new ArrayList<>();
        // When ListUtils.isNotEmpty rejects acls, the method still returns a new, empty list
        // rather than null.
        if (ListUtils.isNotEmpty(acls)) {
            for (Access a : acls) {
                list.add(a.toAcl());
            }
        }
        return list;
    }

    public static class Access {
        public int subscriberId;
        public Integer subaccountId;
        public String subscriberName;
        public Long account;
        public Long alert;
        public Long map;
        public Long message;
        public Long chat;

        public AccessControl toAcl() {
            AccessControl a = new AccessControl();

            a.subscriberId = subscriberId;
            TimeZone utc = DateUtils2.UTC;
            // A subaccount id of -1 is treated like a missing one and stored as null, so -1 never
            // reaches AccessControl; for example, -1 gives null and 7 gives 7.
            a.subaccountId = subaccountId == null || subaccountId == -1 ? null : subaccountId;
            a.subscriberName = subscriberName;

            // The five permission values are copied as Long objects, nulls included, without any
            // interpretation.
            a.account = account;
            a.alert = alert;
            a.map = map;
            a.message = message;
            a.chat = chat;

            return a;
        }
    }
}
