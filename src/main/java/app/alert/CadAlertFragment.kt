/*
 * Shows one CAD alert: it fills the text views, response button, navigation row and map from a
 * CadAlert and reacts to media playback, map filters and POI taps. The view model is resolved in
 * onViewCreated, and its alertData observer is what drives bindAlert, so most other methods return
 * early or need non-null checks until that has run. Database reads and writes, geocoding, the
 * caller-layer task and the sync task run on the io or computation scheduler and deliver on the
 * main thread. Their observers are added to disposables, except the refresh poll, which is held in
 * refreshSubscription and stopped only through cancelSubscriptions.
 */
package app.alert

import app.observables.ObservableFlatMap
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import app.chat.ActionClickListener2
import app.dispatch2.ErrorSnackbars
import app.mainthread.MainScheduler
import com.bumptech.glide.c_2
import com.google.android.gms.maps.model.LatLng
import com.zalsator.meltavan.data.database.CacheDatabase_Impl
import com.zalsator.meltavan.data.models.CadAlert
import com.zalsator.meltavan.data.models.CadAlertMinimal
import com.zalsator.meltavan.data.models.CallerLocation
import com.zalsator.meltavan.data.models.Detector
import com.zalsator.meltavan.ui.UglyButton
import com.zalsator.meltavan.ui.map.LocationBias
import app.dispatch.ui.LocationBiasRequest
import app.dispatch.ui.MapFilter
import app.async.Call2
import app.async.Call2 as Observable
import app.async.Call2 as Single
import app.tasks.TaskCallable
import androidx.room.RoomDatabase as AppRoomDatabase
import androidx.appcompat.app.AppCompatActivity as HostActivity
import app.disposables.DisposableHelper
import app.coroutines.ListUtils
import app.sync.SyncTask
import java.util.Optional
import java.util.concurrent.TimeUnit
import app.callbacks.ActionCallbacks
import jd.d_2 as ObserverCallbacks
import app.db.DatabaseRx
import l7.d_2 as InfoItem
import md.e_2 as DataStream
import md.g_2 as StreamToSingle
import nd.PeekObservable
import nd.SourceSingle
import org.me.edispatchesapp.R
import app.meltavan.net.MultiStepCallback
import app.cache.schema.EntityLoader
import app.cache.schema.AlertResponseStatusUpdate
import app.cache.schema.CacheQueryFunction
import app.cache.schema.CadAlertDao
import app.cache.schema.ChatQuery
import app.cache.schema.DatabaseOpener
import app.cache.schema.ChatService
import app.cache.schema.SubaccountFeatureDao
import app.cache.schema.DatabaseQuery
import app.chat.sync.TaskDispatcher
import app.rx.Schedulers
import app.diagnostics.SupportDiagnostics
import actions.NoOpAction as NoOpConsumer
import app.dispatch2.ViewModelFactory
import za.ViewModelResolver

/**
 * Both the view fields and viewModel are null until onViewCreated, and many methods dereference
 * them with !!, so they must not run before the view exists.
 */
class CadAlertFragment : BaseAlertFragment(R.layout.fragment_cad_alert), Refreshable {

    @JvmField
    var esoReportButton: UglyButton? = null
    @JvmField
    var orgView: TextView? = null
    @JvmField
    var detailsView: TextView? = null
    @JvmField
    var timeView: TextView? = null
    @JvmField
    var dateView: TextView? = null
    @JvmField
    var natureView: TextView? = null
    @JvmField
    var locationView: TextView? = null
    @JvmField
    var allFieldsButton: UglyButton? = null
    @JvmField
    var liveStreamButton: UglyButton? = null
    /**
     * Handle of the repeating refresh poll; it is kept apart from disposables so that
     * startRefreshPolling can tell whether a poll is already live.
     */
    @JvmField
    var refreshSubscription: ObserverCallbacks? = null
    @JvmField
    var viewModel: CadAlertOtherViewModel? = null
    @JvmField
    var detector: Detector? = null
    /**
     * Keeps bindAlert from adding a second subaccount-feature observer each time the alert
     * re-emits; it is reset to false for every new view.
     */
    @JvmField
    var subaccountObserved = false
    /**
     * Set elsewhere; onStop unregisters mediaCallback from it and clears it, so the callback is
     * attached at most once per start.
     */
    @JvmField
    var mediaController: MediaControllerCompat? = null
    @JvmField
    val mediaCallback = PlaybackStateForwarder(this)
    companion object {
        const val DEFAULT_ALERT_ID = 0
    }

