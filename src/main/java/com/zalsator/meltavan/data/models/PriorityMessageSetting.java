/*
 * Maps a text setting to an integer flag; BOTH (3) equals APP_ONLY | DEVICE_ONLY (1 | 2), so the
 * flag can be tested bit by bit.
 */
package com.zalsator.meltavan.data.models;

public class PriorityMessageSetting {
    public final static int APP_ONLY = 1;
    public final static int DEVICE_ONLY = 2;
    public final static int BOTH = 3;

    public final int flag;

    public PriorityMessageSetting(int flag) {
        this.flag = flag;
    }

    /**
     * "app" gives 1, "phone" or "text" gives 2, and "both" gives 3. Any other string, including an
     * empty one, falls back to 1. A null value throws NullPointerException from the string switch.
     */
    public static PriorityMessageSetting parseValue(String value) {
        int flag;
        switch (value) {
            case "app":
                flag = APP_ONLY;
                break;
            case "phone":
            case "text":
                flag = DEVICE_ONLY;
                break;
            case "both":
                flag = BOTH;
                break;
            default:
                // default to app only
                flag = APP_ONLY;
                break;
        }

        return new PriorityMessageSetting(flag);
    }
}
