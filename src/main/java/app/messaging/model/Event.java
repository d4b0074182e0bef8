/*
 * Message event kinds, each with a fixed integer code from 0 to 2 returned by getCode.
 */
package app.messaging.model;

import encoding.CodedEnum;

public enum Event implements CodedEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final int code;

    private Event(int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return this.code;
    }

}
