/*
 * Holds one result string; the empty constructor allows creation before the field is filled.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDResultResponse {
    public String result;


    public EDResultResponse() {}
}
