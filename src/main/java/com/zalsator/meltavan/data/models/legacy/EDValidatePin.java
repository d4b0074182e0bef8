/*
 * Immutable request body that pairs a sign-in id with the PIN to check.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDValidatePin {
  public final String signinId;
  public final String pin;

  public EDValidatePin(String signinId, String pin) {
    this.signinId = signinId;
    this.pin = pin;
  }
}
