// Stands in for the suspend block of kotlinx-coroutines-rx3's rxSingle: run in a coroutine scope, its result is the single's value.
package roomrx;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public interface SingleBlock extends Function2<CoroutineScope, Continuation<Object>, Object> {
}
