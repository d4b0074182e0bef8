/*
 * Plain data holders for a subscriber payload: a list wrapper whose data array may be null, a
 * single-subscriber wrapper, and per-subscriber fields with nested organizations and a coarse
 * location; null arrays are treated as empty throughout.
 */
package com.zalsator.meltavan.data.models.legacy;


public class EDSubscribers {
  public EDSubscriber[] data;

  public boolean hasMany() {
    // A single subscriber gives false; true needs at least two, and a null array also gives false.
    return data != null && data.length > 1;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    // A null array counts as zero, so toString works before data is filled in.
    int length = data == null ? 0 : data.length;
    return a0.h_2.formatCount(length, " subscribers in payload", result);
  }

  public static class EDCurrentSubscriber {
    public EDSubscriber data;

    public boolean isPriorityBlastEnabled() {
      // A missing subscriber reads as disabled rather than throwing.
      return data != null && data.prioriotyBlastEnabled;
    }
  }

  public static class EDSubscriber {
    public String id;
    public String name;
    public EDOrganization[] organizations;
    public String localization;
    public String getCadAlertsUrl;
    public String getAlertsUrl;
    public String getDetectorsUrl;
    public int aTone;
    public int bTone;
    public int timeZone;
    public String timeZoneDisplay;
    public String dispatchFrequency;
    public boolean prioriotyBlastEnabled;
    public CoarseLocation coarseLocation;
    public String testStartTime;
    public String testEndTime;
    public int dialInCode;

    @Override
    public String toString() {
      // Organization count falls back to 0 when the array is null.
      return id + " " + name + " " + aTone + " " + bTone + " orgs: " + (organizations == null ? 0 : organizations.length);
    }
  }

  public static class CoarseLocation {
    public double latitude;
    public double longitude;
  }
}
