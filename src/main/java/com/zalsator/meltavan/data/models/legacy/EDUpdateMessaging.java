/*
 * Request body that switches the text, push, email and call delivery channels for one feature, for
 * which two names are defined as constants.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDUpdateMessaging {
  public static final String FEATURE_PTEXT = "ptext";
  public static final String FEATURE_PBLAST = "pblast";

  public String feature;
  public Fields fields;

  public static class Fields {
    public Boolean text;
    public Boolean push;
    public Boolean email;
    public Boolean call;
  }
}