    override fun getScreenName(): String = "CadAlertFragment"

    override fun getCurrentLocation(): LatLng {
        // The loaded alert's location takes priority over the map camera.
        val model = viewModel
        if (model != null) {
            val alertData = model.alertData
            val alert: CadAlertMinimal? = if (alertData != null) alertData.value else null
            if (alert != null) {
                return alert.location
            }
        }
        // With no loaded alert, the map camera's center stands in. This requires googleMap to be
        // set.
        return googleMap!!.f().q
    }

    override fun cancelSubscriptions() {
        super.cancelSubscriptions()
        // The field is cleared only when it held a live subscription; an already-disposed one
        // stays, and startRefreshPolling's isDisposed check still lets polling start again.
        refreshSubscription?.let {
            if (!it.isDisposed) {
                DisposableHelper.dispose(it)
                refreshSubscription = null
            }
        }
    }

    fun onPlaybackStateChanged(playbackState: PlaybackStateCompat) {
        // The when has no else branch, so states such as buffering or connecting leave the
        // button's icon, listener and enabled state as they were.
        when (playbackState.state) {
            // While playing, the button becomes a stop control with listener variant 3; the
            // stopped branch below swaps in variant 4 and the stream icon.
            PlaybackStateCompat.STATE_PLAYING -> {
                SupportDiagnostics.logVerbose("CadAlertFragment onPlaybackStateChanged STATE_PLAYING")
                liveStreamButton!!.setIcon(R.drawable.ic_stop_outline)
                val liveStreamButton2 = liveStreamButton
                liveStreamButton2!!.setOnClickListener(app.alert.ActionClickListener2(this, 3))
                liveStreamButton!!.setEnabled(true)
            }

            PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_PAUSED -> {
                SupportDiagnostics.logVerbose("CadAlertFragment onPlaybackStateChanged STATE_STOPPED or STATE_PAUSED")
                liveStreamButton!!.setIcon(R.drawable.ic_stream)
                val liveStreamButton3 = liveStreamButton
                liveStreamButton3!!.setOnClickListener(app.alert.ActionClickListener2(this, 4))
                liveStreamButton!!.setEnabled(true)
            }

            // An error only shows the dialog; the button keeps whatever setup the last playing or
            // stopped state gave it.
            PlaybackStateCompat.STATE_ERROR -> {
                SupportDiagnostics.logVerbose("CadAlertFragment onPlaybackStateChanged STATE_ERROR")
                showStreamError()
            }
        }
    }

    override fun onFilterChanged(filter: MapFilter) {
        super.onFilterChanged(filter)
        // Filter changes that arrive while the fragment is inactive or before the view model
        // exists are dropped, and the markers keep their current visibility.
        if (isFragmentActive) {
            val model = viewModel
            if (model != null) {
                val callerMarker = model.callerLayer.marker
                callerMarker?.setVisible(filter.showMarkers)
                val poiLayer = model.poiLayer
                val showMarkers = filter.showMarkers
                // poiLayer.value must hold an ArrayList for these casts; the loop only runs when
                // the list has entries.
                if (ListUtils.isNotEmpty(poiLayer.value as ArrayList<*>)) {
                    for (item in poiLayer.value as ArrayList<InfoItem>) {
                        item.setVisible(showMarkers)
                    }
                }
            }
        }
    }

