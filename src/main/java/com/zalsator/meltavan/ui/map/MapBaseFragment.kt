/*
 * Hosts a Google map inside a fragment and gives subclasses the shared map, camera and location
 * behaviour. The lifecycle callbacks forward to the MapView. initMap checks Play services, gets
 * the activity-scoped MapViewModel and asks the MapView for the map. onMapReady then stores the
 * map, styles it, registers this fragment's listeners and subscribes to the view model's LiveData.
 * Location updates run through one lazily built client behind lock, started and stopped from the
 * view model's location state and the fine-location permission. Camera idle events reach u(),
 * which either requests a fresh POI load for a moved, zoomed-in viewport or reapplies marker
 * visibility for a new detail level.
 */
package com.zalsator.meltavan.ui.map

import app.chat.ClickDispatcher
import app.chat.MultiCallback
import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.os.WorkSource
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.h1_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.d1_2
import androidx.lifecycle.f1_2
import app.coroutines.ListUtils
import errors.ErrorConsumer as ErrorCallback
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zalsator.meltavan.data.database.CacheDatabase_Impl
import app.dispatch.ui.FilterListener
import app.dispatch.ui.MapCallback
import app.dispatch.ui.MapFilter
import app.dispatch.ui.MapObserver
import app.dispatch.ui.MyLocationCallback
import app.dispatch.ui.CurrentLocator as PoiFetchSource
import app.helpers.AppUtils
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import app.alerts.Clock
import app.alerts.MapUtils
import nd.g_2
import org.me.edispatchesapp.R
import q3.e_2
import app.cache.schema.CacheQueryFunction
import app.cache.schema.DatabaseOpener
import app.cache.schema.MapInfoAdapter
import r6.f0_2
import app.diagnostics.SupportDiagnostics
import app.dispatch2.ErrorHandlingFragment
import app.dispatch2.ErrorSnackbars

/**
 * Base class for fragments showing a Google Map. Provides: MapView lifecycle, location updates,
 * permission handling, camera idle handling with viewport-based POI loading and camera
 * animation helpers.
 */
