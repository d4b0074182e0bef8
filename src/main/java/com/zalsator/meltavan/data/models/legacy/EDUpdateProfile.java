/*
 * Request body that changes a single profile field for a sign-in. field names which field, using
 * one of the FIELD_ constants, and newValue carries the replacement as text.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDUpdateProfile {
  public static final String FIELD_FIRST_NAME = "fname";
  public static final String FIELD_LAST_NAME = "lname";
  public static final String FIELD_NICKNAME = "displayName";
  public static final String FIELD_EMAIL = "email";
  public static final String FIELD_EMAIL_OPT_IN = "opt";

  public String signinId;
  public String field;
  public String newValue;

  public EDUpdateProfile(String signinId, String field, String newValue) {
    this.signinId = signinId;
    this.field = field;
    this.newValue = newValue;
  }
}
