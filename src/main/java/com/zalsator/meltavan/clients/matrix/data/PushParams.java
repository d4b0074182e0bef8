/*
 * The body for registering an HTTP pusher. Every field except pushkey is fixed. append is false,
 * and lang and profile_tag are set to constants.
 */
package com.zalsator.meltavan.clients.matrix.data;

import android.os.Build;

public class PushParams {
    public final String app_display_name = "Example App";
    public final String app_id = "YOUR_PUSH_APP_ID";
    public final Boolean append = false;
    static public class Data {
        public final String url =  "https://chat-push.example/_matrix/push/v1/notify";
    }
    public final Data data = new Data();
    /**
     * Read once per instance from the build constants. A maker "X" and a model "Y" give "X Y".
     */
    public final String device_display_name = Build.MANUFACTURER + " " + Build.MODEL;
    public final String kind = "http";
    public final String lang = "en";
    public final String profile_tag = "android";
    public String pushkey;

    public PushParams(String newToken) {
        pushkey = newToken;
    }
}
