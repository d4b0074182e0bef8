/*
 * Hosts a driving-mode map where the user sees points of interest, centres on their location and
 * then saves or discards them. onViewCreated binds the buttons to one shared DrivingClickListener
 * and registers a back-press handler. onMapReady configures the map through direct binder
 * transactions, gets the activity-scoped MapDrivingViewModel, observes its saved POI list and
 * turns on follow mode. A POI click blocks camera moves from location updates until
 * lastPoiTimeMillis has passed. onCloseRequested asks for confirmation while unsaved POIs remain,
 * and loadPois needs onMapReady to have set drivingViewModel first.
 */
package com.zalsator.meltavan.ui.map.driving

import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.button.MaterialButton
import com.zalsator.meltavan.data.models.Poi
import com.zalsator.meltavan.ui.availability.BackPressHandler
import com.zalsator.meltavan.ui.map.MapBaseFragment
import com.zalsator.meltavan.ui.map.MapViewModel
import app.chat.DialogClickListener
import app.chat.MultiCallback
import app.tasks.DrivingCallback
import app.tasks.DrivingClickListener
import app.tasks.DrivingDialogClickListener
import app.tasks.DrivingObserver
import app.tasks.MapDrivingViewModel
import errors.ErrorConsumer
import java.util.concurrent.atomic.AtomicLong
import app.coroutines.ListUtils
import app.maps.internal.MapEventStub
import app.maps.internal.ViewUtils
import org.me.edispatchesapp.R
import app.dispatch.ui.ParcelState
import app.alerts.Clock

