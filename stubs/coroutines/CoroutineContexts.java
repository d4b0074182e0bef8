// Stands in for kotlinx.coroutines' newCoroutineContext under another name; hands on to the served one.
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineContextKt;

public final class CoroutineContexts {
    private CoroutineContexts() {
    }

    /** The context a new coroutine runs in: the original with the added context (and, when debugging, an id). */
    public static CoroutineContext newContext(CoroutineContext original, CoroutineContext added, boolean isNewCoroutine) {
        return CoroutineContextKt.newCoroutineContext(original, added);
    }
}
