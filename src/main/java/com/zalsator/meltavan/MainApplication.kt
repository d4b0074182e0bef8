/*
 * Sets up process-wide services inside onCreate, in a fixed order. It records start and end
 * uptimes on the object returned by f_2.b(), and builds the emoji lookup map and the match pattern
 * in EmojiManager while holding its lock. It then applies stored preferences to crash reporting,
 * debug logging and analytics, and calls ListUtils.initialize between the last two. Each of the
 * three preference reads defaults to true when the key was never written.
 */
package com.zalsator.meltavan

import android.app.Application
import android.os.SystemClock
import app.auth.AuthStore
import app.diagnostics.SupportDiagnostics
import app.troubleshoot.DiagnosticsHandler
import app.coroutines.ListUtils
import com.google.android.gms.internal.measurement.w0_2
import com.google.firebase.analytics.FirebaseAnalytics
import app.util2.b_2
import io.sentry.android.core.performance.f_2
import io.sentry.android.core.q_2
import io.sentry.android.core.v0_2
import io.sentry.c4_2
import io.sentry.config.a_2
import qc.EmojiManager
import z1.y_2

class MainApplication : Application(), b_2 {

    companion object {
        const val initialValue = 0
    }

    override fun onCreate() {
        // Record when Application.onCreate started for the app start metrics
        val startUptimeMillis = SystemClock.uptimeMillis()
        val appStartMetrics = f_2.b()
        val onCreateSpan = appStartMetrics.u
        // The start uptime is stored only while s is still 0L, so a value set earlier in the
        // process is not overwritten.
        if (onCreateSpan.s == 0L) {
            onCreateSpan.c(startUptimeMillis)
            appStartMetrics.f(this)
        }
        super.onCreate()
        a_2.c = DiagnosticsHandler(15)

        // Register the bundled emojis and build one pattern that matches any of them
        val emojiProvider = rc.b_2()
        val emojiMap = EmojiManager.a
        val emojiLock = EmojiManager.e
        // The lock is released in finally, so a thrown exception, including the empty-provider
        // check below, never leaves EmojiManager locked. EmojiManager's c, b, map and d are all
        // written while the lock is held.
        try {
            emojiLock.a.lock()
            EmojiManager.c = emojiProvider.a()
            EmojiManager.b = emojiProvider
            emojiMap.clear()
            val unicodes = ArrayList<String>(3000)
            emojiProvider.a()
            // Only the first 8 category entries of emojiProvider.a() are read. Each base emoji and
            // then each of its variants is put in the map under its a string and appended to
            // unicodes. A repeated string replaces the earlier map entry but appears twice in the
            // list.
            for (i in 0 until 8) {
                val emojis = emojiProvider.a()[i].a()
                for (j in 0 until emojis.size) {
                    val emoji = emojis[j] as rc.a_2
                    val unicode = emoji.a
                    val variants = emoji.e
                    emojiMap.put(unicode, emoji)
                    unicodes.add(unicode)
                    for (k in 0 until variants.size) {
                        val variant = variants[k] as rc.a_2
                        val variantUnicode = variant.a
                        emojiMap.put(variantUnicode, variant)
                        unicodes.add(variantUnicode)
                    }
                }
            }
            if (unicodes.isEmpty()) {
                throw IllegalArgumentException("Your EmojiProvider must at least have one category with at least one emoji.")
            }
            yd.c_2.B(unicodes, qc.b_2(de.a_2(2), 0))
            val pattern = StringBuilder(12000)
            // Each string is escaped so that regex metacharacters in it match literally, and the
            // pieces are joined with '|'. For ["x","y"] the builder ends as "\Qx\E|\Qy\E|", and
            // deleteCharAt drops the trailing '|'. Alternatives are tried left to right, so the
            // order that unicodes has after the call above decides which of two overlapping
            // sequences matches.
            for (i in 0 until unicodes.size) {
                pattern.append(Regex.escape(unicodes[i]))
                pattern.append('|')
            }
            EmojiManager.d = Regex(pattern.deleteCharAt(pattern.length - 1).toString())
        } finally {
            emojiLock.a.unlock()
        }

        // The io.sentry calls run only when automaticCrashReporting is true. The second one also
        // needs AuthStore.isSignedIn to be true.
        if (y_2.a(this).getBoolean("automaticCrashReporting", true)) {
            v0_2.b(this, q_2(3), DiagnosticsHandler(16))
            if (AuthStore.isSignedIn(this)) {
                c4_2.c().q(io.sentry.android.core.internal.gestures.c_2(this, 14))
            }
        }

        SupportDiagnostics.debugEnabled = y_2.a(this).getBoolean("debugLogEnabled", true)

        ListUtils.initialize(this)

        // Obtain the FirebaseAnalytics instance.
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val analyticsEnabled = y_2.a(this).getBoolean("analyticsEnabled", true)
        val measurement = mFirebaseAnalytics.a
        measurement.a(w0_2(measurement, analyticsEnabled))

        // Record when Application.onCreate finished
        val endUptimeMillis = SystemClock.uptimeMillis()
        val onCreateEndSpan = f_2.b().u
        if (onCreateEndSpan.t == 0L) {
            // The name is the runtime class name plus ".onCreate", for example
            // "com.zalsator.meltavan.MainApplication.onCreate". Like the start mark, it is set
            // only while t is still 0L.
            onCreateEndSpan.q = javaClass.name + ".onCreate"
            onCreateEndSpan.t = endUptimeMillis
        }
    }
}
