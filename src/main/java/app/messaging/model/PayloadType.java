/*
 * Message payload kinds, each with a fixed integer code from 0 to 3 returned by getCode.
 */
package app.messaging.model;

import encoding.CodedEnum;

public enum PayloadType implements CodedEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    public final int code;

    private PayloadType(int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return this.code;
    }

}
