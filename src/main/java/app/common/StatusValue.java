package app.common;

/**
 * The typing status the messaging screen shows, by its kind (the screen builds kind 14 for every
 * status it is given).
 */
public final class StatusValue {
    public final int kind;

    public StatusValue(int kind) {
        this.kind = kind;
    }
}
