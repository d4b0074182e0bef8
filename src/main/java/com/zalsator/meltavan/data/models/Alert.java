/*
 * Declares the contract for alert entries in a sortable list. The contract covers comparing items
 * and their contents, sort time and item type, along with alert details such as id, organization,
 * event ids, description, date, time of day, and whether a response is enabled or already sent.
 * The nested Type enum maps alert kinds to and from their numeric codes.
 */
package com.zalsator.meltavan.data.models;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.dispatch2.SortableItem;

public interface Alert extends SortableItem {

    @Override
    boolean areContentsTheSame(Object other);

    @Override
    boolean areItemsTheSame(Object other);

    @Override
    int getItemType();

    @Override
    Long getSortTime();

    int getId();

    String getOrg();

    boolean hasAddress();

    Integer getEventId();

    boolean isActive();

    String getDescription(Context context);

    String getDate();

    String getTimeOfDay();

    Type getType();

    boolean hasResponded();

    boolean isResponseEnabled();

    int compareTo(Alert obj);

    Integer getEventLinkId();

    public enum Type {
        CAD(290),
        AUDIO(291);

        /**
         * This lookup is filled once, in the static block, from every enum constant keyed by its
         * code.
         */
        private static final Map<Integer, Type> map = new HashMap<>();

        static {
            for (Type t : Type.values()) {
                map.put(t.value, t);
            }
        }

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static Type valueOf(int value) {
            // An unknown code returns null rather than throwing, unlike the inherited
            // valueOf(String).
            return map.get(value);
        }
    }

}
