/*
 * Base screen for one alert, showing a map above a bottom sheet that holds a response list, a
 * toolbar menu and navigate, filter and respond buttons. initViews binds the views, installs the
 * toolbar as the action bar, opens the sheet half-expanded and starts the map. onMapReady then
 * creates the map state model, observes scene and responder locations and calls refreshMap, while
 * initAlertModel creates the responder model that loadAlertMap and loadNearbyPois feed from
 * background sources. Those loads keep their disposables in fields, so onPause cancels them and
 * onResume starts again any load whose flag is still set. Subclasses supply the location, scene
 * search, nearby-POI display and menu state.
 */
package app.alert

import app.operators.MappedOperator
import app.observables.ObservableFlatMap
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zalsator.meltavan.data.models.PoiDetails
import com.zalsator.meltavan.ui.UglyButton
import com.zalsator.meltavan.ui.map.MapBaseFragment
import app.alerts.Clock
import app.alerts.MapUtils
import app.chat.ViewEnabler
import app.chat.sync.TaskDispatcher as MarkerUpdateCallback
import app.chat.sync.ResultMapper
import app.diagnostics.SupportDiagnostics
import app.dialog.AlertDialogBuilder
import app.dispatch.ui.MapActionCallback
import app.dispatch.ui.MapFilter
import app.dispatch.ui.MultiTypeAdapter
import app.dispatch.ui.PoiDialogFragment
import app.dispatch2.ActionDispatcher
import app.dispatch2.AlertSheetCallbacks as MapEventListener
import app.alert.LocationPollingSubscriber as AlertLocationSource
import app.dispatch2.TaskHandler
import app.callbacks.ActionCallbacks
import app.disposables.DisposableHelper as DisposeUtils
import adapters.Observer as SubscribeHookObserver
import account.DialogDismissListener
import app.mainthread.MainScheduler
import app.maps.internal.ViewUtils
import q3.e_2 as GoogleMapWrapper
import l7.d_2 as InfoItem
import app.async.Call2
import app.tasks.TaskCallable as MarkerRenderTask
import app.rx.Schedulers
import app.common.ExceptionUtils
import decoration.DividerDecoration as ListItemDecoration
import consumer.ConsumerObserver
import org.me.edispatchesapp.R
import java.util.concurrent.TimeUnit

