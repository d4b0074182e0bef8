/*
 * Names the key that holds the redacted event's id.
 */
package com.zalsator.meltavan.clients.matrix.data;

public class RedactsContent {
    public static final String REDACTS = "redacts";
}
