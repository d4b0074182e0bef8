package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Null-safe checks and copies of collections.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** A list holding the item, or an empty list for null. */
    public static List listOf(Object item) {
        return item == null ? Collections.emptyList() : Collections.singletonList(item);
    }

    /** A copy the caller may change without touching the original. */
    public static ArrayList copyOf(List items) {
        return new ArrayList(items);
    }

    /** A copy that keeps the original's order. */
    public static LinkedHashSet copyOf(Set items) {
        return new LinkedHashSet(items);
    }

    /** True for null as well as for an empty collection. */
    public static boolean isEmpty(Collection items) {
        return items == null || items.isEmpty();
    }

    public static boolean isNotEmpty(Collection items) {
        return !isEmpty(items);
    }

    public static boolean hasItems(Collection items) {
        return !isEmpty(items);
    }
}
