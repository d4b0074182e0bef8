/*
 * Holds the state of a suspended SuspendTask call: on resume it stores the result, sets the
 * label's highest bit and re-enters SuspendTask.execute with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendContinuation(val task: SuspendTask, completion: ContinuationImpl?) : ContinuationImpl(completion) {
   var delegate: SuspendTask? = null
   var result: Any? = null
   var label = 0

   public override fun invokeSuspend(result: Result<Any?>): Any? {
      this.result = result
      label = label or Int.MIN_VALUE
      return SuspendTask.execute(task, this)
   }
}
