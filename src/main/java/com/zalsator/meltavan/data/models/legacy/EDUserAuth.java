/*
 * Parses a user-authentication response into a data block (token, permissions, account ids) and an
 * optional error. The accessors treat missing or null values as false or empty.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDUserAuth {
  public Data data;
  public Error error;

  /**
   * data starts as an empty Data, so an unfilled object reports no valid token instead of failing
   * on null.
   */
  public EDUserAuth() {
    data = new Data();
  }

  public String getAuthToken() {
    return hasValidAuthToken()
    ? data.authToken
    : "";
  }

  /**
   * Rejects null, empty and the INVALID_AUTH value; for example, a token of "-1" gives false, so
   * getAuthToken returns "".
   */
  public boolean hasValidAuthToken() {
    return data != null
    && data.authToken != null
    && !data.authToken.isEmpty()
    && !data.authToken.equals(INVALID_AUTH);
  }

  public boolean isNotACustomer() {
    // Compares as a string, so a null statusCode simply gives false.
    return error != null && NO_DATA.equals(error.statusCode);
  }

  @SuppressWarnings("BooleanMethodIsAlwaysInverted")
  public boolean isPriorityBlastEnabled() {
    // Guards unboxing, so a null Boolean counts as disabled; the two checks below follow the same
    // rule.
    return data != null && data.canSendPBlast != null && data.canSendPBlast;
  }

  @SuppressWarnings("BooleanMethodIsAlwaysInverted")
  public boolean isPriorityTextEnabled() {
    return data != null && data.canSendPText != null && data.canSendPText;
  }

  @SuppressWarnings("BooleanMethodIsAlwaysInverted")
  public boolean isSponsorOnly() {
    return data != null && data.isSponsor != null && data.isSponsor;
  }
  //region Overrides
  @Override
  public String toString() {
    return "EDUserAuth{"
           + "data=" + data
           + '}';
  }
  //endregion

  private static final String INVALID_AUTH = "-1";
  private static final String NO_DATA = "206";

  public static class Data {
    public Boolean canSendPBlast;
    public Boolean canSendPText;
    public Boolean isSponsor;
    public String authToken;
    public String adminUsername;
    public String adminId;
    public String signinId;
    public String signinUsername;
  }

  public static class Error {
    public String message;
    public String statusCode;
  }
}
