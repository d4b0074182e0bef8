// Stands in for Sentry's app start metrics (io.sentry.android.core.performance.AppStartMetrics) under its
// shortened name; hands on to the served one.
package io.sentry.android.core.performance

import android.app.Application

class f_2 private constructor(private val metrics: AppStartMetrics) {

    /** The span of Application.onCreate. */
    @JvmField
    val u = Span(metrics.applicationOnCreateTimeSpan)

    /** Watches the activities so the start can be told apart from a warm one. */
    fun f(application: Application) {
        metrics.registerLifecycleCallbacks(application)
    }

    /** One span of the start: its start and stop uptimes and its description. */
    class Span(private val span: TimeSpan) {
        /** Start uptime in milliseconds, 0 while not started. */
        val s: Long
            get() = span.startUptimeMs

        /** Stop uptime in milliseconds, 0 while not stopped. */
        var t: Long
            get() = if (span.hasStopped()) span.startUptimeMs + span.durationMs else 0L
            set(value) = span.setStoppedAt(value)

        var q: String?
            get() = span.description
            set(value) { span.description = value }

        /** Stamps the start uptime. */
        fun c(uptimeMillis: Long) = span.setStartedAt(uptimeMillis)
    }

    companion object {
        private val instance by lazy { f_2(AppStartMetrics.getInstance()) }

        @JvmStatic
        fun b(): f_2 = instance
    }
}