    fun bindAlert(cadAlert: CadAlert?) {
        val context = context
        // A null alert, a missing context or an inactive fragment leaves every view untouched,
        // because alertData can emit outside those states.
        if (context != null && isFragmentActive && cadAlert != null) {
            timeView!!.text = cadAlert.timeOfDay
            dateView!!.text = cadAlert.date
            detailsView!!.text = cadAlert.getDescription(context)
            orgView!!.text = cadAlert.org
            // Only inactive alerts set resumeReady to true.
            resumeReady = !cadAlert.isActive
            val nature = cadAlert.nature
            val natureText = if (c_2.u(nature)) getString(R.string.title_nature_unknown) else nature
            natureView!!.text = natureText
            // The location text is built by successive c_2.b calls with a newline separator, in
            // the order common name, street address, intersection, unit and highway marker.
            var locationText = c_2.b(c_2.b("", cadAlert.commonName, "\n"), cadAlert.streetAddress, "\n")
            // The intersection is only shown when there is no street address
            if (c_2.u(cadAlert.streetAddress)) {
                locationText = c_2.b(locationText, cadAlert.intersection, "\n")
            }
            locationText = c_2.b(locationText, cadAlert.unit, "\n")
            locationText = c_2.b(locationText, cadAlert.hwyMarker, "\n")
            // If nothing was gathered so far, the formatted coordinates take over; city and state,
            // joined with ", ", are appended after that, so they follow either form.
            if (c_2.u(locationText)) {
                locationText = cadAlert.getFormattedLatLng()
            }
            locationText = c_2.b(locationText, c_2.b(cadAlert.city, cadAlert.state, ", "), "\n")
            // The second c_2.u check falls back to the unknown-location string as the last resort.
            if (c_2.u(locationText)) {
                locationText = getString(R.string.title_location_unknown)
            }
            locationView!!.text = locationText
            val subscriberId = cadAlert.subscriberId
            // The LiveData is tied to viewLifecycleOwner, so it stops with the view; together with
            // the flag this gives one observer per view.
            if (subscriberId != null && !subaccountObserved) {
                val model = viewModel
                val subaccountId = cadAlert.subaccountId
                ((model!!.featureRepository.dao as SubaccountFeatureDao).database as AppRoomDatabase).invalidationTracker
                    .createLiveData(arrayOf("subaccount_features"), false, DatabaseQuery(subscriberId, 2, subaccountId))
                    .observe(viewLifecycleOwner, FeatureObserver(this, 0))
                subaccountObserved = true
            }
            // Three outcomes: an active alert gets a live respond button, a timer and a map; an
            // inactive alert is shown as expired; an alert with responses disabled hides the
            // response UI.
            if (cadAlert.isResponseEnabled) {
                initAlertModel(cadAlert.eventId, cadAlert.eventLinkId)
                if (cadAlert.isActive) {
                    respondButton!!.setOnClickListener(ActionClickListener2(15, this, cadAlert))
                    scheduleTimer(cadAlert.expires)
                    if (cadAlert.hasResponded()) {
                        currentStatusId = cadAlert.responseStatusId
                        // Only status ids 1, 2 and 3 set a subtitle; any other id keeps the
                        // subtitle the button already had.
                        when (currentStatusId) {
                            1 -> respondButton!!.setSubtitle(R.string.action_station)
                            2 -> respondButton!!.setSubtitle(R.string.action_scene)
                            3 -> respondButton!!.setSubtitle(R.string.action_unable)
                        }
                    } else {
                        respondButton!!.setSubtitle(R.string.action_not_responded)
                    }
                    respondButton!!.setEnabled(true)
                    loadAlertMap()
                    loadNearbyPois()
                } else {
                    // For expired alerts nearby POIs load only on the first load, while active
                    // alerts reload them on every bind.
                    if (!hasLoadedOnce) {
                        loadNearbyPois()
                    }
                    respondButton!!.setSubtitle(R.string.descr_expired)
                    respondButton!!.setEnabled(false)
                }
            } else {
                respondButton!!.visibility = View.GONE
                responsesList!!.visibility = View.GONE
                noResponseText!!.setText(R.string.descr_no_responses_disabled)
                noResponseText!!.visibility = View.VISIBLE
                filterButton!!.setEnabled(false)
            }
            if (cadAlert.hasAddress()) {
                val addressView = navigateButton
                // geocodedAddress is preferred and geocodeAddress is the fallback;
                // setupAdditionalViews uses the same choice when it opens navigation.
                var navText = if (c_2.u(cadAlert.geocodedAddress)) cadAlert.geocodeAddress else cadAlert.geocodedAddress
                if (c_2.u(navText)) {
                    val location = cadAlert.location
                    // Both coordinates are printed with six decimals, so 40.1234567 shows as
                    // 40.123457.
                    navText = java.lang.String.format("%.6f, %.6f", location.latitude, location.longitude)
                } else {
                    // Drop the trailing ZIP code and country from the geocoded address
                    val parsedForDisplay = navText.split(" [0-9]{5}, USA".toRegex()).dropLastWhile { it.isEmpty() }
                    // For "X 12345, USA" the split gives ["X", ""], dropLastWhile removes the
                    // empty tail and "X" is shown. Text without the pattern splits to itself, and
                    // a match in the middle gives two parts, so the text stays unchanged.
                    if (parsedForDisplay.size == 1) {
                        navText = parsedForDisplay[0]
                    }
                }
                addressView!!.text = navText
                navigateDivider!!.visibility = View.VISIBLE
                navigateButton!!.visibility = View.VISIBLE
            } else {
                navigateDivider!!.visibility = View.GONE
                navigateButton!!.visibility = View.GONE
            }
            allFieldsButton!!.isEnabled = cadAlert.hasDetails
            // Coordinates on the alert go straight to the map model; otherwise a geocode runs if
            // needed, and failing both the map is hidden.
            if (cadAlert.hasLatLng()) {
                val loc = cadAlert.location
                val mapModel = alertMapModel
                if (mapModel != null) {
                    mapModel.sceneLocation.k(loc)
                }
            } else if (cadAlert.needsGeocode()) {
                val appContext = getContext()
                val model = viewModel
                if (model != null && appContext != null) {
                    // The geocode runs on io and its result comes back on the main thread. The
                    // observer sits in disposables, so cancelling subscriptions also drops a
                    // pending geocode.
                    val geocodeTask = MultiStepCallback(model, appContext, cadAlert, 8)
                    val source = SourceSingle(geocodeTask, 1)
                        .subscribeOn(Schedulers.io)
                        .observeOn(MainScheduler.mainThread())
                    val observer = ActionCallbacks(1, FragmentTaskHandler(this, 12), ErrorLogHandler(3))
                    source.subscribe(observer)
                    disposables.add(observer)
                }
            } else {
                // A cleared geocode also resets the scene marker before the map is hidden.
                if (cadAlert.isGeocodeCleared && getContext() != null && isFragmentActive) {
                    val mapModel = alertMapModel
                    if (mapModel != null) {
                        mapModel.sceneMarker.reset()
                    }
                }
                hideMap()
            }
            // A new layout listener is registered on every bind that reaches this point.
            bottomSheetView?.let {
                it.viewTreeObserver.addOnGlobalLayoutListener(
                    LayoutListener(this, 2)
                )
            }
        }
    }

