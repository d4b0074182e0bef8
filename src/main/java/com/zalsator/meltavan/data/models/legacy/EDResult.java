/*
 * Holds a result string with an error list. isUpdated and isValid match "Updated" and "Valid"
 * exactly, so "updated" gives false.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDResult {
    private static final String UPDATED = "Updated";
    private static final String VALID = "Valid";

    public String result;
    public String[] errors;

    public boolean isUpdated() {
        return UPDATED.equals(this.result);
    }
    public boolean isValid() { return VALID.equals(this.result); }
}
