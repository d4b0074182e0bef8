/*
 * Holds push tokens in a legacy record and a v4 array. hasToken reports whether a given token
 * appears in either, ignoring case.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;

public class EDPushTokens {
    public Legacy legacy;
    public String data;
    public String[] v4;

    private boolean hasLegacyToken(String token) {
        // Only the legacy record's android field is compared; ios is never checked.
        return this.legacy != null
                && !c_2.u(this.legacy.android)
                && this.legacy.android.equalsIgnoreCase(token);
    }

    private boolean hasV4Token(String token) {
        if (this.v4 != null) {
            for (String t : this.v4) {
                // Null entries are skipped, and "ABC" matches a v4 entry "abc".
                if (t != null && t.equalsIgnoreCase(token)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasToken(String token) {
        return hasLegacyToken(token) || hasV4Token(token);
    }

    public static class Legacy {
        public Integer id;
        public Integer status;
        public String android;
        public String ios;
    }
}