abstract class BaseAlertFragment(@LayoutRes layoutId: Int) :
    MapBaseFragment(layoutId),
    MapEventListener,
    MenuProvider {

    @JvmField
    var filterButton: MaterialButton? = null
    @JvmField
    var responsesList: RecyclerView? = null
    @JvmField
    var noResponseText: TextView? = null
    @JvmField
    var respondButton: UglyButton? = null
    @JvmField
    var navigateButton: MaterialButton? = null
    @JvmField
    var toolbar: Toolbar? = null
    @JvmField
    var adapter: MultiTypeAdapter? = null
    @JvmField
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    @JvmField
    var navigateDivider: MaterialDivider? = null
    @JvmField
    var sceneId: Int? = null
    @JvmField
    var pendingScene = 0
    // The response status of the shown alert, once the user has responded.
    @JvmField
    var currentStatusId: Int? = null
    @JvmField
    var nearbyModel: ResponderViewModel? = null
    @JvmField
    var alertDisposable: ActionCallbacks? = null
    @JvmField
    var nearbyDisposable: ActionCallbacks? = null
    @JvmField
    var timerDisposable: ActionCallbacks? = null
    @JvmField
    var bottomSheetView: View? = null
    @JvmField
    var peakBottomSheetView: View? = null
    @JvmField
    var alertMapModel: StateViewModel? = null
    @JvmField
    var itemSpacing = 0
    @JvmField
    var lastMenuClickTime = 0L
    @JvmField
    var hasLoadedOnce = false
    @JvmField
    var resumeReady = true
    @JvmField
    var collapsedOffset = 0
    @JvmField
    var expandedOffset = 0
    @JvmField
    var pendingOffset = 0
    /**
     * Registered on the sheet behaviour in initViews; built once per fragment instance, so the
     * same callback object is reused across view recreations.
     */
    @JvmField
    val bottomSheetCallback = com.google.android.material.bottomsheet.l_2(this, 3)

    companion object {
        @JvmStatic
        fun adjustMapPadding(fragment: BaseAlertFragment) {
            val map = fragment.googleMap
            if (map != null) {
                val expanded = fragment.expandedOffset
                if (expanded > 0) {
                    val collapsed = fragment.collapsedOffset
                    if (collapsed > 0) {
                        map.s(collapsed - expanded)
                        fragment.u()
                    }
                }
            }
        }
    }

    final override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.alert_menu, menu)
        // Runs after inflation so subclasses can show or hide items that now exist in the menu.
        updateMenuItems()
    }

    final override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Ignore clicks that follow the previous one within 500 ms.
        if (lastMenuClickTime + 500 > System.currentTimeMillis()) {
            return true
        }
        // The stamp is updated before the item is known, so even an unhandled item starts a new
        // 500 ms window.
        lastMenuClickTime = System.currentTimeMillis()
        when (menuItem.itemId) {
            R.id.menu_scene_search -> {
                onSceneSearch(menuItem.actionView)
                return true
            }

            R.id.menu_layers -> {
                val anchor = menuItem.actionView
                // When the map model is missing or the fragment is inactive, this branch falls out
                // of the when and still returns true.
                if (mapViewModel != null && isFragmentActive) {
                    val observable = mapViewModel!!.createSearchSource(requireContext())
                        .observeOn(MainScheduler.mainThread())
                    val onSubscribe = ViewEnabler(anchor, 4)
                    val onComplete = ViewEnabler(anchor, 5)
                    val onNext = MapActionCallback(this, 0)
                    val onError = MapActionCallback(this, 1)
                    val callback = ActionCallbacks(1, onNext, onError)
                    // Unexpected subscription failures are rethrown as NullPointerExceptions.
                    try {
                        val observer = ConsumerObserver(callback, onComplete, 1)
                        // The inner catch turns any non-fatal failure of subscribe into a
                        // NullPointerException carrying the cause. The outer catch lets that
                        // exception pass unchanged and wraps failures raised while building the
                        // observer.
                        try {
                            observable.subscribe(SubscribeHookObserver(observer, onSubscribe))
                        } catch (e: NullPointerException) {
                            throw e
                        } catch (e: Throwable) {
                            ViewUtils.rethrowIfFatal(e)
                            val npe = NullPointerException("subscribeActual failed")
                            npe.initCause(e)
                            throw npe
                        }
                    } catch (e: NullPointerException) {
                        throw e
                    } catch (e: Throwable) {
                        throw ExceptionUtils.toNullPointer(e, "subscribeActual failed", e)
                    }
                    // Adding the callback to the shared disposables ties the layers request to
                    // their lifetime, so it is cancelled with them.
                    disposables.add(callback)
                    return true
                }
            }

            R.id.menu_nearby_pois -> {
                val anchor = menuItem.actionView
                // The action view is disabled only for the synchronous span of this branch; it is
                // enabled again right after the POIs are requested or the dialog is shown.
                anchor?.isEnabled = false
                val location = getCurrentLocation()
                if (location != null) {
                    showNearbyPois(location)
                } else {
                    activity?.let {
                        val builder = AlertDialogBuilder(it, 0)
                        builder.setNegativeButton(
                            R.string.action_cancel,
                            DialogDismissListener(3)
                        )
                        builder.setPositiveButton(R.string.action_set_scene, DialogClickListener(this, 0))
                        builder.setTitle(R.string.title_no_scene_set)
                        builder.setMessage(R.string.descr_nearby_no_scene_set)
                        builder.show()
                    }
                }
                anchor?.isEnabled = true
                return true
            }

            else -> return false
        }
        return true
    }

    fun initViews(view: View, savedInstanceState: Bundle?) {
        mapView = view.findViewById(R.id.mv_alert_map)
        currentLocationButton = view.findViewById(R.id.bt_current_location)
        filterButton = view.findViewById(R.id.mb_response_filter)
        respondButton = view.findViewById(R.id.ub_respond)
        navigateButton = view.findViewById(R.id.mb_navigate)
        // The non-null assertions here and below require the layout passed to the constructor to
        // contain every one of these views.
        navigateButton!!.setOnClickListener(ActionClickListener(this, 0))
        navigateDivider = view.findViewById(R.id.md_navigate)
        responsesList = view.findViewById(R.id.rv_responses)
        noResponseText = view.findViewById(R.id.tv_no_response)
        toolbar = view.findViewById(R.id.tb_alert)
        adapter = MultiTypeAdapter(MapActionCallback(this, 14))
        view.findViewById<FloatingActionButton>(R.id.bt_override)
            .setOnClickListener(ActionClickListener(this, 1))
        // List setup is skipped when the fragment has no context, leaving the list without an
        // adapter or layout manager.
        context?.let {
            itemSpacing = ViewUtils.dpToPx(15, it)
            responsesList!!.addItemDecoration(ListItemDecoration(it))
            responsesList!!.setAdapter(adapter)
            responsesList!!.setLayoutManager(LinearLayoutManager(it))
            responsesList!!.isNestedScrollingEnabled = false
        }
        filterButton!!.setOnClickListener(ActionClickListener(this, 2))

        (activity as AppCompatActivity?)?.let { hostActivity ->
            hostActivity.setSupportActionBar(toolbar)
            hostActivity.supportActionBar?.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE
            )
            // Tied to the view lifecycle, so the menu provider is removed when the view is
            // destroyed and is not added twice after recreation.
            hostActivity.addMenuProvider(this, viewLifecycleOwner)
            bottomSheetView = view.findViewById(R.id.ll_alert_bottom_sheet)
            bottomSheetView?.let {
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView!!)
                bottomSheetBehavior!!.addBottomSheetCallback(bottomSheetCallback)
                bottomSheetBehavior!!.setUpdateImportantForAccessibilityOnSiblings(true)
                bottomSheetBehavior!!.setHalfExpandedRatio(0.7f)
                // Fit-to-contents must be off for the half-expanded state and its 0.7 ratio to
                // take effect.
                bottomSheetBehavior!!.isFitToContents = false
                // State 6 is the library's half-expanded state, so the sheet opens at 70% of the
                // parent height.
                bottomSheetBehavior!!.state = 6
                bottomSheetView!!.viewTreeObserver.addOnGlobalLayoutListener(
                    LayoutListener(
                        this,
                        1
                    )
                )
                peakBottomSheetView = view.findViewById(R.id.md_peak_bottom_sheet)
            }
            // The map is started only when the host is an AppCompatActivity.
            initMap(savedInstanceState)
        }
    }

    /**
     * Creates the responder model once per fragment; both ids must be non-null on that first call
     * or the assertions throw. Later calls keep the existing model and its observers.
     */
    fun initAlertModel(alertId: Int?, pendingId: Int?) {
        activity?.let {
            if (nearbyModel == null) {
                val factory = ResponderViewModelFactory(it.application, alertId!!, pendingId!!)
                // Taken from this fragment's own store, so a model that already exists there is
                // returned and the factory's ids are not applied again.
                val responderModel = ViewModelProvider(
                    viewModelStore,
                    factory,
                    defaultViewModelCreationExtras
                )[ResponderViewModel::class.java]
                nearbyModel = responderModel
                responderModel.responders.observe(viewLifecycleOwner, ObserverAdapter(this, 2))
                nearbyModel!!.messages.observe(viewLifecycleOwner, ObserverAdapter(this, 3))
            }
        }
    }

    /**
     * Resets the scene marker and every responder marker, then empties the map so u() has no stale
     * entries to re-render.
     */
    open fun clearMapOverlays() {
        alertMapModel?.let {
            it.sceneMarker.reset()
            val oldItems = it.responderMarkers
            for (item in oldItems.values) {
                item.reset()
            }
            oldItems.clear()
        }
    }

    open fun cancelSubscriptions() {
        // The session's pending data is dropped along with the subscriptions.
        nearbyModel?.let { (it.session.pendingData as HashMap<*, *>).clear() }
        // Disposed objects stay in their fields; the load methods test isDisposed to decide
        // whether to subscribe again, so repeated calls from onPause and onDestroyView do no harm.
        if (nearbyDisposable != null && !nearbyDisposable!!.isDisposed()) {
            DisposeUtils.dispose(nearbyDisposable!!)
        }
        if (alertDisposable != null && !alertDisposable!!.isDisposed()) {
            DisposeUtils.dispose(alertDisposable!!)
        }
    }

    override fun onPoiClick(marker: InfoItem): Boolean {
        mapViewModel?.resetLocationState()
        val data = marker.get()
        if (data is LatLng) {
            // A LatLng (an edge marker's real position) outside the visible bounds becomes the
            // camera's target. A LatLng already on screen is consumed without moving the camera.
            if (mapViewModel != null &&
                !googleMap!!.getProjection().getVisibleRegion()!!.bounds.contains(data)
            ) {
                val model = mapViewModel!!
                model.stateOne.k(data)
                model.resetLocationState()
                return true
            }
        } else if (data is PoiDetails) {
            moveCamera(data.poi.position, defaultZoom)
            if (!marker.isInfoWindowShown()) {
                marker.showInfoWindow()
            }
        } else {
            // Any other marker data returns false, leaving the click to the map's default
            // handling.
            return false
        }
        return true
    }

    override fun onPoiSelected(marker: InfoItem) {
        val details = marker.get()
        // The dialog opens on the activity's fragment manager with the current map type, and only
        // for POI markers while the fragment is active.
        if (details is PoiDetails) {
            activity?.let {
                if (isFragmentActive) {
                    val poiId = details.poi.id
                    val mapType = googleMap!!.mapType()
                    PoiDialogFragment().also { dialog ->
                        dialog.poiId = poiId
                        dialog.editable = false
                        dialog.mapType = mapType
                        dialog.show(it.supportFragmentManager, "dialog_poi")
                    }
                }
            }
        }
    }

    final override fun onResume() {
        super.onResume()
        // Picks up loads that onPause cancelled before they finished.
        reloadIfNeeded()
    }

    override fun onStop() {
        // The timer is cancelled rather than paused; scheduleTimer has to be called again to
        // restart it, and onDestroy repeats this check.
        if (timerDisposable != null && !timerDisposable!!.isDisposed()) {
            DisposeUtils.dispose(timerDisposable!!)
        }
        super.onStop()
    }

    final override fun onPause() {
        // Subscriptions are cancelled before the base class pauses, so no load delivers into a
        // paused screen.
        cancelSubscriptions()
        super.onPause()
    }

    override fun onFilterChanged(mapFilter: MapFilter) {
        // Nothing changes unless the map model accepts the new parameters. Past this check
        // alertMapModel must already exist, which onMapReady arranges.
        if (mapViewModel == null || !isFragmentActive || !mapViewModel!!.updateMapParams(mapFilter)) {
            return
        }
        val model = alertMapModel!!
        val selection = model.sceneMarker
        // The scene marker follows the markers switch, while responder markers follow the labels
        // switch.
        selection.marker?.let { selected ->
            selected.setVisible(mapFilter.showMarkers)
        }
        for (item in model.responderMarkers.values) {
            item.marker?.setVisible(mapFilter.showLabels)
        }
    }

    /**
     * The located point is ignored while the scene marker is shown.
     */
    final override fun onLatLngPicked(latLng: LatLng) {
        // Also ignored before onMapReady has created the map state model.
        if (alertMapModel != null && !alertMapModel!!.sceneMarker.hasMarker()) {
            super.onLatLngPicked(latLng)
        }
    }

    /**
     * Following the user's location is ignored while the scene marker is shown.
     */
    final override fun followUserLocation() {
        // As with a picked point, this is also ignored before the map state model exists.
        if (alertMapModel != null && !alertMapModel!!.sceneMarker.hasMarker()) {
            super.followUserLocation()
        }
    }

    final override fun onMapReady(map: GoogleMapWrapper) {
        super.onMapReady(map)
        // The map models and observers are created only while the view is ready. refreshMap runs
        // after the observers are registered.
        if (context != null && isFragmentActive) {
            mapView!!.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this, 0))

            // Taken from this fragment's store, so a model kept from an earlier view is reused
            // with its markers.
            alertMapModel =
                ViewModelProvider(
                    viewModelStore,
                    defaultViewModelProviderFactory,
                    defaultViewModelCreationExtras
                )[StateViewModel::class.java]
            alertMapModel!!.sceneLocation.observe(
                viewLifecycleOwner,
                ObserverAdapter(this, 0)
            )
            alertMapModel!!.responderLocations.observe(
                viewLifecycleOwner,
                ObserverAdapter(this, 1)
            )
            refreshMap()
        }
    }

    override fun u() {
        super.u()
        // Before the map, its state model and a context all exist, only the base class's work is
        // done.
        val context = context ?: return
        val mapModel = alertMapModel ?: return
        val map = googleMap ?: return
        val projection = map.getProjection()
        val selection = mapModel.sceneMarker
        // Each marker is rendered from the current projection on a computation thread, and the
        // result arrives on the main thread. The callbacks join the shared disposables so they are
        // cancelled with them.
        val task = MarkerRenderTask(selection, context, projection, 5)
        val observable = ObservableFlatMap(task, 3)
            .subscribeOn(Schedulers.computation)
            .observeOn(MainScheduler.mainThread())
        val onNext = MapActionCallback(this, 2)
        val onError = MapActionCallback(this, 3)
        val callback = ActionCallbacks(1, onNext, onError)
        observable.subscribe(callback)
        val compositeDisposable = disposables
        compositeDisposable.add(callback)
        // Re-render every responder marker; iterate over a copy of the keys.
        for (responderId in ArrayList(alertMapModel!!.responderMarkers.keys)) {
            val markerModel = alertMapModel!!
            val markerProjection = googleMap!!.getProjection()
            val responderMarker = markerModel.responderMarkers[responderId]!!
            val markerTask = MarkerRenderTask(responderMarker, context, markerProjection, 5)
            val markerObservable = ObservableFlatMap(markerTask, 3)
                .subscribeOn(Schedulers.computation)
                .observeOn(MainScheduler.mainThread())
            // The responder id is passed with the callback so each result is matched back to its
            // own marker entry.
            val onMarkerNext = MarkerUpdateCallback(14, this, responderId)
            val onMarkerError = MapActionCallback(this, 4)
            val markerCallback = ActionCallbacks(1, onMarkerNext, onMarkerError)
            markerObservable.subscribe(markerCallback)
            compositeDisposable.add(markerCallback)
        }
    }

    // Dialogs open over this screen are dismissed before the response sheet is shown.
    fun dismissDialogs() {
        // Only dialogs in this fragment's child manager are closed; a POI dialog opened on the
        // activity's manager in onPoiSelected is not in this list.
        for (f in childFragmentManager.fragments) {
            if (f is androidx.fragment.app.DialogFragment) {
                f.dismiss()
            }
        }
    }

    // Without a scene location the map is hidden; placing the scene shows it again.
    fun hideMap() {
        // GONE also removes the map from layout, so the sheet and list take its space.
        mapView?.visibility = View.GONE
    }

    fun showDialogFragment(fragment: Fragment) {
        if (isFragmentActive) {
            val fm = parentFragmentManager
            val transaction = fm.beginTransaction()

            // Added rather than replaced, so this fragment stays underneath and Back pops the new
            // one. The back-stack name and tag come from the two class names.
            transaction.addToBackStack("${fragment.javaClass.simpleName} to ${javaClass.simpleName}")
            // The four animators are used for enter, exit, pop-enter and pop-exit in that order.
            transaction.setCustomAnimations(
                R.animator.slide_in_left,
                R.animator.slide_out_left,
                R.animator.slide_in_right,
                R.animator.slide_out_right
            )
            transaction.add(
                R.id.fragment_container_alert,
                fragment,
                fragment.javaClass.simpleName,
            )
            transaction.commit()
        }
    }

    final override fun onDestroyView() {
        cancelSubscriptions()
        clearMapOverlays()
        // Listeners are removed so the destroyed view holds no reference back to this fragment.
        respondButton?.setOnClickListener(null)
        filterButton?.setOnClickListener(null)
        super.onDestroyView()
    }

    final override fun onDestroy() {
        if (timerDisposable != null && !timerDisposable!!.isDisposed()) {
            DisposeUtils.dispose(timerDisposable!!)
        }
        super.onDestroy()
    }

    /**
     * Needs the responder model, a context and the map state model. Only one alert load runs at a
     * time, and a new one starts only after the last was disposed.
     */
    fun loadAlertMap() {
        val context = context
        if (nearbyModel == null || context == null || alertMapModel == null) {
            return
        }
        if (alertDisposable == null || alertDisposable!!.isDisposed()) {
            val model = nearbyModel!!
            // The loading flag is raised before subscribing; reloadIfNeeded reads it to restart a
            // load that a pause cut short.
            model.loading.set(true)
            val session = model.session
            val source = AlertLocationSource(context, session.flags)
            val source2 = ObservableFlatMap(source, 1)
            val mapper = ResultMapper(session, 1)
            val flow = MappedOperator(source2, mapper, 1)
            val scheduler = Schedulers.io
            // Both subscription and delivery use the io scheduler, so ActionDispatcher receives
            // results off the main thread.
            val observable = flow.subscribeOn(scheduler).observeOn(scheduler)
            val onNext = ActionDispatcher(alertMapModel!!, 7)
            val onError = MapActionCallback(this, 12)
            val observer = ActionCallbacks(1, onNext, onError)
            observable.subscribe(observer)
            alertDisposable = observer
        }
    }

    /**
     * Same pattern as loadAlertMap, but the source uses the session theme id, the mapper uses the
     * other variant and the refreshing flag marks the load as pending.
     */
    fun loadNearbyPois() {
        val context = context
        if (nearbyModel == null || context == null) {
            return
        }
        if (nearbyDisposable == null || nearbyDisposable!!.isDisposed()) {
            val model = nearbyModel!!
            model.refreshing.set(true)
            val session = model.session
            val source = PoiFetcher(context, session.themeId)
            val source2 = ObservableFlatMap(source, 1)
            val mapper = ResultMapper(session, 0)
            val flow = MappedOperator(source2, mapper, 1)
            val scheduler = Schedulers.io
            val observable = flow.subscribeOn(scheduler).observeOn(scheduler)
            val onNext = ActionDispatcher(nearbyModel!!, 8)
            val onError = MapActionCallback(this, 13)
            val observer = ActionCallbacks(1, onNext, onError)
            observable.subscribe(observer)
            nearbyDisposable = observer
        }
    }

    fun openNavigation(location: LatLng?, address: String?) {
        logEventWithType("alert_navigate", "alert_type", "cad")
        val context = requireContext()
        // With Google Maps installed, turn-by-turn navigation goes straight to that app. For
        // example, location 40.1, -3.5 gives google.navigation:q=40.1,-3.5; without a location the
        // encoded address is used, and a null address becomes an empty query.
        if (MapUtils.isGoogleMapsInstalled(context)) {
            val navigationIntent = Intent(
                "android.intent.action.VIEW", Uri.parse(
                    if (location != null) {
                        "google.navigation:q=" + location.latitude + "," + location.longitude
                    } else {
                        "google.navigation:q=" + Uri.encode(address.orEmpty())
                    }
                )
            )
            navigationIntent.setPackage("com.google.android.apps.maps")
            startActivity(navigationIntent)
            return
        }
        // Otherwise a generic geo URI is sent; with only an address, the 0,0 form asks the
        // handling app to search for it.
        val geoUri = if (location != null) {
            "geo:" + location.latitude + "," + location.longitude
        } else {
            "geo:0,0?q=" + Uri.encode(address.orEmpty())
        }
        val intent = Intent("android.intent.action.VIEW")
        intent.setData(Uri.parse(geoUri))
        try {
            val context2 = requireContext()
            // The intent is started only if some app can resolve it, so a device with no map app
            // shows nothing. An IllegalStateException raised while reading the context in this
            // block is logged and not rethrown.
            if (intent.resolveActivity(context2.packageManager) != null) {
                startActivity(intent)
            }
        } catch (t: IllegalStateException) {
            SupportDiagnostics.logThrowable(t)
        }
    }

    fun scheduleTimer(expiration: Long) {
        // Expiration and Clock.now() are treated as seconds, and one second is added. For example,
        // expiration 1000 at now 940 waits 61 s, while an expiration already past schedules
        // nothing.
        val duration = expiration - Clock.now() + 1
        if (duration > 0 &&
            (timerDisposable == null || timerDisposable!!.isDisposed())
        ) {
            val timer = Call2.timer(duration, TimeUnit.SECONDS)
            val onNext = MapActionCallback(this, 9)
            val onError = TaskHandler(23)
            val callback = ActionCallbacks(0, onError, onNext)
            timer.subscribe(callback)
            timerDisposable = callback
        }
    }

    open fun reloadIfNeeded() {
        // Runs only once resumeReady is false, so the first resume, with the flag still at its
        // initial true, reloads nothing.
        if (!resumeReady && nearbyModel != null) {
            if (nearbyModel!!.loading.get()) {
                loadAlertMap()
            }
            if (nearbyModel!!.refreshing.get()) {
                loadNearbyPois()
            }
        }
    }

    abstract fun fetchAlerts(id: Int): Any

    /**
     * A null result makes the nearby-POIs menu item show the no-scene dialog instead.
     */
    abstract fun getCurrentLocation(): LatLng?

    abstract fun refreshMap()

    abstract fun setupAdditionalViews(view: View?)

    /**
     * The menu calls this only with a non-null location.
     */
    abstract fun showNearbyPois(location: LatLng?)

    /**
     * Receives the menu item's action view, which may be null.
     */
    abstract fun onSceneSearch(anchor: View?)

    abstract fun updateMenuItems()
}
