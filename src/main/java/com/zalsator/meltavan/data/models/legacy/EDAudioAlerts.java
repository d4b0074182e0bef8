/*
 * Holds a legacy audio alert array; toString reports its size and the first element's time, or no
 * alerts.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDAudioAlerts {
    public EDAudioAlertData[] data;

    @Override
    public String toString() {
        if (data != null && data.length > 0) {
            return data.length + " elements, first timestamp is: " + data[0].time;
        } else {
            return "no alerts";
        }
    }
}
