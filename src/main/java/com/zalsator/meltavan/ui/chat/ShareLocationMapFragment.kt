/*
 * A map screen where the user picks a point: when the share button is tapped, the point under the
 * camera centre is put on the activity's result as latitude and longitude extras and the activity
 * finishes. onViewCreated wires up the map view, the toolbar, the share button and a
 * fragment-scoped view model whose locations move the camera. onMapReady then follows the user's
 * location only while mIsFirstZoom is true, and it loads POIs either way. mIsFirstZoom is shared
 * across methods: it picks animate or jump for location fixes, and it is saved and restored so
 * that a recreated screen does not zoom again. The toolbar menu either opens a search fragment on
 * top of the map or loads map layers for a dialog.
 */
package com.zalsator.meltavan.ui.chat

import android.location.Location
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zalsator.meltavan.ui.map.MapBaseFragment
import app.chat.LocationSearchAudioFragment
import app.chat.MapViewModel2
import app.chat.ViewModelFactory
import app.chat.MapLayerDialogHandler
import app.mainthread.MainScheduler
import q3.e_2
import org.me.edispatchesapp.R

class ShareLocationMapFragment : MapBaseFragment(R.layout.fragment_share_location_map),
    Toolbar.OnMenuItemClickListener {

    companion object {
        const val INITIAL_STATE: Int = 0
    }

    /**
     * Stays true until a location fix first moves the camera while the map exists; onViewCreated
     * overwrites it from saved state after initMap.
     */
    var mIsFirstZoom: Boolean = true

    override fun getScreenName(): String = "ShareLocationDialogFragment"

    /**
     * Map event listener functions
     */
    override fun onPoiClick(poi: l7.d_2): Boolean {
        // Do Nothing
        return false
    }

    override fun moveCameraToLocation(point: Location) {
        val loc = LatLng(point.latitude, point.longitude)
        // Fixes that arrive before the map is ready are dropped without touching mIsFirstZoom, so
        // the first fix after the map is ready still animates.
        if (googleMap != null) {
            // The first location fix animates the camera to zoom 16. Every later fix jumps to the
            // same zoom with moveCamera instead.
            if (mIsFirstZoom) {
                animateToLocation(loc, 16.0f)
                mIsFirstZoom = false
            } else {
                moveCamera(loc, 16.0f)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_search_location -> {
                // If the item has an action view, it is disabled before the search screen opens
                // and is then passed to onLocateClick, which runs whether or not the transaction
                // happened.
                val actionView: View? = item.actionView
                actionView?.isEnabled = false
                val searchFragment = LocationSearchAudioFragment()
                if (isFragmentActive) {
                    val transaction: FragmentTransaction = parentFragmentManager.beginTransaction()
                    // The back-stack entry is named "LocationSearchAudioFragment to
                    // ShareLocationMapFragment", so Back pops the search screen and shows this map
                    // again.
                    transaction.addToBackStack(
                        LocationSearchAudioFragment::class.java.simpleName +
                                " to " +
                                javaClass.simpleName
                    )
                    // The four animators are, in order, enter, exit, pop-enter and pop-exit.
                    transaction.setCustomAnimations(
                        R.animator.slide_in_left,
                        R.animator.slide_out_left,
                        R.animator.slide_in_right,
                        R.animator.slide_out_right
                    )
                    // Using add rather than replace keeps this fragment and its MapView alive
                    // under the search screen.
                    transaction.add(
                        R.id.fragment_share_location_dialog,
                        searchFragment,
                        LocationSearchAudioFragment::class.java.simpleName
                    )
                    transaction.commit()
                }
                if (actionView != null) {
                    onLocateClick(actionView)
                }
            }
            R.id.menu_map_layers -> {
                val actionView: View? = item.actionView
                // The property is copied to a local, so the null check and the later use apply to
                // the same value.
                val provider = mapViewModel
                if (provider != null && isFragmentActive) {
                    // The action view stays disabled while the layers are loading
                    val observer = provider.createSearchSource(requireContext())
                        .observeOn(MainScheduler.get())
                        .doOnSubscribe { actionView?.isEnabled = false }
                        .doFinally { actionView?.isEnabled = true }
                        .subscribe(MapLayerDialogHandler(this, 0), MapLayerDialogHandler(this, 1))
                    disposables.a(observer)
                }
            }
            else -> return false
        }
        // Both handled ids report the click as consumed, even when nothing started because the
        // fragment was inactive or mapViewModel was null.
        return true
    }

    /** Gives the point under the map's centre back to the chat room (ChatRoomFragment sends it). */
    fun shareLocation() {
        // If the map or any step of this chain is null, the method returns without setting a
        // result, and the screen stays open.
        val target: LatLng = googleMap?.f()?.q ?: return
        val activity = activity ?: return
        val data = android.content.Intent()
            .putExtra("latitude", target.latitude)
            .putExtra("longitude", target.longitude)
        // For example, a centre at 52.1, 4.3 produces extras latitude=52.1 and longitude=4.3 under
        // RESULT_OK.
        activity.setResult(android.app.Activity.RESULT_OK, data)
        activity.finish()
    }

    override fun onPoiSelected(poi: l7.d_2) {
        // Do Nothing
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (googleMap != null) {
            // This key must match the one that onViewCreated reads back.
            outState.putBoolean("ShareLocationMapFragment.mIsFirstZoom", mIsFirstZoom)
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mapView = view.findViewById<MapView>(R.id.mv_share_location)
        // MapView needs lifecycle events forwarded, starting with onCreate and the saved bundle;
        // getMapAsync(this) later calls onMapReady below.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)
        currentLocationButton = view.findViewById<FloatingActionButton>(R.id.fab_share_location_current_location)
        val mb: MaterialButton = view.findViewById(R.id.mb_share_location)
        mb.setOnClickListener {
            shareLocation()
        }
        val activity = getActivity() as AppCompatActivity?
        if (activity != null) {
            val toolbar: Toolbar = view.findViewById(R.id.tb_share_location)
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            toolbar.setOnMenuItemClickListener(this)
            val viewModelFactory = ViewModelFactory(activity.application, null, 1)
            // The view model uses this fragment's own viewModelStore, so each instance of this
            // screen gets its own MapViewModel2.
            val viewModel: MapViewModel2 = ViewModelProvider(
                viewModelStore,
                viewModelFactory,
                defaultViewModelCreationExtras
            ).get(MapViewModel2::class.java)
            // Each emitted location jumps straight to zoom 16 and ignores mIsFirstZoom.
            viewModel.liveData.observe(viewLifecycleOwner) { location ->
                moveCamera(location as LatLng?, 16.0f)
            }
        }
        initMap(savedInstanceState)
        // If the key is missing, as on a first launch or when the state was saved before the map
        // existed, the default true is kept and the first fix animates.
        if (savedInstanceState != null &&
            savedInstanceState.containsKey("ShareLocationMapFragment.mIsFirstZoom")
        ) {
            mIsFirstZoom = savedInstanceState.getBoolean("ShareLocationMapFragment.mIsFirstZoom")
        }
    }

    override fun onMapReady(googleMap: e_2) {
        super.onMapReady(googleMap)
        // After a restore with mIsFirstZoom false, the camera is not zoomed to the current
        // location. loadPois runs either way.
        if (mIsFirstZoom) {
            followUserLocation()
        }
        loadPois()
    }

}
