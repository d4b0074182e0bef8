/*
 * Runs one of eleven background jobs picked by kind. Each job reads target and arg as the types
 * its branch casts them to, and each returns its own kind of result, for example place
 * predictions, a reschedule flag for a work run, serialised bytes, a PNG screenshot, a
 * service-start code or a list of alert detail rows. Pairing a kind with the wrong types fails at
 * the cast with ClassCastException. Branches share no state with each other; all state lives in
 * the objects passed in, such as the view model, the work task with its DAOs, and the messaging
 * singleton.
 */
package app.dispatch.ui

import app.dispatch2.ItemPair
import app.dispatch2.ItemTypeKey
import app.dispatch2.LabeledItem
import app.dispatch2.ValueItem
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.telephony.PhoneNumberUtils
import android.util.Log
import android.util.Pair
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.common.util.concurrent.w_2
import com.zalsator.meltavan.data.models.CadAlert
import com.zalsator.meltavan.data.models.CallerLocation
import com.zalsator.meltavan.data.models.PoiDetails
import com.zalsator.meltavan.ui.alert.CadAlertOtherFragment
import com.zalsator.meltavan.ui.map.LocationBias
import com.zalsator.meltavan.ui.map.PoiIcon
import app.diagnostics.SupportDiagnostics
import io.sentry.android.core.ScreenshotEventProcessor
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.g0_2
import io.sentry.android.core.i0_2
import io.sentry.android.core.p0_2
import io.sentry.c4_2
import io.sentry.c5_2
import io.sentry.clientreport.b_2
import io.sentry.e1_2
import io.sentry.g4_2
import io.sentry.g6_2
import io.sentry.m6_2
import io.sentry.q4_2
import io.sentry.z4_2
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.OutputStreamWriter
import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import app.alerts.MapUtils
import messaging.ViewModelProvider
import androidx.legacy.content.WakefulBroadcastReceiver as WakefulServiceStarter
import org.me.edispatchesapp.R
import app.helpers.AppUtils
import androidx.work.ListenableWorker.Result.Retry as RetryWorkerResult
import androidx.work.ListenableWorker.Result.Success as SuccessWorkerResult
import androidx.work.Logger as WorkLogger
import app.coroutines.FailureResult
import app.coroutines.ListUtils
import app.coroutines.RetryResult
import app.coroutines.SuccessResult
import app.coroutines.SuspendTask
import app.coroutines.WorkResult
import app.coroutines.WorkRunnerTag
import app.colors.WorkStateUtils

/**
 * Callable that runs one of several background jobs, selected by [kind],
 * on the [target] and [arg] it was created with.
 */
