/*
 * Plain holder for an alert's organization and detector text, with no behavior.
 */
package com.zalsator.meltavan.data.models;

public class AudioAlertFts
{
    public String organization;
    public String detector;
}
