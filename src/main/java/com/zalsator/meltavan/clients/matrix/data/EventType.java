/*
 * Lists Matrix event type strings, with helpers that test a given type against them. The class
 * cannot be instantiated.
 */
package com.zalsator.meltavan.clients.matrix.data;

public final class EventType {
    public static final String RECEIPT = "m.receipt";
    public static final String ROOM_ALIAS = "m.room.aliases";
    public static final String ROOM_AVATAR = "m.room.avatar";
    public static final String ROOM_CREATE = "m.room.create";
    public static final String ROOM_HISTORY_VISIBILITY = "m.room.history_visibility";
    public static final String ROOM_JOIN_RULES = "m.room.join_rules";
    public static final String ROOM_MEMBER = "m.room.member";
    public static final String ROOM_MESSAGE = "m.room.message";
    public static final String ROOM_REDACTION = "m.room.redaction";
    public static final String ROOM_NAME = "m.room.name";
    public static final String ROOM_POWER_LEVELS = "m.room.power_levels";
    public static final String ROOM_TOPIC = "m.room.topic";
    /* Space events */
    public static final String SPACE_CHILD = "m.space.child";
    public static final String SPACE_PARENT = "m.space.parent";

    private EventType() { }

    /**
     * The constant is the receiver of equals, so a null eventType returns false instead of
     * throwing. The same holds for the two helpers below.
     */
    public static boolean isRoomMessage(String eventType) {
        return ROOM_MESSAGE.equals(eventType);
    }

    public static boolean isRoomRedaction(String eventType) {
        return ROOM_REDACTION.equals(eventType);
    }

    public static boolean isRoomMember(String eventType) {
        return ROOM_MEMBER.equals(eventType);
    }

    /**
     * Only the name, topic, avatar and space-child types return true, so m.room.message and
     * m.room.member both return false. Unlike the helpers above, switching on a null String throws
     * a NullPointerException.
     */
    public static boolean isRoomEvent(String eventType) {
        switch (eventType) {
            case ROOM_NAME:
            case ROOM_TOPIC:
            case ROOM_AVATAR:
            case SPACE_CHILD:
                return true;
            default:
                return false;
        }
    }
}