class BackgroundWorkCallable(val kind: Int,
                             val target: Any?,
                             val arg: Any?) : Callable<Any?> {
    /**
     * Every branch casts target and arg without a check, so the caller must pair each kind with
     * the types its branch expects. Branches 3 to 6 and 8 can leave through a return from inside a
     * use block; the other branches yield the value of their when branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun call(): Any? {
        return when (kind) {
            // Builds an autocomplete request from the view model's session token and the query,
            // waits for it, and maps each prediction to LabeledStrings of place id, primary text
            // and secondary text. Any failure gives back the empty list instead of throwing.
            0 -> {
                val viewModel = target as PlaceSearchViewModel
                val query = arg as String
                val places: MutableList<LabeledStrings> = ArrayList()
                val builder = FindAutocompletePredictionsRequest.builder()
                        .setSessionToken(viewModel.sessionToken)
                        .setQuery(query.toString())
                // When viewModel.repository is null, the request carries no location bias at all.
                val bias = viewModel.repository
                if (bias != null) {
                    val location = bias.location
                    // Alert-based bias uses the smaller box: 2000 instead of 7000 for any other
                    // bias type, each passed as the radius to MapUtils.boundsAround around the
                    // same location.
                    val radius = if (bias.bias == LocationBias.Type.ALERT) 2000.0 else 7000.0
                    val bounds = MapUtils.boundsAround(location, radius)
                    builder.setLocationBias(RectangularBounds.newInstance(bounds))
                }
                val countryCode = viewModel.countryCode
                // The country filter is set only when c_2.u returns false for the code; otherwise
                // predictions are not limited by country.
                if (!c_2.u(countryCode)) {
                    builder.setCountries(countryCode)
                }
                val request = builder.build()
                // The request goes out through the view model's placesClient, and the task it
                // returns is only inspected after the wait below.
                val task = viewModel.placesClient.findAutocompletePredictions(request)
                try {
                    // w_2.d gets the task and a 10 second limit. These four failures are logged or
                    // absorbed but never rethrown, so control reaches the isSuccessful check in
                    // each of those cases.
                    w_2.d(task, 10L, TimeUnit.SECONDS)
                } catch (e: ExecutionException) {
                    SupportDiagnostics.logThrowable(e)
                } catch (e: TimeoutException) {
                    SupportDiagnostics.logThrowable(e)
                } catch (e: CancellationException) {
                    SupportDiagnostics.logThrowable(e)
                } catch (e: InterruptedException) {
                    // Interruption is not logged; the flag is set again so code further up this
                    // thread can still see it was interrupted.
                    Thread.currentThread().interrupt()
                }
                // A task that failed, was cancelled or had not finished by the end of the wait is
                // not successful, so the empty list comes back.
                if (task.isSuccessful) {
                    val result = task.result as FindAutocompletePredictionsResponse?
                    if (result != null) {
                        for (prediction in result.autocompletePredictions) {
                            // Passing null to getPrimaryText and getSecondaryText asks for text
                            // without highlight styling, and toString drops any spans.
                            places.add(LabeledStrings(prediction.placeId,
                                    prediction.getPrimaryText(null).toString(),
                                    prediction.getSecondaryText(null).toString())
                            )
                        }
                    }
                }
                places
            }
            // Fills a marker option object for one point of interest. Its position comes from the
            // poi, and its bitmap, anchor pair and z index all come from the PoiIcon chosen by the
            // poi's typeId. Whether the poi is in service changes the bitmap.
            1 -> {
                val context = target as Context
                val details = arg as PoiDetails
                val poi = details.poi
                val poiIcon = PoiIcon.getPoiIcon(poi.typeId)
                val opt = l7.e_2()
                opt.setPosition(poi.position)
                opt.t = poiIcon.getMarkerBitmap(
                        context,
                        poi.isInService,
                        false
                )
                opt.u = poiIcon.anchorU
                opt.v = poiIcon.anchorV
                opt.D = poiIcon.zIndex
                opt
            }
            // Handles the outcome of one work run and yields whether the spec was put back for a
            // later attempt. A SuccessResult carries the worker's output, which is sorted below
            // into success, retry or failure; FailureResult and RetryResult are handled further
            // down.
            2 -> {
                val result = target as WorkResult
                val task = arg as SuspendTask
                val id: String = task.workSpecId
                val workSpecDao = task.workSpecDao
                var rescheduled = false
                // Work states: 0 none, 1 enqueued, 2 running, 3 succeeded, 5 blocked
                if (result is SuccessResult) {
                    val output = result.result
                    // The state is read once here, and every decision below for this id uses this
                    // snapshot.
                    val state = workSpecDao.getState(id)
                    val progressDao = task.workDatabase.workProgressDao()
                    val statement = progressDao.deleteStatement
                    val workDatabase = progressDao.db
                    val parentSpan = c4_2.d()
                    val bgSpan = parentSpan?.t("db.sql.room",
                            "androidx.work.impl.model.WorkProgressDao")
                    // Throws if a suspending Room transaction is active on this thread, because
                    // the blocking transaction below must not nest inside one. Each span call is
                    // skipped when c4_2.d() returns null.
                    workDatabase.assertNotSuspendingTransaction()
                    // The progress row for this id is deleted in its own transaction whatever the
                    // state turns out to be. The outer finally returns the acquired statement even
                    // if the delete throws.
                    val deleteStmt = statement.acquire()
                    deleteStmt.bindString(1, id)
                    try {
                        workDatabase.beginTransaction()
                        try {
                            deleteStmt.executeUpdateDelete()
                            // Without setTransactionSuccessful, endTransaction would roll the
                            // delete back.
                            workDatabase.setTransactionSuccessful()
                            bgSpan?.a(m6_2.OK)
                        } finally {
                            workDatabase.endTransaction()
                            bgSpan?.i()
                        }
                    } finally {
                        statement.release(deleteStmt)
                    }
                    // State 0 skips all handling, which leaves rescheduled false. State 2 sorts
                    // the worker output. Any other state that is not finished gets rescheduled.
                    if (state != 0) {
                        if (state == 2) {
                            val runResult = task.workerRunState
                            val workerClassName: String = task.workerClassName
                            if (output is SuccessWorkerResult) {
                                WorkLogger.get().debug(WorkRunnerTag.TAG,
                                        ("Worker result SUCCESS for $workerClassName"))
                                // A stop recorded on the run state takes precedence over the
                                // success, so neither output nor dependents are written.
                                if (runResult.isStopped) {
                                    task.onStopped()
                                } else {
                                    // Stores state 3 and the output data, then walks every spec
                                    // that depends on this id.
                                    workSpecDao.setState(3, id)
                                    workSpecDao.setOutput(id, output.outputData)
                                    // One timestamp is taken before the loop, so every dependent
                                    // enqueued in this pass gets the same last enqueue time.
                                    val currentTimeMillis = System.currentTimeMillis()
                                    val dependencyDao = task.dependencyRepository
                                    val idsToEnqueue = dependencyDao.getDependentIds(id)
                                    for (joinedId in idsToEnqueue) {
                                        val joinedState = workSpecDao.getState(joinedId)
                                        // Only dependents in state 5 are considered; a dependent
                                        // in any other state is left untouched.
                                        if (joinedState == 5) {
                                            // Enqueue a blocked dependent once all of its
                                            // prerequisites have succeeded.
                                            val dependencyDb = dependencyDao.db
                                            val dependencyParentSpan = c4_2.d()
                                            val dependencySpan = dependencyParentSpan?.t("db.sql.room",
                                                    "androidx.work.impl.model.DependencyDao")
                                            // The query binds joinedId and counts its prerequisite
                                            // rows whose spec is in a state other than 2. It
                                            // yields 1 when that count is 0 and 0 otherwise.
                                            val prerequisiteQuery = c_2.a(1,
                                                    "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)")
                                            prerequisiteQuery.bindString(1, joinedId)
                                            dependencyDb.assertNotSuspendingTransaction()
                                            val cursor = w3_2.C(dependencyDb, prerequisiteQuery, false)
                                            val hasDependencies = try {
                                                // An empty cursor counts as false, so the dependent
                                                // stays in state 5. The finally closes the cursor,
                                                // ends the span and releases the query even if
                                                // reading throws.
                                                cursor.moveToFirst() && cursor.getInt(0) != 0
                                            } finally {
                                                cursor.close()
                                                dependencySpan?.i()
                                                prerequisiteQuery.release()
                                            }
                                            // A true answer moves the dependent to state 1 and
                                            // stamps it with the shared time.
                                            if (hasDependencies) {
                                                WorkLogger.get().debug(WorkRunnerTag.TAG,
                                                        "Setting status to enqueued for $joinedId")
                                                workSpecDao.setState(1, joinedId)
                                                workSpecDao.setLastEnqueueTime(currentTimeMillis,
                                                        joinedId)
                                            }
                                        }
                                    }
                                }
                                // Success never counts as rescheduled, whether or not the run was
                                // stopped.
                                rescheduled = false
                            } else if (output is RetryWorkerResult) {
                                WorkLogger.get().debug(WorkRunnerTag.TAG,
                                        ("Worker result RETRY for $workerClassName"))
                                // A RETRY output passes -256 to task.reschedule and is reported as
                                // rescheduled.
                                task.reschedule(-256)
                                rescheduled = true
                            } else {
                                WorkLogger.get().debug(WorkRunnerTag.TAG,
                                        ("Worker result FAILURE for $workerClassName"))
                                // As with success, a stop on the run state turns the failure into
                                // onStopped; otherwise the whole output goes to onFailure.
                                if (runResult.isStopped) {
                                    task.onStopped()
                                } else {
                                    task.onFailure(output)
                                }
                                rescheduled = false
                            }
                        } else if (!WorkStateUtils.isFinished(state)) {
                            task.reschedule(-512)
                            rescheduled = true
                        }
                    }
                } else if (result is FailureResult) {
                    // The failure's payload goes straight to onFailure without reading the stored
                    // state, and the branch yields false.
                    task.onFailure(result.result)
                } else if (result is RetryResult) {
                    // A RetryResult first checks the stored state. State 0 or a finished state
                    // leaves the spec alone and yields false.
                    val runAttemptCount = result.stopReason
                    val currentState = workSpecDao.getState(id)
                    if (currentState == 0 || WorkStateUtils.isFinished(currentState)) {
                        WorkLogger.get().warning(WorkRunnerTag.TAG,
                                "Status for " + id + " is " + WorkStateUtils.stateName(currentState) +
                                        " ; not doing any work")
                        rescheduled = false
                    } else {
                        WorkLogger.get().warning(WorkRunnerTag.TAG,
                                "Status for " + id + " is " + WorkStateUtils.stateName(currentState) +
                                        "; not doing any work and rescheduling for later execution")
                        // Otherwise the spec goes back to state 1, the stopReason value is stored
                        // through setStopReason, and markWorkSpecScheduled gets -1L for this id;
                        // the branch then yields true.
                        workSpecDao.setState(1, id)
                        workSpecDao.setStopReason(runAttemptCount, id)
                        workSpecDao.markWorkSpecScheduled(-1L, id)
                        rescheduled = true
                    }
                } else {
                    // Any other WorkResult type ends the call with NoWhenBranchMatchedException.
                    throw NoWhenBranchMatchedException()
                }
                rescheduled
            }
            // Kinds 3 to 6 differ only in the type arg is cast to before e1_2.e writes it. Each
            // branch encodes through q4_2.d into an in-memory stream and returns the bytes
            // straight out of call.
            3 -> {
                ByteArrayOutputStream().use { output ->
                    BufferedWriter(OutputStreamWriter(output, q4_2.d)).use { writer ->
                        (target as e1_2).e(
                                arg as g6_2, writer)
                        return output.toByteArray()
                    }
                }
            }
            // Same as kind 3, with arg cast to g4_2.
            4 -> {
                ByteArrayOutputStream().use { output ->
                    BufferedWriter(OutputStreamWriter(output, q4_2.d)).use { writer ->
                        (target as e1_2).e(
                                arg as g4_2, writer)
                        return output.toByteArray()
                    }
                }
            }
            // Same as kind 3, with arg cast to b_2.
            5 -> {
                ByteArrayOutputStream().use { output ->
                    BufferedWriter(OutputStreamWriter(output, q4_2.d)).use { writer ->
                        (target as e1_2).e(
                                arg as b_2, writer)
                        return output.toByteArray()
                    }
                }
            }
            // Same as kind 3, with arg cast to c5_2.
            6 -> {
                ByteArrayOutputStream().use { output ->
                    BufferedWriter(OutputStreamWriter(output, q4_2.d)).use { writer ->
                        (target as e1_2).e(
                                arg as c5_2, writer)
                        return output.toByteArray()
                    }
                }
            }
            7 -> {
                // Passes the q field of the g0_2 target, together with the options, to i0_2.c; the
                // branch yields whatever that call returns.
                val context = (target as g0_2).q
                val options = arg as SentryAndroidOptions
                i0_2.c(context, options)
            }
            // Turns a screenshot bitmap into PNG bytes. It returns null when the bitmap is already
            // recycled, when compression produces nothing, or when compression throws.
            8 -> {
                val processor = target as ScreenshotEventProcessor
                val bitmap = arg as Bitmap
                // The processor keeps its options to itself; they are Sentry's options once it is initialised.
                val logger = io.sentry.Sentry.getCurrentHub().options.logger
                if (!bitmap.isRecycled) {
                    try {
                        ByteArrayOutputStream().use { output ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 0, output)
                            // The bitmap is recycled as soon as compress returns, whether or not
                            // any bytes came out, so the caller must not draw or reuse it
                            // afterwards.
                            bitmap.recycle()
                            // An empty stream leaves nothing to attach; the branch logs at debug
                            // level and falls through to null.
                            if (output.size() > 0) {
                                return output.toByteArray()
                            }
                            logger.log(z4_2.DEBUG,
                                    "Screenshot is 0 bytes, not attaching the image.")
                        }
                    } catch (t: Throwable) {
                        // Any throwable raised inside the try, including one from recycle or
                        // toByteArray, is logged and swallowed, so the branch yields null.
                        logger.log(z4_2.ERROR, "Compressing bitmap failed.", t)
                    }
                }
                null
            }
            // Queues the incoming message intent and starts the app's messaging service to handle
            // it. It yields -1 when the start succeeds, and 404, 401 or 402 for the three failure
            // paths below.
            9 -> {
                val context = target as Context
                val intent = arg as Intent
                var result: Int = -1
                val msgProcessor: ViewModelProvider = ViewModelProvider.getInstance()
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                (msgProcessor.pendingIntents as ArrayDeque<Intent>).offer(intent)
                // The service intent is limited to this app's package, so the action resolves only
                // among the app's own services.
                val serviceIntent = Intent("com.google.firebase.MESSAGING_EVENT")
                serviceIntent.setPackage(context.packageName)

                var targetService: String? = null
                // The resolved class name is cached on the shared ViewModelProvider instance. The
                // lock lets only one thread resolve and store it, and later calls reuse the cached
                // name without asking the package manager again.
                synchronized(msgProcessor) {
                    targetService = msgProcessor.targetService as String?
                    if (targetService == null) {
                        val resolveInfo =
                                context.packageManager.resolveService(serviceIntent, 0)
                        if (resolveInfo != null) {
                            val serviceInfo = resolveInfo.serviceInfo
                            if (serviceInfo != null) {
                                // A service in another package, or one with no class name, is not
                                // cached, so resolution runs again on the next call; the intent is
                                // still sent with only the package set.
                                if (context.packageName != serviceInfo.packageName ||
                                        serviceInfo.name == null) {
                                    p0_2.c(
                                            "FirebaseMessaging",
                                            ("Error resolving target intent service, skipping classname enforcement. " +
                                                    "Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name))
                                } else if (serviceInfo.name.startsWith(".")) {
                                    // A leading dot marks a class name relative to the package
                                    msgProcessor.targetService = context.packageName + serviceInfo.name
                                    // For example, package com.example.app with service name
                                    // .MyService stores com.example.app.MyService. The local copy
                                    // is read back from the cache so the two agree.
                                    targetService = msgProcessor.targetService as String?
                                } else {
                                    msgProcessor.targetService = serviceInfo.name
                                    targetService = msgProcessor.targetService as String?
                                }
                            } else {
                                // A missing service info and a failed resolve both leave the cache
                                // empty, and the intent is sent by package alone.
                                p0_2.c(
                                        "FirebaseMessaging",
                                        "Failed to resolve target intent service, skipping classname enforcement")
                            }
                        } else {
                            p0_2.c(
                                    "FirebaseMessaging",
                                    "Failed to resolve target intent service, skipping classname enforcement")
                        }
                    }
                }

                // Once a class name is known, the intent becomes explicit to that one class inside
                // this package.
                if (targetService != null) {
                    if (Log.isLoggable(
                            "FirebaseMessaging",
                            Log.DEBUG)) {
                        Log.d("FirebaseMessaging",
                                "Restricting intent to a specific service: $targetService")
                    }
                    serviceIntent.setClassName(context.packageName, targetService!!)
                }

                try {
                    var componentName: ComponentName?
                    if (msgProcessor.hasWakeLockPermission(context)) {
                        componentName = WakefulServiceStarter.startWakefulService(
                                context, serviceIntent)
                    } else {
                        componentName = context.startService(serviceIntent)
                        Log.d("FirebaseMessaging",
                                "Missing wake lock permission, service start may be delayed")
                    }
                    // A null component means no matching service was found. The result then
                    // becomes 404, while -1 is kept for a service that started.
                    if (componentName == null) {
                        p0_2.c(
                                "FirebaseMessaging",
                                "Error while delivering the message: ServiceIntent not found.")
                        result = 404
                    }
                } catch (e: SecurityException) {
                    p0_2.d(
                            "FirebaseMessaging",
                            "Error while delivering the message to the serviceIntent",
                            e)
                    // A SecurityException from either start call is logged with its stack trace
                    // and gives 401.
                    result = 401
                } catch (e: IllegalStateException) {
                    p0_2.c(
                            "FirebaseMessaging",
                            "Failed to start service while in background: $e")
                    // An IllegalStateException, which Android raises when a background app may not
                    // start a service, gives 402.
                    result = 402
                }
                result
            }
            else -> {
                // Builds the detail rows for one alert. For each category name, a header row keyed
                // by the section title is added, followed by one labelled row per filled field. A
                // section with no rows gets no header, and a null fragment context yields an empty
                // list.
                val items: MutableList<ItemPair> = ArrayList()
                val ownerFragment = target as CadAlertOtherFragment
                val alertInfo = arg as Pair<*, *>
                val alert = alertInfo.first as CadAlert
                // The caller location may be null, and only the caller section reads it.
                val caller = alertInfo.second as CallerLocation?
                val context = ownerFragment.context
                if (context != null) {
                    // AppUtils.getCadCategories decides which sections appear and in what order; a
                    // name listed twice adds its section twice.
                    val categories = AppUtils.getCadCategories(context) as List<String>
                    for (category: String in categories) {
                        when (category) {
                            "location" -> {
                                val rows: MutableList<ItemPair> = ArrayList()
                                // Latitude and longitude are checked only for null and shown
                                // through toString. Each text field below is skipped whenever
                                // c_2.u returns true for it.
                                if (alert.latitude != null) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_latitude, context, alert.latitude.toString())))
                                }
                                if (alert.longitude != null) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_longitude, context, alert.longitude.toString())))
                                }
                                if (!c_2.u(alert.commonName)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_common_name, context, alert.commonName)))
                                }
                                if (!c_2.u(alert.streetAddress)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_street, context, alert.streetAddress)))
                                }
                                if (!c_2.u(alert.intersection)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_intersection, context, alert.intersection)))
                                }
                                if (!c_2.u(alert.unit)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_unit, context, alert.unit)))
                                }
                                if (!c_2.u(alert.city)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_city, context, alert.city)))
                                }
                                if (!c_2.u(alert.state)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_state, context, alert.state)))
                                }
                                if (!c_2.u(alert.hwyMarker)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_hwy_marker, context, alert.hwyMarker)))
                                }
                                if (!c_2.u(alert.crossStreets)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_cross_street, context, alert.crossStreets)))
                                }
                                if (!c_2.u(alert.venue)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_venue, context, alert.venue)))
                                }
                                if (!c_2.u(alert.ramp)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_ramp, context, alert.ramp)))
                                }
                                // The header goes in before the rows, and only when at least one
                                // row exists, so an alert with none of these fields shows no
                                // location section.
                                if (ListUtils.isNotEmpty(rows)) {
                                    items.add(ItemPair(ItemTypeKey(R.string.title_location)))
                                    items.addAll(rows)
                                }
                            }
                            "dispatch" -> {
                                // Call data follows the same pattern: each filled field becomes a
                                // row under the dispatch header.
                                val rows: MutableList<ItemPair> = ArrayList()
                                if (!c_2.u(alert.callTime)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_call_time, context, alert.callTime)))
                                }
                                if (!c_2.u(alert.incidentNumber)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_incident_no, context, alert.incidentNumber)))
                                }
                                if (!c_2.u(alert.narrative)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_narrative, context, alert.narrative)))
                                }
                                if (!c_2.u(alert.priority)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_priority, context, alert.priority)))
                                }
                                if (!c_2.u(alert.responseLevelCode)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_response_level, context, alert.responseLevelCode)))
                                }
                                if (!c_2.u(alert.serviceCallType)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_service_call_type, context, alert.serviceCallType)))
                                }
                                if (!c_2.u(alert.severity)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_severity, context, alert.severity)))
                                }
                                if (!c_2.u(alert.callId)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_call_id, context, alert.callId)))
                                }
                                if (ListUtils.isNotEmpty(rows)) {
                                    items.add(ItemPair(ItemTypeKey(R.string.title_dispatch)))
                                    items.addAll(rows)
                                }
                            }
                            "local" -> {
                                // Local area fields are collected the same way under the local
                                // header.
                                val rows: MutableList<ItemPair> = ArrayList()
                                if (!c_2.u(alert.area)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_area, context, alert.area)))
                                }
                                if (!c_2.u(alert.district)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_district, context, alert.district)))
                                }
                                if (!c_2.u(alert.mapBookPage)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_map_book, context, alert.mapBookPage)))
                                }
                                if (!c_2.u(alert.quadrant)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_quadrant, context, alert.quadrant)))
                                }
                                if (!c_2.u(alert.section)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_cad_section, context, alert.section)))
                                }
                                if (!c_2.u(alert.grid)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_grid, context, alert.grid)))
                                }
                                if (!c_2.u(alert.beat)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_beat, context, alert.beat)))
                                }
                                if (ListUtils.isNotEmpty(rows)) {
                                    items.add(ItemPair(ItemTypeKey(R.string.title_local)))
                                    items.addAll(rows)
                                }
                            }
                            "contact" -> {
                                // Contact address and phone form their own section; the contact
                                // phone is read again by the caller section.
                                val rows: MutableList<ItemPair> = ArrayList()
                                if (!c_2.u(alert.contactAddress)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_address, context, alert.contactAddress)))
                                }
                                if (!c_2.u(alert.contactPhone)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_phone, context, alert.contactPhone)))
                                }
                                if (ListUtils.isNotEmpty(rows)) {
                                    items.add(ItemPair(ItemTypeKey(R.string.title_contact)))
                                    items.addAll(rows)
                                }
                            }
                            "message" -> {
                                val rows: MutableList<ItemPair> = ArrayList()
                                if (!c_2.u(alert.from)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_from, context, alert.from)))
                                }
                                if (!c_2.u(alert.subject)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_subject, context, alert.subject)))
                                }
                                if (!c_2.u(alert.original)) {
                                    // The original field is shown under the body label.
                                    rows.add(ItemPair(LabeledItem(R.string.title_body, context, alert.original)))
                                }
                                if (ListUtils.isNotEmpty(rows)) {
                                    items.add(ItemPair(ItemTypeKey(R.string.title_message)))
                                    items.addAll(rows)
                                }
                            }
                            "alert" -> {
                                // Alert nature, description, station, complaint and mutual aid
                                // fields form the alert section.
                                val rows: MutableList<ItemPair> = ArrayList()
                                if (!c_2.u(alert.emergencyNature)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_nature, context, alert.emergencyNature)))
                                }
                                if (!c_2.u(alert.description)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_description, context, alert.description)))
                                }
                                if (!c_2.u(alert.station)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_station, context, alert.station)))
                                }
                                if (!c_2.u(alert.chiefComplaint)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_chief_complaint, context, alert.chiefComplaint)))
                                }
                                if (!c_2.u(alert.mutualAidNeeded)) {
                                    rows.add(ItemPair(LabeledItem(R.string.title_mutual_aid_needed, context, alert.mutualAidNeeded)))
                                }
                                if (ListUtils.isNotEmpty(rows)) {
                                    items.add(ItemPair(ItemTypeKey(R.string.title_alert)))
                                    items.addAll(rows)
                                }
                            }
                            "caller" -> {
                                val rows: MutableList<ItemPair> = ArrayList()
                                // When the alert is redacting info, no caller rows are built, so
                                // the whole caller section, header included, is left out.
                                if (!alert.isRedactingInfo) {
                                    // A missing name or number falls back to the unavailable
                                    // string, so a non-redacted alert always shows both rows.
                                    val name = if (caller != null && !c_2.u(caller.name)) caller.name else ownerFragment.getString(R.string.action_unavailable)
                                    rows.add(ItemPair(LabeledItem(R.string.title_name, context, name)))
                                    // Numbers are formatted by PhoneNumberUtils.formatNumber using
                                    // US rules.
                                    val number = if (caller != null && !c_2.u(caller.phoneNumber)) PhoneNumberUtils.formatNumber(caller.phoneNumber, "US") else ownerFragment.getString(R.string.action_unavailable)
                                    rows.add(ItemPair(LabeledItem(R.string.title_phone, context, number)))
                                    // A third row explains the source. The empty-caller note is
                                    // added when the alert has no contact phone; otherwise the
                                    // provider note is added only when the caller record has a
                                    // name or a number. With a contact phone and no caller data,
                                    // no note is added.
                                    if (c_2.u(alert.contactPhone)) {
                                        rows.add(ItemPair(ValueItem(R.string.descr_empty_911_caller)))
                                    } else if (caller != null &&
                                            (!c_2.u(caller.phoneNumber) || !c_2.u(caller.name))) {
                                        rows.add(ItemPair(ValueItem(R.string.descr_provided_by_rapidsos)))
                                    }
                                }
                                if (ListUtils.isNotEmpty(rows)) {
                                    items.add(ItemPair(ItemTypeKey(R.string.title_911_caller)))
                                    items.addAll(rows)
                                }
                            }
                            "meltavan" -> {
                                val rows: MutableList<ItemPair> = ArrayList()
                                // The id row is always added, so this section always appears
                                // whenever its category is listed.
                                rows.add(ItemPair(LabeledItem(R.string.title_meltavan_id, context, alert.id.toString())))
                                if (!c_2.u(alert.messageTime)) {
                                    // The message time is inserted into a format string from
                                    // resources by String.format, which uses the default locale.
                                    val time = String.format(ownerFragment.getString(R.string.descr_message_time_fmt), alert.messageTime)
                                    rows.add(ItemPair(LabeledItem(R.string.title_message_time, context, time)))
                                }
                                if (ListUtils.isNotEmpty(rows)) {
                                    items.add(ItemPair(ItemTypeKey(R.string.title_meltavan_info)))
                                    items.addAll(rows)
                                }
                            }
                            else -> {
                                // An unrecognised name is reported and skipped, and the remaining
                                // categories are still processed.
                                SupportDiagnostics.logSentryWarning("unknown category: $category")
                            }
                        }
                    }
                }
                // Comes back empty when the context is null or when no section had any rows.
                items
            }
        }
    }
}