    fun showStreamError() {
        val template = getString(R.string.error_stream_offline_fmt)
        val detector = detector
        // Without a known detector the generic stream title is put into the error message.
        val name = if (detector == null) getString(R.string.title_stream) else detector.publicName
        app.dialog.MessageDialogs.show(
            view,
            java.lang.String.format(template, name)
        )
    }

    // Polls every 60 seconds unless a poll is already running
    fun startRefreshPolling() {
        val refreshSubscription2 = refreshSubscription
        if (refreshSubscription2 == null || refreshSubscription2.isDisposed) {
            // With an initial delay of 0 the first tick fires at once, so a refresh happens as
            // soon as polling starts.
            val interval = Observable.interval(0L, 60L, TimeUnit.SECONDS, Schedulers.computation)
            // Each tick goes through handler 14 before it reaches the main thread; handler 15 then
            // receives it there, and ErrorLogHandler(5) gets any error.
            val source = PeekObservable(interval, FragmentTaskHandler(this, 14), 0)
                .observeOn(MainScheduler.mainThread())
            val observer = ObserverCallbacks(FragmentTaskHandler(this, 15), ErrorLogHandler(5))
            source.subscribe(observer)
            refreshSubscription = observer
        }
    }

    override fun onPoiSelected(item: InfoItem) {
        val any = item.data
        // Caller locations open their own dialog and never reach the base class, even when there
        // is no activity to show it on.
        if (any is CallerLocation) {
            val callerLocation = any
            val activity = activity
            if (activity != null && isFragmentActive) {
                // The dialog gets the current map type, so it matches the main map; this needs
                // googleMap to be set.
                val mapTypeIndex = googleMap!!.getMapType()
                val dialog = CallerDialogFragment()
                dialog.callerLocation = callerLocation
                dialog.mapType = mapTypeIndex
                dialog.show(
                    activity.supportFragmentManager,
                    "dialog_caller"
                )
            }
            return
        }
        super.onPoiSelected(item)
    }

