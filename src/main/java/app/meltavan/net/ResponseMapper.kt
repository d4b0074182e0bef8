/*
 * Converts values for several callers, with the constructor's kind choosing which conversion the
 * one-argument apply performs. Kinds 0, 1 and 2 unwrap HTTP responses, kind 7 turns WorkManager
 * WorkInfoPojo rows into public WorkInfo objects, and the remaining kinds reshape lists. The
 * frame-id check a, the container factory create and the two-argument apply do not read kind, so
 * they behave the same on every instance.
 */
package app.meltavan.net

import a6.i

import android.app.ApplicationExitInfo
import android.content.res.Configuration

import componentcontainer.DependencyContainer as t_2

import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.zalsator.meltavan.clients.HttpException
import com.zalsator.meltavan.clients.matrix.data.EnabledData
import com.zalsator.meltavan.clients.matrix.data.FilterResponse
import com.zalsator.meltavan.clients.matrix.data.RoomMessagesResponse
import com.zalsator.meltavan.data.models.AccessControl
import com.zalsator.meltavan.data.models.PoiAttributeType

import app.dispatch.ui.ParcelState

import app.api.ApiResponse as p0_2

import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkInfo.PeriodicityInfo as d0_2
import androidx.work.WorkInfo as e0_2

import java.util.UUID

import app.dispatch2.PlaybackItem

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpec.WorkInfoPojo as o_2

public class ResponseMapper(@JvmField public val kind: Int) : functions.ActionCallback, androidx.arch.core.util.Function<Any?, Any?>, gd.b_2<Any?, Any?, Any?>, i, components.InstanceFactory {
    // Character codes of the frame ids "COMM" and "MLLT"; version 2 ids have only three characters.
    public override fun a(tag0: Int, tag1: Int, tag2: Int, tag3: Int, tag4: Int): Boolean {
        // A tag0 of 2 accepts the three-character id without checking the fourth code:
        // (2,67,79,77,0) matches, while (3,67,79,77,0) does not.
        if ((tag1 == 67 && tag2 == 79 && tag3 == 77 && (tag4 == 77 || tag0 == 2)) || (tag1 == 77 && tag2 == 76 && tag3 == 76 && (tag4 == 84 || tag0 == 2))) {
            return true
        }

        return false
    }

