package base

import app.diagnostics.SupportDiagnostics
import io.reactivex.rxjava3.functions.Consumer

/**
 * Error callback of background refreshes whose failure the user need not see: the error is only
 * logged, and the next refresh tries again.
 */
object DefaultErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        SupportDiagnostics.logThrowable(error)
    }
}
