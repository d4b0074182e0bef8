/*
 * Plain data holder of five public string fields, with no behaviour of its own.
 */
package com.zalsator.meltavan.data.models.legacy;

public class AndroidTroubleshooting {
    public String mode;
    public String data;
    public String apiKey;
    public String signin;
    public String min;
}
