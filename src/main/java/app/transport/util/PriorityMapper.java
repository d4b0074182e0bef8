package app.transport.util;

import app.transport.model.Priority;

/**
 * The number a priority is stored under in the event tables.
 */
public final class PriorityMapper {
    public static int toInt(Priority priority) {
        switch (priority) {
            case DEFAULT:
                return 0;
            case VERY_LOW:
                return 1;
            default:
                return 2;
        }
    }
}
