/*
 * Holds one static, insertion-ordered set that is shared across the whole process.
 */
package preferences;

import java.util.LinkedHashSet;

public abstract class ListenerRegistry {
    public static final LinkedHashSet REGISTERED = new LinkedHashSet<>();
}