    override fun onPoiClick(infoItem: InfoItem): Boolean {
        val any = infoItem.data
        // Taps on caller markers are consumed here by returning true; all other items fall through
        // to the base handling.
        return if (any !is CallerLocation) {
            super.onPoiClick(infoItem)
        } else {
            moveCamera(any.latLng, defaultZoom)
            if (!infoItem.isInfoWindowShown()) {
                infoItem.showInfoWindow()
            }
            true
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // pendingScene is saved under this key and read back in onViewCreated before the view
        // model factory is built.
        bundle.putInt("CadAlertFragment.alertId", pendingScene)
    }

    override fun onStart() {
        super.onStart()
        val context = context
        if (context != null) {
            // Requires onViewCreated to have set viewModel, which only happens when the host is an
            // AppCompatActivity.
            val model = viewModel!!
            val repository = model.alertRepository
            val alertId = model.alertId
            val syncTask = SyncTask(repository, alertId, context, 2)
            val io = Schedulers.io
            val source = ObservableFlatMap(syncTask, 0)
                .subscribeOn(io)
                .subscribeOn(io)
                .observeOn(MainScheduler.mainThread())
            // Only errors are acted on, through logging; a successful sync result goes to the
            // no-op consumer.
            val observer = ActionCallbacks(0, ErrorLogHandler(6), NoOpConsumer.INSTANCE)
            source.subscribe(observer)
            disposables.add(observer)
        }
    }

    override fun onStop() {
        if (mediaController != null) {
            val audioController = mediaController
            // The callback is removed before super.onStop, and the controller is cleared so that
            // no stale controller outlives the start.
            audioController!!.unregisterCallback(mediaCallback)
            mediaController = null
        }
        super.onStop()
    }

    override fun fetchAlerts(alertId: Int): Call2<*> {
        val model = viewModel
        val alertScene = pendingScene
        // The write is returned with subscribeOn io but not subscribed here, so nothing is stored
        // until the caller subscribes. The status value 1 is written together with alertId and
        // pendingScene.
        return DatabaseRx.completable(
            (model!!.alertRepository.dao as CadAlertDao).database as CacheDatabase_Impl,
            AlertResponseStatusUpdate(alertId, alertScene, 1)
        ).subscribeOn(Schedulers.io)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // Resetting the flag lets bindAlert register the subaccount observer again for the new
        // view.
        subaccountObserved = false
        allFieldsButton = view.findViewById(R.id.ub_all_fields)
        allFieldsButton!!.setOnClickListener(app.alert.ActionClickListener2(this, 0))
        liveStreamButton = view.findViewById(R.id.ub_live_stream)
        orgView = view.findViewById(R.id.card_cad_alert_org)
        timeView = view.findViewById(R.id.card_cad_alert_time)
        dateView = view.findViewById(R.id.card_cad_alert_date)
        detailsView = view.findViewById(R.id.card_cad_alert_details)
        natureView = view.findViewById(R.id.tv_cad_nature_details)
        locationView = view.findViewById(R.id.tv_cad_location_details)
        esoReportButton = view.findViewById(R.id.ub_eso_report)
        esoReportButton!!.setOnClickListener(app.alert.ActionClickListener2(this, 1))
        // The saved id is restored before initViews and the factory are built, so both see the
        // restored scene.
        if (savedState != null && savedState.containsKey("CadAlertFragment.alertId")) {
            pendingScene = savedState.getInt("CadAlertFragment.alertId")
        }
        initViews(view, savedState)
        val hostActivity = activity as HostActivity?
        if (hostActivity != null) {
            val activity = activity!!
            // The view model lives in the activity's store, not the fragment's, so it is shared
            // within the activity and survives recreation of the fragment.
            val factory = ViewModelFactory(hostActivity.application, pendingScene, 1)
            val viewModelStore = activity.viewModelStore
            val creationExtras = activity.defaultViewModelCreationExtras
            val resolver = ViewModelResolver(viewModelStore, factory, creationExtras)
            val modelClass = CadAlertOtherViewModel::class
            val qualifiedName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key follows the default key format of ViewModelProvider, so code that asks for
            // CadAlertOtherViewModel with the default key gets this same instance.
            val viewModel2 = resolver.getViewModel(
                modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName
            ) as CadAlertOtherViewModel
            viewModel = viewModel2
            // Each alert emission calls bindAlert through FeatureObserver variant 1, and that path
            // fills the UI.
            viewModel2.alertData.observe(viewLifecycleOwner, FeatureObserver(this, 1))
        }
    }

    override fun refresh() {
        if (context != null) {
            // Detector data is read on io. StreamToSingle is given a fresh Detector as its
            // fallback value, and the result is handled by variant 10 on the main thread.
            val detectorStream = DatabaseRx.stream(
                (viewModel!!.detectorRepository.dao as ChatService).primary as CacheDatabase_Impl,
                CacheQueryFunction(2)
            ).subscribeOn(Schedulers.io)
            val fallback = Detector()
            val source = StreamToSingle(1, detectorStream, fallback).observeOn(MainScheduler.mainThread())
            val observer = ActionCallbacks(1, FragmentTaskHandler(this, 10), ErrorLogHandler(1))
            source.subscribe(observer)
            disposables.add(observer)
        }
    }

    override fun refreshMap() {
        val model = viewModel
        if (model != null) {
            val repository = model.alertRepository
            val alertId = model.alertId
            // Loads the alert by the view model's id on io and passes it to handler 13 on the main
            // thread.
            val source = DatabaseRx.single(
                (repository.dao as CadAlertDao).database as CacheDatabase_Impl, false,
                EntityLoader(alertId, 6)
            )   .subscribeOn(Schedulers.io)
                .observeOn(MainScheduler.mainThread())
            val observer = ActionCallbacks(1, FragmentTaskHandler(this, 13), ErrorLogHandler(4))
            source.subscribe(observer)
            disposables.add(observer)
        }
    }

    override fun u() {
        super.u()
        val context = context
        if (context != null) {
            val model = viewModel
            if (model != null) {
                val wrapper = googleMap
                if (wrapper != null) {
                    val bounds = wrapper.getProjection()
                    val callerLayer = model.callerLayer
                    // Uses the current map projection as input and runs on the computation
                    // scheduler. Both success and error are sent to FragmentTaskHandler variants,
                    // 16 and 0.
                    val task = TaskCallable(callerLayer, context, bounds, 5)
                    val source = SourceSingle(task, 3)
                        .subscribeOn(Schedulers.computation)
                        .observeOn(MainScheduler.mainThread())
                    val observer = ActionCallbacks(1, FragmentTaskHandler(this, 16), FragmentTaskHandler(this, 0))
                    source.subscribe(observer)
                    disposables.add(observer)
                }
            }
        }
    }

    override fun showNearbyPois(initialLatLng: LatLng?) {
        // Logged before the dialog opens, even if no map exists yet.
        logEventWithType("alert_nearby_pois", "alert_type", "cad")
        val wrapper = googleMap
        // Map type 1 is used when no map exists yet.
        val mapTypeIndex = if (wrapper == null) 1 else wrapper.getMapType()
        val nearbyPoiFragment = NearbyPoiFragment()
        nearbyPoiFragment.latLng = initialLatLng
        nearbyPoiFragment.mapType = mapTypeIndex
        showDialogFragment(nearbyPoiFragment)
    }

    override fun reloadIfNeeded() {
        super.reloadIfNeeded()
        // Polling starts only once the view model exists; repeated calls are harmless because
        // startRefreshPolling skips a poll that is still live.
        if (viewModel != null) {
            startRefreshPolling()
        }
    }

    override fun updateMenuItems() {
        // The title is set only when both the view model and the toolbar are present.
        if (viewModel != null && toolbar != null) {
            toolbar!!.setTitle(R.string.title_cad_alert)
        }
    }

    override fun onSceneSearch(v: View?) {
        // The button is re-enabled as soon as the chain has been subscribed, not when the bias
        // result arrives.
        v?.isEnabled = false
        val model = viewModel
        if (model != null) {
            val alertData = model.alertData
            val alert: CadAlertMinimal? = if (alertData != null) alertData.value else null
            if (alert != null) {
                logEventWithType("alert_search_address", "alert_type", "cad")
                // Three bias sources, in order of preference: the alert's own coordinates tagged
                // ALERT, a lookup through the organization's POI data, and an empty Optional.
                val locationBias = if (alert.hasLatLngFromAlert()) {
                    Single.just(Optional.of(LocationBiasRequest(LatLng(alert.latitude, alert.longitude), LocationBias.Type.ALERT)))
                } else {
                    val mapModel = mapViewModel
                    if (mapModel != null) {
                        val organization = alert.organization
                        val organizationStream = DatabaseRx.stream(
                            mapModel.repository.poiDao.database as CacheDatabase_Impl,
                            ChatQuery(organization, 17)
                        ).subscribeOn(Schedulers.io)
                        // Errors from the organization lookup are sent to ErrorLogHandler(2), and
                        // the empty Optional is given as the fallback single.
                        val mapped = DataStream(organizationStream, ErrorLogHandler(2), 0)
                        val empty = Single.just(Optional.empty<LocationBiasRequest>())
                        StreamToSingle(0, mapped, empty)
                    } else {
                        Single.just(Optional.empty<LocationBiasRequest>())
                    }
                }
                // The chosen bias is handed to TaskDispatcher together with the alert, and
                // failures go to handler 11.
                val observer = ActionCallbacks(1, TaskDispatcher(20, this, alert), FragmentTaskHandler(this, 11))
                locationBias.subscribe(observer)
                disposables.add(observer)
            }
        }
        v?.isEnabled = true
    }

    override fun setupAdditionalViews(v: View?) {
        var card: View? = v
        card?.isEnabled = false
        val model = viewModel
        if (model != null) {
            val alertData = model.alertData
            val alert: CadAlertMinimal? = if (alertData != null) alertData.value else null
            // Navigation opens only for an alert with an address. Unlike bindAlert, there is no
            // fallback to coordinate text here.
            if (alert != null && alert.hasAddress()) {
                val navText =
                    if (c_2.u(alert.geocodedAddress)) alert.geocodeAddress else alert.geocodedAddress
                openNavigation(alert.location, navText)
            }
        }
        card?.isEnabled = true
    }
}
