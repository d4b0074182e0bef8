/*
 * Wraps a single audio alert record under a data field.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDAudioAlert {
    public EDAudioAlertData data;
}
