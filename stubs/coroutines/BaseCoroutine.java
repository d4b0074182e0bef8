// Stands in for kotlinx.coroutines' AbstractCoroutine under another name; the served AbstractCoroutine runs the coroutine (start).
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

public abstract class BaseCoroutine<T> extends AbstractCoroutine<T> {
    protected BaseCoroutine(CoroutineContext parentContext, boolean initParentJob, boolean active) {
        super(parentContext, initParentJob, active);
    }
}
