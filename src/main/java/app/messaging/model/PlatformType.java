/*
 * Client platform kinds, each with a fixed integer code from 0 to 3 returned by getCode.
 */
package app.messaging.model;

import encoding.CodedEnum;

public enum PlatformType implements CodedEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int code;

    private PlatformType(int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return this.code;
    }

}