    public override fun apply(source: Any?): Any? {
        when (kind) {
            0 -> {
                // Kinds 0, 1 and 2 share these checks. A response whose a.isSuccessful is false
                // throws HttpException carrying the whole response. A null body throws
                // RuntimeException, so callers get either a value or an exception, never null.
                val response = source as p0_2<*>
                if (!response.a.isSuccessful) {
                    throw HttpException(response)
                } else {
                    val body: FilterResponse? = response.b as FilterResponse?
                    if (body === null) {
                        throw RuntimeException("empty body")
                    } else {
                        return body.filter_id
                    }
                }
            }
            1 -> {
                val res = source as p0_2<*>
                if (!res.a.isSuccessful) {
                    throw HttpException(res)
                } else {
                    val out: RoomMessagesResponse? = res.b as RoomMessagesResponse?
                    if (out === null)
                        throw RuntimeException("empty body")

                    return out
                }
            }
            2 -> {
                val apiResponse = source as p0_2<*>
                if (!apiResponse.a.isSuccessful) {
                    throw HttpException(apiResponse)
                } else {
                    val data: EnabledData? = apiResponse.b as EnabledData?
                    if (data === null) {
                        throw RuntimeException("empty body")
                    } else {
                        val enabled: Boolean? = data.enabled
                        // The result is inverted: a null or false enabled gives true, and true
                        // gives false.
                        return (enabled == null || !enabled)
                    }
                }
            }
            7 -> {
                // Kind 7 returns null for a null list. Otherwise it returns one WorkInfo per row,
                // in the same order.
                return (source as List<o_2>?)?.map { spec ->
                    val progress = spec.progress
                    // Only the first progress entry is used; an empty list falls back to Data.EMPTY.
                    val progressData: Data = if (!progress.isEmpty()) progress[0] else Data.EMPTY
                    // Throws IllegalArgumentException if spec.id is not a well-formed UUID.
                    val uuid: UUID = UUID.fromString(spec.id)
                    val state = spec.state
                    // Copies the tags so the WorkInfo does not share the spec's collection.
                    val tags = HashSet(spec.tags)
                    val output = spec.output
                    val attempts = spec.runAttemptCount
                    val generation = spec.generation
                    val constraints = spec.constraints
                    val initialDelay = spec.initialDelay
                    val interval = spec.intervalDuration
                    val periodInfo: d0_2?
                    if (interval != 0L) {
                        // A non-zero interval marks the work as periodic. For example, an interval
                        // of 900000 gives PeriodicityInfo(900000, flexDuration), and 0 gives null.
                        periodInfo = d0_2(interval, spec.flexDuration)
                    } else {
                        periodInfo = null
                    }
                    val currentState = spec.state
                    val nextRunTime: Long
                    // Only an enqueued state gets a computed next run time; every other state gets
                    // Long.MAX_VALUE.
                    if (currentState == WorkInfo.State.ENQUEUED) {
                        // backedOff is true once the work has at least one run attempt; the
                        // ENQUEUED test repeats the enclosing condition.
                        val backedOff: Boolean = currentState == WorkInfo.State.ENQUEUED && attempts > 0
                        val periodic: Boolean = interval != 0L
                        nextRunTime = WorkSpec.calculateNextRunTime(backedOff, attempts, spec.backoffPolicy, spec.backoffDelayDuration, spec.lastEnqueueTime, spec.periodCount, periodic, initialDelay, spec.flexDuration, interval, spec.nextScheduleTimeOverride)
                    } else {
                        nextRunTime = Long.MAX_VALUE
                    }
                    // The arguments are positional and must follow the WorkInfo constructor's
                    // parameter order.
                    e0_2(uuid, state, tags, output, progressData, attempts, generation, constraints, initialDelay, periodInfo, nextRunTime, spec.stopReason)
                }
            }
            22 -> {
                // Kind 22 is true when the list has any element. A null source throws, because the
                // cast is to a non-null List.
                return !(source as List<*>).isEmpty()
            }
            23 -> {
                val controls = source as List<AccessControl>
                // Presized to the input, and the output keeps the input order.
                val newList = ArrayList<ParcelState>(controls.size)
                for (control in controls) {
                    newList.add(ParcelState(control.subscriberId, control.subaccountId, control.subscriberName))
                }
                return newList
            }
            else -> {
                val items = source as List<PoiAttributeType>
                val map = HashMap<Any?, Any?>()
                for (item in items) {
                    // A repeated id keeps the last name: ids [1, 1] with names ["a", "b"] give
                    // {1="b"}.
                    map[item.id] = item.name
                }
                return map
            }
        }
    }

    override fun create(container: t_2): Any? {
        // Ignores kind and hands the container straight on.
        return FirebaseInstallationsRegistrar.a(container)
    }

    override fun apply(left: Any?, right: Any?): Any? {
        val uris = left as List<String>
        val photos = right as List<String>
        // All uris come first, then all photos. For example, uris [u1] and photos [p1, p2] give
        // [(u1,3), (p1,4), (p2,4)].
        val results = ArrayList<PlaybackItem>(photos.size + uris.size)
        for (uri in uris) {
            results.add(PlaybackItem(uri, 3))
        }
        for (photo in photos) {
            results.add(PlaybackItem(photo, 4))
        }
        return results
    }

    public companion object {
        @JvmStatic
        public fun getFontWeightAdjustment(configuration: Configuration): Int {
            // Configuration.fontWeightAdjustment exists only from API level 31.
            return configuration.fontWeightAdjustment
        }

        @JvmStatic
        public fun toApplicationExitInfo(src: Any?): ApplicationExitInfo? {
            // Null passes through as null, and any other type throws ClassCastException.
            return src as ApplicationExitInfo?
        }
    }
}
