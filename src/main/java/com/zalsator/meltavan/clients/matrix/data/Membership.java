/*
 * Lists Matrix membership values. Unlike the others, NONE is the uppercase string "NONE".
 */
package com.zalsator.meltavan.clients.matrix.data;

public class Membership {
    public static final String BAN = "ban";
    public static final String INVITE = "invite";
    public static final String JOIN = "join";
    public static final String KNOCK = "knock";
    public static final String LEAVE = "leave";
    public static final String NONE = "NONE";
}
