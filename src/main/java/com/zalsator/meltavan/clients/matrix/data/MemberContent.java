/*
 * Names the keys of member event content.
 */
package com.zalsator.meltavan.clients.matrix.data;

public class MemberContent {
    public static final String AVATAR_URL = "avatar_url";
    public static final String DISPLAY_NAME = "displayname";
    public static final String MEMBERSHIP = "membership";
}
