/*
 * Carries the three name fields of a detector: nickname, publicName and detector.
 */
package com.zalsator.meltavan.data.models;

public class DetectorFts {
    // member
    public String nickname;

    public String publicName;

    public String detector;
}
