// Stands in for the suspend block of kotlinx-coroutines-rx3's rxCompletable: run in a coroutine scope; its end completes the completable.
package roomrx;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public interface CompletableBlock extends Function2<CoroutineScope, Continuation<Unit>, Object> {
}