class MapDrivingFragment : MapBaseFragment(R.layout.fragment_map_driving) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Deadline read by moveCameraToLocation; it starts at 0, so camera moves are never blocked
     * before the first POI click.
     */
    @JvmField
    val lastPoiTimeMillis = AtomicLong(0L)

    @JvmField
    var removeButton: MaterialButton? = null
    @JvmField
    var removeTitle: TextView? = null
    @JvmField
    var saveButton: MaterialButton? = null
    @JvmField
    var crosshair: ImageView? = null

    @JvmField
    var mapModeTitle: TextView? = null

    @JvmField
    var darkButton: MaterialButton? = null
    @JvmField
    var darkModeTitle: TextView? = null

    @JvmField
    var drivingViewModel: MapDrivingViewModel? = null

    // Location updates are ignored until the pause set by a POI click has passed
    override fun moveCameraToLocation(point: Location) {
        // The comparison is strict: after a click at t=1000 the deadline is 1003, so updates at
        // 1002 or 1003 are dropped and one at 1004 moves the camera.
        if (Clock.currentTimeMillis() > lastPoiTimeMillis.get()) super.moveCameraToLocation(point)
    }

    override fun onPoiClick(poi: l7.d_2): Boolean {
        if (poi.a() is Poi) {
            // Only markers whose payload is a Poi set the deadline, and it lies 3 ms past the
            // click time.
            lastPoiTimeMillis.set(Clock.currentTimeMillis() + 3L)
        }
        // Returns true for every clicked marker, whether or not it carries a Poi.
        return true
    }

    override fun onPoiSelected(poi: l7.d_2) {

    }

    override fun u() {

    }

    override val defaultZoom: Float
        get() = 18f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // mapView must be assigned before initMap(savedInstanceState) runs at the end of this
        // method.
        mapView = view.findViewById(R.id.mv_driving)
        // Every button shares the DrivingClickListener type and is told apart by its index: close
        // 0, save 1, add 2, remove 3, map mode 4, dark mode 5.
        view.findViewById<Button>(R.id.mb_map_driving_close).setOnClickListener(DrivingClickListener(this, 0))
        saveButton = view.findViewById(R.id.mb_map_driving_save)
        saveButton!!.setOnClickListener(DrivingClickListener(this, 1))
        crosshair = view.findViewById(R.id.iv_driving_crosshair)

        view.findViewById<MaterialButton>(R.id.mb_map_driving_add).setOnClickListener(DrivingClickListener(this, 2))

        removeButton = view.findViewById(R.id.mb_map_driving_remove)
        removeButton!!.setOnClickListener(DrivingClickListener(this, 3))

        removeTitle = view.findViewById(R.id.tv_map_driving_remove_title)

        view.findViewById<MaterialButton>(R.id.mb_map_driving_mode).setOnClickListener(DrivingClickListener(this, 4))

        mapModeTitle = view.findViewById(R.id.tv_map_driving_map_mode_title)

        darkButton = view.findViewById(R.id.mb_map_driving_dark)
        darkModeTitle = view.findViewById(R.id.tv_map_driving_dark_mode_title)
        // Below Android Q the dark-mode button and title are hidden and get no listener; onResume
        // also returns early on these versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            darkButton!!.visibility = View.GONE
            darkModeTitle!!.visibility = View.GONE
        } else {
            darkButton!!.setOnClickListener(DrivingClickListener(this, 5))
            darkButton!!.visibility = View.VISIBLE
            darkModeTitle!!.visibility = View.VISIBLE
        }

        initMap(savedInstanceState)

        val backPressHandler = BackPressHandler(this, 1, false)

        // Passing viewLifecycleOwner removes the callback when the view is destroyed, so a
        // recreated view does not stack duplicate handlers.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressHandler)
    }

    override fun onMapReady(map: q3.e_2) {
        super.onMapReady(map)

        // The map setup below is skipped if the fragment stopped being active while the map was
        // loading.
        if (!isFragmentActive) return

        // Direct binder calls on the UI settings delegate
        val uiSettings = googleMap!!.k()
        // Each binder block follows the same pattern: obtain a parcel, write the argument,
        // transact, then recycle the reply. A RemoteException is rethrown as the unchecked
        // RuntimeRemoteException.
        try {
            val delegate: app.binder.RemoteProxy = uiSettings.r as k7.c_2
            val parcel = delegate.obtainData()
            parcel.writeInt(0)
            delegate.transactAndReadReply(parcel, 8).recycle()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        googleMap!!.p(false)
        // Direct binder calls on the map delegate
        val mapDelegate: app.binder.RemoteProxy = googleMap!!.q as k7.f_2
        try {
            val listener = MapEventStub(this)
            val parcel = mapDelegate.obtainData()
            // The parcel carries a MapEventStub bound to this fragment, so map events reach it.
            f7.d_2.d(parcel, listener)
            mapDelegate.transactAndReadReply(parcel, 31).recycle()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val currentMap = googleMap!!
        try {
            val delegate: app.binder.RemoteProxy = currentMap.q as k7.f_2
            val parcel = delegate.obtainData()
            // The zoom written here is defaultZoom, currently 18.
            parcel.writeFloat(defaultZoom)
            delegate.transactAndReadReply(parcel, 92).recycle()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        googleMap!!.q(null)
        val currentUiSettings = googleMap!!.k()
        try {
            val delegate: app.binder.RemoteProxy = currentUiSettings.r as k7.c_2
            val parcel = delegate.obtainData()
            parcel.writeInt(1)
            delegate.transactAndReadReply(parcel, 5).recycle()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        googleMap!!.s(ViewUtils.dpToPx(200, requireContext()))

        // Scoped to the activity, so other fragments of the same activity share this instance. The
        // POI key must match the key read in onCloseRequested.
        drivingViewModel = ViewModelProvider(requireActivity())[MapDrivingViewModel::class.java]

        drivingViewModel!!.savedState.getLiveData<Any?>("map.driving.MapDrivingViewModel.pois")
            .observe(viewLifecycleOwner, DrivingObserver(this, 0))

        // Runs last, after the map and drivingViewModel are ready.
        enableFollowMode()
    }

    override fun setMapType(type: Int) {
        val title: Int
        // Codes 2, 3 and 4 get their own titles. Every other code, 0 and 1 included, shows the
        // normal title.
        when (type) {
            2 -> title = R.string.title_map_type_satellite
            3 -> title = R.string.title_map_type_terrain
            4 -> title = R.string.title_map_type_hybrid
            else -> title = R.string.title_map_type_normal
        }
        mapModeTitle?.setText(title)
        // The code is passed on unchanged, and both calls are null-safe, so this does nothing
        // before the views or the map exist.
        googleMap?.o(type)
    }

    fun isActive(): Boolean = isFragmentActive()

    fun updateMyLocation(state: MapViewModel.MyLocationState) = onLocationStateChanged(state)

    fun enableFollowMode() {
        // If mapViewModel is null, no observer is added and follow mode is not requested, but the
        // crosshair is still shown.
        mapViewModel?.let { viewModel ->
            viewModel.locationState.e(viewLifecycleOwner, DrivingObserver(this, 1))
            viewModel.locationState.i(MapViewModel.MyLocationState.FOLLOWING)
        }

        crosshair?.visibility = View.VISIBLE
    }

    fun onCloseRequested() {
        val state = drivingViewModel

        // The dialog appears only when the view model exists and its saved POI list is non-empty.
        // If the list is null or empty, the activity finishes at once.
        if (state != null && ListUtils.isNotEmpty(state.savedState.get<List<*>>("map.driving.MapDrivingViewModel.pois"))) {
            val builder = f8.b_2(requireContext(), 0)
            builder.x(R.string.title_no_email)
            builder.p(R.string.descr_poi_unsaved)
            builder.r(R.string.action_cancel, DialogClickListener(6))
            // Only the close action goes through DrivingDialogClickListener. The return leaves the
            // activity open until the user chooses.
            builder.v(R.string.action_close, DrivingDialogClickListener(this, 0))
            builder.n()
            return
        }

        activity?.finish()
    }

    override fun onResume() {
        super.onResume()
        // The theme can change while the fragment is in the background, so the title and icon are
        // refreshed on every resume.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        context?.let { context ->
            val mode = ViewUtils.isDarkTheme(context)
            darkModeTitle?.let {
                it.setText(if (mode) R.string.title_dark else R.string.title_light)
            }
            darkButton?.let {
                it.setIconResource(if (mode) R.drawable.ic_dark_on else R.drawable.ic_dark_off)
            }
        }
    }

    fun loadPois(destination: ParcelState) {
        // Returns early if the fragment is not attached to a context.
        context ?: return

        val model = drivingViewModel
        val context = requireContext()
        // model!! throws if onMapReady has not yet assigned drivingViewModel.
        val completable = kd.c_2(MultiCallback(model!!, destination, context, 12), 0)
            .f(ud.e_2.c)
            .c(cd.b_2.a())
        val observer = jd.c_2(0, ErrorConsumer(27), DrivingCallback(this, 3))
        completable.d(observer)
        // The observer is added to disposables, which are shared with the base fragment.
        disposables.a(observer)
    }
}