abstract class MapBaseFragment(layoutRes: Int) :
    ErrorHandlingFragment(layoutRes),
    app.maps.internal.MapReadyCallback,
    app.maps.internal.MarkerClickListener,
    app.maps.internal.InfoWindowClickListener,
    app.maps.internal.CameraIdleListener,
    FilterListener {

    /**
     * Read by initMap and by every lifecycle forward. While it is null, those steps are skipped.
     */
    @JvmField
    var mapView: MapView? = null
    /**
     * initMap gives it a click listener and onDestroyView removes it. Its icon and tint are
     * rewritten by the location-state methods.
     */
    @JvmField
    var currentLocationButton: FloatingActionButton? = null
    /**
     * Set only in onMapReady and cleared in onDestroyView and onDestroy. Every helper checks it
     * first. initMap returns at once while it is non-null, so a live map is never requested twice.
     */
    @JvmField
    var googleMap: e_2? = null
    /**
     * Fetched from the activity's ViewModelProvider in initMap, so it outlives this view and is
     * shared with other fragments of the same activity. It is null until initMap reaches its
     * success branch.
     */
    @JvmField
    var mapViewModel: MapViewModel? = null
    /**
     * Receives the observers created by onLocateClick, loadCachedPois, loadPois, onStart and
     * onMapReady. onStop calls c() on it, and onDestroy calls b() unless r is already set.
     */
    @JvmField
    val disposables = ed.a_2(0)
    /**
     * 50 dp converted to pixels for the device in initMap, e.g. 150 at a density of 3.
     */
    @JvmField
    var mapPadding = 0
    /**
     * Filled in initMap from the saved bundle under "MapViewFragment.camera" and applied in
     * onMapReady. When the bundle lacks that key, it becomes null.
     */
    @JvmField
    var savedCameraPosition: CameraPosition? = null
    /**
     * Becomes true only when onMapReady applied savedCameraPosition. Nothing in this class sets it
     * back to false.
     */
    @JvmField
    var restoredCamera = false
    /**
     * Set before each code-driven camera change in the animate helpers, followUserLocation and the
     * MY_LOCATION branch. u() clears it at the end of every idle callback, so it marks moves
     * between a programmatic request and the next idle.
     */
    @JvmField
    val programmaticCameraMove = AtomicBoolean(false)
    /**
     * The clustering observer stored by loadMarkers. The next loadMarkers, onDestroyView and
     * onDestroy each pass it to hd.a_2.a when c() is false.
     */
    @JvmField
    var subscription: jd.d_2? = null
    /**
     * Keeps startLocationUpdates from registering the callback a second time. It is read and
     * written only inside synchronized(lock).
     */
    @JvmField
    var locationUpdatesActive = false
    /**
     * Monitor shared by startLocationUpdates and stopLocationUpdates, so client creation,
     * registration and the active flag change together.
     */
    @JvmField
    val lock = Any()
    /**
     * Created on the first permitted start and then reused across stop/start cycles.
     * stopLocationUpdates does nothing while it is still null.
     */
    @JvmField
    var locationClient: app.location.LocationClient? = null

    // Default request values, then adjusted; priority 100 is high accuracy.
    @JvmField
    val locationRequest: LocationRequest =
        LocationRequest(
            102, 3600000L, 600000L, 0L, Long.MAX_VALUE, Long.MAX_VALUE,
            Int.MAX_VALUE, 0.0f, true, 3600000L, 0, 0, false, WorkSource(), null
        ).also { request ->
            request.v(100L)
            request.s = 50L
            app.locationrequest.Priorities.validate(100)
            request.q = 100
        }
    /**
     * A single instance, so the callback that stopLocationUpdates removes is the same one
     * startLocationUpdates registered.
     */
    @JvmField
    val locationCallback = MyLocationCallback(this)
    // Set once onDestroy runs; location updates that arrive later are ignored.
    @JvmField
    val isDestroyed = AtomicBoolean(false)
    /**
     * Registered in onCreate and set to null in onDestroy.
     */
    @JvmField
    var permissionLauncher: androidx.activity.result.ActivityResultLauncher<Any>? = null
    /**
     * One shared instance is handed to locationState.e on every showLocationEnabled, so repeated
     * onResume calls do not create new observer objects.
     */
    private val locationStateObserver = MapObserver(this, 1)

    /**
     * Subclasses override this. It is the zoom used by moveCameraIfReady and the lowest zoom that
     * followUserLocation, moveCameraToLocation and the MY_LOCATION branch will set.
     */
    open val defaultZoom: Float
        get() = DEFAULT_ZOOM

    /**
     * The result of throttleClicks goes into disposables, so it ends with the fragment's other
     * subscriptions. Clicks on a detached fragment are ignored.
     */
    fun onLocateClick(v: View) {
        if (isAdded) {
            disposables.a(throttleClicks(v))
        }
    }

    // Marker taps go to onPoiClick, info-window taps to onPoiSelected and camera idle to u, the
    // names the map screens override. An unhandled marker tap is left to the map.
    override fun onMarkerClick(marker: l7.d_2): Boolean = onPoiClick(marker)

    override fun onInfoWindowClick(marker: l7.d_2) = onPoiSelected(marker)

    override fun onCameraIdle() = u()

    open fun onPoiClick(poi: l7.d_2): Boolean = false

    open fun onPoiSelected(poi: l7.d_2) {}

    // The located point (loadPois) centres the map.
    open fun onLatLngPicked(point: LatLng) {
        moveCameraIfReady(point)
    }

    /**
     * Delegates to reportError inherited from ErrorHandlingFragment, keeping the description text
     * with the throwable.
     */
    fun handleError(what: String, error: Throwable) {
        reportError(what, error)
    }

    /**
     * requireContext throws if the fragment is detached, so callers must only use this while it is
     * added.
     */
    fun showLocationUnavailable() {
        android.widget.Toast.makeText(requireContext(), R.string.title_location_unknown, android.widget.Toast.LENGTH_SHORT).show()
    }

    open fun onLocationTapped(point: LatLng) {
        moveCameraIfReady(point)
    }

    /**
     * Does nothing while detached or before onMapReady. A null point is dropped later by
     * moveCamera.
     */
    open fun moveCameraIfReady(point: LatLng?) {
        if (!isAdded || googleMap == null) return
        moveCamera(point, defaultZoom)
    }

    /**
     * Unlike the animate helpers, this leaves programmaticCameraMove unchanged.
     */
    fun moveCamera(point: LatLng?, zoom: Float) {
        if (point == null || googleMap == null) return
        googleMap!!.m(f4_2.i(point, zoom))
    }

    /**
     * The flag is set before the update is handed to the map, so it is already true when the
     * resulting idle event reaches u().
     */
    fun animateToLocation(point: LatLng?, zoom: Float) {
        if (point == null || googleMap == null) return
        programmaticCameraMove.set(true)
        googleMap!!.b(f4_2.i(point, zoom))
    }

    /**
     * Converts the point to screen pixels through the map projection, shifts it up by offset
     * pixels and converts back to a target. Screen y grows downward, so with the point at y = 800
     * and offset 200 the new target is y = 600. The point then sits 200 px below the centre of the
     * view.
     */
    fun animateToLocationWithOffset(point: LatLng?, offset: Int) {
        if (point == null || googleMap == null) return
        programmaticCameraMove.set(true)
        val pinLongPosition = googleMap!!.j().toScreenLocation(point)!!
        pinLongPosition.y -= offset
        val currentMap = googleMap!!
        currentMap.b(f4_2.h(currentMap.j().toLatLng(pinLongPosition)))
    }

    /**
     * Calls made before the map is ready are lost and are not replayed later.
     */
    open fun setMapType(type: Int) {
        if (googleMap != null) {
            googleMap!!.o(type)
        }
    }

    /**
     * Reads cached POIs from the cache database through k2.c_2.b with CacheQueryFunction(21) on
     * the io scheduler. md.e_2 combines them with a one-item source holding DEFAULT_LOCATION.
     * Results reach MapCallback(this, 5) on the mainThread scheduler and errors go to
     * ErrorCallback(22). Nothing happens before mapViewModel exists.
     */
    fun loadCachedPois() {
        val vm = mapViewModel ?: return
        val database = vm.repository.poiDao.database as CacheDatabase_Impl
        val cachedPois = k2.c_2.b(database, CacheQueryFunction(21))
        val io = ud.e_2.c
        val subscribed = cachedPois.I(io)
        val fallbackLocation = DEFAULT_LOCATION
        Objects.requireNonNull(fallbackLocation, "item is null")
        val fallback = md.d_2(fallbackLocation)
        val withFallback = md.e_2(subscribed, fallback, 2).I(io)
        val mainThread = cd.b_2.a()
        val onResult = MapCallback(this, 5)
        val onError = ErrorCallback(22)
        val observer = app.callbacks.ActionCallbacks(1, onResult, onError)
        // A NullPointerException passes through unchanged, and any other throwable from
        // subscribing is wrapped by r6.n_2.e with the "subscribeActual failed" message.
        try {
            withFallback.G(observing.ScheduledObserver(observer, reactive.TaskScheduler.of(mainThread), 0))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw r6.n_2.e(e, "subscribeActual failed", e)
        }
        disposables.a(observer)
    }

    /**
     * Fetches from PoiFetchSource only when the device is connected and the view model exists;
     * otherwise it uses loadCachedPois. With no context it does nothing at all.
     */
    open fun loadPois() {
        val context = context ?: return
        if (ListUtils.isConnected(context) && mapViewModel != null) {
            val source = PoiFetchSource(context)
            val io = ud.e_2.c
            val observed = source.g(io).g(io).d(cd.b_2.a())
            val onSuccess = MapCallback(this, 11)
            val onSubscribe = MapCallback(this, 12)
            val onResult = MapCallback(this, 0)
            val onError = MapCallback(this, 1)
            // The callbacks are layered. jd.c_2 carries the result and error handlers,
            // ConsumerObserver adds onSubscribe, and adapters.Observer adds onSuccess around that.
            val observer = jd.c_2(1, onResult, onError)
            try {
                val wrapped = consumer.ConsumerObserver(observer, onSubscribe, 1)
                try {
                    observed.e(adapters.Observer(wrapped, onSuccess))
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    // Fatal errors leave through rethrowIfFatal. Others become a
                    // NullPointerException whose cause is the original, and the outer catch
                    // rethrows that unchanged because it passes NullPointerException as-is.
                    app.maps.internal.ViewUtils.rethrowIfFatal(e)
                    val npe: Throwable = NullPointerException("subscribeActual failed")
                    npe.initCause(e)
                    throw npe
                }
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                throw r6.n_2.e(e, "subscribeActual failed", e)
            }
            disposables.a(observer)
            // Returning here keeps a successful network subscription from also starting the cache
            // load.
            return
        }
        loadCachedPois()
    }

    /**
     * Needs mapView and currentLocationButton already bound. It returns early when the map exists,
     * the fragment is detached or there is no activity, and in the last case it logs first.
     */
    fun initMap(savedInstanceState: Bundle?) {
        if (googleMap != null || !isAdded) return
        val activity = activity
        if (activity == null) {
            SupportDiagnostics.logInfo("isPlayServicesAvailable: false (no activity)")
            return
        }
        val gooleApi = com.google.android.gms.common.GoogleApiAvailability.getInstance()
        val playServicesAvailable = gooleApi.isGooglePlayServicesAvailable(activity)

        // 0 is ConnectionResult.SUCCESS. 1, 2, 3 and 9 are the missing, update-required, disabled
        // and invalid codes, for which the library can show a dialog.
        if (playServicesAvailable == 0) {
            if (savedInstanceState != null) {
                savedCameraPosition =
                    savedInstanceState.getParcelable<CameraPosition>("MapViewFragment.camera")
            }
            mapPadding = app.maps.internal.ViewUtils.dpToPx(50, requireContext())
            // Scoped to the activity, so the same MapViewModel instance comes back across view
            // recreation.
            mapViewModel = ViewModelProvider(requireActivity()).get(MapViewModel::class.java)
            val button = currentLocationButton
            if (button != null) {
                button.setOnClickListener(ClickDispatcher(this, 8))
            }
            // A RuntimeException from the MapView calls is logged as a warning and ends initMap.
            // googleMap stays null, so every map helper remains a no-op.
            try {
                val view = mapView
                if (view != null) {
                    view.b(null)
                    mapView!!.a(this)
                }
            } catch (e: RuntimeException) {
                SupportDiagnostics.logSentryWarning("There was an error finding the alert map: " + com.bumptech.glide.c_2.g(e))
                return
            }
        } else if (playServicesAvailable == 1 || playServicesAvailable == 2
            || playServicesAvailable == 3 || playServicesAvailable == 9
        ) {
            // The preference defaults to true and is set to false right after the dialog is shown,
            // so the warning appears once per install rather than on every initMap.
            val showPlayWarning = z1.y_2.a(activity).getBoolean("pref_show_play_services_warning", true)
            if (showPlayWarning) {
                val dialog = gooleApi.getErrorDialog(activity, playServicesAvailable, 1000, null)
                dialog!!.show()
                app.maps.internal.ViewUtils.putBooleanPreference(activity, "pref_show_play_services_warning", false)
            }
        } else {
            // Any other result code is only logged, and no map is requested.
            SupportDiagnostics.logInfo("Google Play Services is not available on this device.")
        }
    }

    /**
     * Final, so subclasses cannot bypass forwarding low-memory events to the MapView.
     */
    final override fun onLowMemory() {
        super.onLowMemory()
        val view = mapView
        if (view != null) {
            view.d()
        }
    }

    /**
     * Starts only with ACCESS_FINE_LOCATION granted and updates not yet active. With coarse
     * permission alone, nothing is registered. Callbacks are delivered on the main looper.
     */
    fun startLocationUpdates() {
        synchronized(lock) {
            if (e0.f_2.a(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED && !locationUpdatesActive
            ) {
                if (locationClient == null) {
                    val context = requireContext()
                    locationClient = app.location.LocationClient(
                        context, app.location.LocationClient.API,
                        com.google.android.gms.common.api.Api.ApiOptions.NO_OPTIONS,
                        com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS
                    )
                }
                locationClient!!.d(
                    locationRequest, locationCallback, Looper.getMainLooper()
                )
                locationUpdatesActive = true
            }
        }
    }

    /**
     * Removes the callback whenever a client exists, even if updates were never started, and
     * always resets the flag so the next start can register again.
     */
    fun stopLocationUpdates() {
        synchronized(lock) {
            val client: app.location.LocationClient? = locationClient
            if (client != null) {
                val callback = locationCallback
                val listenerType = i7.d_2::class.java.simpleName
                f0_2.i(callback, "Listener must not be null")
                f0_2.f(listenerType, "Listener type must not be empty")
                client.removeLocationUpdates(callback)
                locationUpdatesActive = false
            }
        }
    }

    /**
     * Needs fine permission and a view model. With a known location and a map, it animates to a
     * tilted camera (45 degrees) following the fix's bearing. The zoom never drops below
     * defaultZoom: a current zoom of 12 with a default of 16 gives 16, while 18 stays 18.
     */
    open fun followUserLocation() {
        if (e0.f_2.a(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val vm = mapViewModel ?: return

        val point = vm.myLocation
        if (point != null && googleMap != null) {
            val position = CameraPosition(
                LatLng(point.latitude, point.longitude),
                Math.max(googleMap!!.f().r, defaultZoom),
                45f,
                point.bearing
            )
            if (googleMap != null) {
                programmaticCameraMove.set(true)
                googleMap!!.b(f4_2.g(position))
            }
        }

        // The following icon is set even when no location is known yet, because this runs outside
        // the location check.
        if (currentLocationButton != null) {
            currentLocationButton!!.setImageResource(R.drawable.ic_following)
            currentLocationButton!!.setSupportImageTintList(
                ColorStateList.valueOf(
                    com.bumptech.glide.d_2.h(
                        currentLocationButton!!, R.attr.colorButtonPrimary
                    )
                )
            )
        }
    }

    /**
     * Called from onResume once the permission is granted. It hooks the location-state observer to
     * the view lifecycle and passes true to the map's p.
     */
    open fun showLocationEnabled() {
        if (currentLocationButton != null) {
            currentLocationButton!!.setImageResource(R.drawable.ic_current_location)
        }
        val vm = mapViewModel
        if (vm != null) {
            vm.locationState.e(viewLifecycleOwner, locationStateObserver)
        }
        if (googleMap != null) {
            googleMap!!.p(true)
        }
    }

    /**
     * Shows the no-permission icon and passes false to the map's p. The location-state observer is
     * not removed here.
     */
    open fun showLocationDisabled() {
        if (currentLocationButton != null) {
            currentLocationButton!!.setImageResource(R.drawable.ic_current_location_no_perm)
        }
        if (googleMap != null) {
            googleMap!!.p(false)
        }
    }

    /**
     * Builds the same tilted, bearing-following position as followUserLocation, but does not set
     * programmaticCameraMove.
     */
    open fun moveCameraToLocation(point: Location) {
        if (googleMap == null) return
        val target = LatLng(point.latitude, point.longitude)
        val zoom = Math.max(googleMap!!.f().r, defaultZoom)
        val bearing = point.bearing
        if (googleMap != null) {
            val newPosition = CameraPosition(target, zoom, 45f, bearing)
            googleMap!!.m(f4_2.g(newPosition))
        }
    }

    /**
     * MY_LOCATION recentres flat and north-up (tilt 0, bearing 0) when a location is known.
     * FOLLOWING delegates to followUserLocation. Every other state stops updates and greys the
     * button.
     */
    fun onLocationStateChanged(state: MapViewModel.MyLocationState) {
        when (state) {
            MapViewModel.MyLocationState.MY_LOCATION -> {
                if (e0.f_2.a(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val vm = mapViewModel
                    if (vm != null) {
                        val point = vm.myLocation
                        if (point != null && googleMap != null) {
                            val position = CameraPosition(
                                LatLng(point.latitude, point.longitude),
                                Math.max(googleMap!!.f().r, defaultZoom),
                                0f,
                                0f
                            )
                            if (googleMap != null) {
                                programmaticCameraMove.set(true)
                                googleMap!!.b(f4_2.g(position))
                            }
                        }

                        // The reset icon and primary tint are applied only with the permission
                        // granted and a view model present, whether or not a location is known.
                        if (currentLocationButton != null) {
                            currentLocationButton!!.setImageResource(R.drawable.ic_current_location)
                            currentLocationButton!!.setSupportImageTintList(
                                ColorStateList.valueOf(
                                    com.bumptech.glide.d_2.h(
                                        currentLocationButton!!, R.attr.colorButtonPrimary
                                    )
                                )
                            )
                        }
                    }
                }
                // Called even without the permission, since startLocationUpdates makes that check
                // itself and then does nothing.
                startLocationUpdates()
            }

            MapViewModel.MyLocationState.FOLLOWING -> {
                followUserLocation()
                startLocationUpdates()
            }

            else -> {
                // Stops updates before changing the button, so no further fixes arrive for a state
                // that no longer uses them.
                stopLocationUpdates()

                if (currentLocationButton != null) {
                    currentLocationButton!!.setImageResource(R.drawable.ic_current_location)
                    currentLocationButton!!.setSupportImageTintList(
                        getColor(R.color.mapButtonIconColor)
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before the fragment is started, as the Activity Result API
        // requires. Results reach MapCallback(this, 9).
        permissionLauncher = registerForActivityResult(h1_2(4), MapCallback(this, 9))
    }

    override fun onDestroy() {
        // Set first, so location callbacks still queued behind this point see the fragment as
        // destroyed.
        isDestroyed.set(true)
        if (!disposables.r) {
            disposables.b()
        }
        // Repeats the onDestroyView step in case a clustering run was started after the view went
        // away.
        if (subscription != null && !subscription!!.c()) {
            hd.a_2.a(subscription)
        }
        googleMap = null
        permissionLauncher = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The clustering subscription and cluster manager belong to the view, so they are stopped
        // before the MapView is torn down. The map is dropped so a new view wires a new map.
        if (subscription != null && !subscription!!.c()) {
            hd.a_2.a(subscription)
        }
        if (mapViewModel != null) {
            mapViewModel!!.tileLoader.removeAll()
        }
        if (mapView != null) {
            mapView!!.c()
        }
        googleMap = null
        if (currentLocationButton != null) {
            // Drops the button's reference to this fragment, which would otherwise outlive the
            // view.
            currentLocationButton!!.setOnClickListener(null)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (mapView != null) {
            val delegate = mapView!!.q
            delegate.j(null, y6.d_2(delegate, 1))
        }

        // The permission is re-read on each resume, so a grant or revocation made in system
        // settings shows up as soon as the screen returns.
        if (isAdded) {
            if (e0.f_2.a(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                showLocationEnabled()
            } else {
                showLocationDisabled()
            }
        }
    }

    /**
     * Forwarded before super, so the MapView pauses while the fragment is still in its resumed
     * state.
     */
    override fun onPause() {
        if (mapView != null) {
            mapView!!.e()
        }
        super.onPause()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Uses the same key that initMap reads. With no map, nothing is written and the next
        // initMap sets savedCameraPosition to null.
        if (googleMap != null) {
            savedInstanceState.putParcelable(
                "MapViewFragment.camera",
                googleMap!!.f()
            )
        }
    }

    override fun onStart() {
        super.onStart()
        if (mapView != null) {
            val delegate = mapView!!.q
            delegate.j(null, y6.d_2(delegate, 0))
        }

        val context = context
        // Syncs only when lastUpdated is positive and more than MINUTE_TO_SYNC has passed in
        // Clock.now units. With lastUpdated 1000, now 1040 gives 40 > 30 and a CacheSyncTask runs,
        // while now 1020 gives 20 and kd.e_2.a is used. That branch needs mapViewModel, so initMap
        // must already have run.
        if (context != null && app.maps.internal.ViewUtils.isPlayServicesAvailable(context)) {
            val now = Clock.now()
            val lastUpdated = app.maps.internal.ViewUtils.getLongPreference(context, "poiLastUpdated")
            val sync: dd.a_2 =
                if (lastUpdated > 0L && now - lastUpdated > MINUTE_TO_SYNC) {
                    val repository = mapViewModel!!.repository
                    kd.c_2(app.sync.CacheSyncTask(repository, lastUpdated, context), 0)
                        .f(ud.e_2.c)
                } else {
                    kd.e_2.a
                }
            val observer = jd.c_2(0, MapCallback(this, 10), ErrorSnackbars.errorConsumer)
            sync.d(observer)
            disposables.a(observer)
        }

        // Restarts location updates after onStop stopped them, unless the state is NONE.
        if (mapViewModel != null
            && mapViewModel!!.locationState.d() != MapViewModel.MyLocationState.NONE
        ) {
            startLocationUpdates()
        }
    }

    /**
     * Location updates are stopped so no fix is delivered between onStop and the next onStart.
     */
    override fun onStop() {
        super.onStop()
        disposables.c()
        stopLocationUpdates()
        if (mapView != null) {
            mapView!!.f()
        }
    }

    override fun onMapReady(googleMap: e_2) {
        // Returns before storing the googleMap if the fragment is detached, so googleMap stays null and every
        // helper that checks googleMap does nothing.
        val context = context ?: return
        if (!isAdded) return

        // Runs before the map is stored or configured.
        app.maps.internal.ViewUtils.initialize(context.applicationContext)

        this.googleMap = googleMap
        // The style depends on the theme and the landmark preference, as getMapStyle resolves
        // them.
        googleMap.n(getMapStyle(context))
        googleMap!!.k().x()
        googleMap!!.k().y()

        // The following calls go straight to the UI settings and map delegates.
        val uiSettings = googleMap!!.k()
        // Each block writes its arguments into a parcel for the delegate, sends it with a fixed
        // transaction code and recycles the reply. Checked RemoteExceptions are rethrown as the
        // unchecked RuntimeRemoteException.
        try {
            val delegate = uiSettings.r as k7.c_2
            val parcel = delegate.obtainData()
            parcel.writeInt(0)
            delegate.transactAndReadReply(parcel, 3).recycle()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val uiSettingsAgain = googleMap!!.k()
        try {
            val delegate = uiSettingsAgain.r as k7.c_2
            val parcel = delegate.obtainData()
            parcel.writeInt(0)
            delegate.transactAndReadReply(parcel, 2).recycle()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val markerDelegate = googleMap!!.q as k7.f_2
        try {
            val listener = app.maps.internal.MapListenerStub(this, 0)
            val parcel = markerDelegate.obtainData()
            f7.d_2.d(parcel, listener)
            markerDelegate.transactAndReadReply(parcel, 30).recycle()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val infoWindowDelegate = googleMap!!.q as k7.f_2
        try {
            val listener = app.maps.internal.MapListenerStub(this, 1)
            val parcel = infoWindowDelegate.obtainData()
            f7.d_2.d(parcel, listener)
            infoWindowDelegate.transactAndReadReply(parcel, 32).recycle()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val currentMap = googleMap!!
        val mapInfoAdapter = MapInfoAdapter(requireActivity())
        val adapterDelegate = currentMap.q as k7.f_2
        try {
            val adapter = app.maps.internal.MapEventStub(mapInfoAdapter)
            val parcel = adapterDelegate.obtainData()
            f7.d_2.d(parcel, adapter)
            adapterDelegate.transactAndReadReply(parcel, 33).recycle()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val idleDelegate = googleMap!!.q as k7.f_2
        try {
            val listener = app.maps.internal.MapListenerStub(this, 2)
            val parcel = idleDelegate.obtainData()
            f7.d_2.d(parcel, listener)
            idleDelegate.transactAndReadReply(parcel, 99).recycle()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // Observers use viewLifecycleOwner, so they detach with the view. This needs mapViewModel,
        // which initMap sets before it asks for the map.
        mapViewModel!!.resultLiveData.e(viewLifecycleOwner, MapObserver(this, 0))
        mapViewModel!!.stateOne.e(viewLifecycleOwner, MapObserver(this, 2))

        // Applied after the listeners are registered, and restoredCamera records that the saved
        // camera won.
        if (savedCameraPosition != null) {
            googleMap!!.m(f4_2.g(savedCameraPosition!!))
            restoredCamera = true
        }

        // In cache mode, Room's invalidation tracker recomputes the POI query inside a transaction
        // whenever poi_types, poi_attachments or pois change. Otherwise the data is derived from
        // lastLoadTarget through f1_2.b, so a target that u() stores drives the load. Both paths
        // feed MapObserver(this, 3).
        if (AppUtils.isCacheMode(context)) {
            val poiLoader = mapViewModel!!.repository.poiDao
            (poiLoader.database as CacheDatabase_Impl).invalidationTracker
                .createLiveData(arrayOf("poi_types", "poi_attachments", "pois"), true, d1_2(poiLoader, 12))
                .observe(viewLifecycleOwner, MapObserver(this, 3))
        } else {
            val vm = mapViewModel!!
            f1_2.b(vm.lastLoadTarget, d1_2(vm.repository, 2))
                .observe(viewLifecycleOwner, MapObserver(this, 3))
        }

        googleMap!!.q(MapCallback(this, 6))

        val vm = mapViewModel
        if (vm != null) {
            // The search source is observed on the mainThread scheduler, with MapCallback(this, 7)
            // for results and MapCallback(this, 8) for errors.
            val source = vm.createSearchSource(requireContext()).d(cd.b_2.a())
            val observer = jd.c_2(1, MapCallback(this, 7), MapCallback(this, 8))
            source.e(observer)
            disposables.a(observer)
        }
        // Passes the current permission state to p last, after all listeners and observers are set
        // up.
        googleMap!!.p(
            e0.f_2.a(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        )
    }

    /**
     * Reads the current camera from the map, stores a new load target when the viewport moved far
     * enough, then updates the detail level. Without a context, view model or map, it only clears
     * programmaticCameraMove.
     */
    open fun u() {
        if (context != null) {
            val vm = mapViewModel
            if (vm != null) {
                val currentMap = googleMap
                if (currentMap != null) {
                    val cameraPosition = currentMap.f()
                    val loadTarget = vm.lastLoadTarget
                    val zoom = cameraPosition.r
                    val center = cameraPosition.q
                    // A far enough move while zoomed in starts a new load, which replaces the recluster.
                    val reloadRequested: Boolean
                    // A new load is requested only above zoom 11 and while viewport loading is not
                    // suspended, and only when there is no previous target or the centre lies more
                    // than 16500.0 metres from it. A move of 10000.0
                    // at zoom 14 keeps the old target and requests nothing.
                    if (zoom > 11.0f && !vm.viewportLoadingSuspended) {
                        val lastTarget = loadTarget.d() as LatLng?
                        if (lastTarget == null || MapUtils.distanceMeters(center, lastTarget) > 16500.0) {
                            loadTarget.k(center)
                            reloadRequested = true
                        } else {
                            reloadRequested = false
                        }
                    } else {
                        reloadRequested = false
                    }
                    // Re-derived on every idle, but stored only when it differs, so plain panning
                    // at one zoom triggers no visibility work.
                    val level = DetailLevel.fromZoomLevel(cameraPosition.r)
                    if (level != vm.detailLevel) {
                        vm.detailLevel = level
                        // When a load was requested it replaces this recluster, so the detail
                        // level is stored but the visibility update is skipped to avoid clustering
                        // twice.
                        if (!reloadRequested) {
                            vm.tileLoader.applyVisibility(
                                vm.getApplication<Application>().applicationContext,
                                vm.mapParams,
                                vm.detailLevel,
                                vm.showDetails
                            )
                        }
                    }
                }
            }
        }
        // Cleared on every path, including early exits, so a code-driven move marks only the next
        // idle.
        programmaticCameraMove.set(false)
    }

    /**
     * Ignored before initMap creates the view model or while detached. Otherwise the filter goes
     * to updateMapParams.
     */
    override fun onFilterChanged(filter: MapFilter) {
        if (mapViewModel == null || !isAdded) return
        mapViewModel!!.updateMapParams(filter)
    }

    fun repositionWatermark() {
        // Without a MapView or a view tagged "GoogleWatermark", the method returns unchanged.
        if (mapView == null) return

        val parent = mapView!!.findViewWithTag<View>("GoogleWatermark") ?: return

        val rlp = parent.layoutParams as RelativeLayout.LayoutParams

        // Clear the bottom and left anchors
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)

        // Anchor to the top start corner
        rlp.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        // Clearing ALIGN_PARENT_END as well leaves only the start and top anchors in force.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_END, 0)

        parent.layoutParams = rlp
    }

    companion object {
        /**
         * Coarse and fine location permissions, requested together.
         */
        @JvmField
        val LOCATION_PERMISSIONS: Array<String> = arrayOf<String>(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        /**
         * Threshold that onStart compares with the Clock.now difference from the stored
         * "poiLastUpdated" value.
         */
        const val MINUTE_TO_SYNC: Long = 30
        /**
         * Value returned by defaultZoom unless a subclass overrides it.
         */
        const val DEFAULT_ZOOM: Float = 16f
        /**
         * Fixed point fed into loadCachedPois as its fallback item.
         */
        @JvmField
        val DEFAULT_LOCATION: LatLng = LatLng(38.30443, -87.582638)

        /**
         * Replaces any running clustering job. The old subscription is passed to hd.a_2.a unless
         * c() reports it finished, and tileLoader is emptied before the new items are clustered.
         * MultiCallback runs on ud.e_2.b and delivers on the main scheduler. The new observer is
         * stored so the next call or a teardown can end it. mapViewModel must be set.
         */
        @JvmStatic
        fun loadMarkers(fragment: MapBaseFragment, poiItems: List<*>) {
            val context = fragment.context ?: return
            val current = fragment.subscription
            if (current != null && !current.c()) {
                hd.a_2.a(fragment.subscription)
            }
            fragment.mapViewModel!!.tileLoader.removeAll()
            val vm = fragment.mapViewModel!!
            val clustering = MultiCallback(vm, context, poiItems, 8)
            val source = hf.c_2(clustering, 2).e(ud.e_2.b).b(cd.b_2.a())
            val onNext = MapCallback(fragment, 2)
            val onResult = MapCallback(fragment, 3)
            val onError = MapCallback(fragment, 4)
            val observer = jd.d_2(onResult, onError)
            try {
                source.c(g_2(observer, onNext))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                // NullPointerException passes through unchanged, and other throwables are wrapped
                // by r6.n_2.f.
                throw r6.n_2.f(e, e, "Actually not, but can't throw other exceptions due to RS", e)
            }
            fragment.subscription = observer
        }

        @JvmStatic
        fun getMapStyle(context: Context): l7.c_2 {
            // Landmarks are shown by default. The style is picked from four resources by theme
            // (ViewUtils.isDarkTheme) and this preference.
            val showLandmarks = z1.y_2.a(context).getBoolean("pref_map_show_landmarks", true)

            return if (app.maps.internal.ViewUtils.isDarkTheme(context)) {
                l7.c_2.s(
                    if (showLandmarks) R.raw.map_dark
                    else R.raw.map_dark_no_landmarks, context
                )
            } else {
                l7.c_2.s(
                    if (showLandmarks) R.raw.map_light
                    else R.raw.map_light_no_landmarks, context
                )
            }
        }
    }
}
