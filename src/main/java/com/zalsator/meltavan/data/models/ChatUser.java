/*
 * Holds a chat user's id, display name and avatar address, and round-trips them through an Android
 * Bundle under three fixed keys.
 */
package com.zalsator.meltavan.data.models;

import android.os.Bundle;

import com.bumptech.glide.c_2;

public class ChatUser {
    // key
    private static final String ID_KEY = "id";
    private static final String NAME_KEY = "displayName";
    private static final String AVATAR_URL_KEY = "avatarMxcUrl";

    // member
    public String id;

    public String displayName;

    public String avatarMxcUrl;

    // c'tor
    public ChatUser() {
    }

    public ChatUser(Bundle info) {
        // A missing id becomes an empty string, while a missing name or avatar stays null.
        id = info.getString(ID_KEY, "");
        displayName = info.getString(NAME_KEY);
        avatarMxcUrl = info.getString(AVATAR_URL_KEY);
    }

    // methods
    public String getDisplayName() {
        // When c_2.u(displayName) is true, the id is shown instead.
        return c_2.u(displayName) ? id : displayName;
    }

    public Bundle toBundle() {
        var info = new Bundle();
        info.putString(ID_KEY, id);
        info.putString(NAME_KEY, displayName);
        info.putString(AVATAR_URL_KEY, avatarMxcUrl);
        return info;
    }
}
