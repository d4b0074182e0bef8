package app.common

import kotlinx.coroutines.CompletableDeferred

/**
 * A request still waiting for its answer: whoever awaits the completion resumes once it is
 * completed (or cancelled).
 */
class PendingRequest {
    val completion: CompletableDeferred<Any?> = CompletableDeferred()
}
