package com.zalsator.meltavan.data.models.legacy;

public class EDSetPushResponse {
  public Integer rows;
  public String data;

  /**
   * We use 'rows' as the barometer for migrated data. If rows > 0, then data was migrated.
   *
   * @return whether or not data was migrated above zero (true) or equals 0 (false)
   */
  public boolean wasMigrated() {
    // A null rows counts as not migrated, the same as zero or a negative count.
    return rows != null && rows > 0;
  }
}
