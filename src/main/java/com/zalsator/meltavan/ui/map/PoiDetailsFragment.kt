/*
 * Shows one POI on a screen with a small map, an address, an icon, a details list and a horizontal
 * attachments strip, plus edit and navigate items in the toolbar. The POI id, edit flag and map
 * type are first restored from saved state, then replaced by navigation arguments whenever those
 * parse. With Play Services available, the map is set up first and observePoiDetails runs from
 * onMapReady. Otherwise it runs straight from onViewCreated. Observation builds a view model for
 * poiId and a live database query that is re-run when the POI tables change, delivering results to
 * an observer bound to this fragment.
 */
package com.zalsator.meltavan.ui.map

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.chat.DispatchingObserver
import app.dispatch.ui.MultiTypeAdapter
import app.dispatch.ui.PoiDetailsConsumer2
import app.dispatch.ui.PoiDetailsFragmentArgs
import app.dispatch.ui.LocationSearchViewModel
import app.dispatch.ui.PoiViewModelFactory
import app.dispatch2.ErrorHandlingFragment
import app.dispatch2.EventAdapter
import app.maps.internal.MapReadyCallback
import app.maps.internal.ViewUtils
import app.poi.PoiEditViewModel
import app.cache.schema.PoiDetailsLoader
import app.alert.ErrorLogHandler
import decoration.DividerDecoration as ItemDecoration

import com.google.android.gms.maps.MapView
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.zalsator.meltavan.data.database.CacheDatabase_Impl

import q3.e_2 as GoogleMapWrapper

import org.me.edispatchesapp.R

class PoiDetailsFragment : ErrorHandlingFragment(R.layout.fragment_poi_details), MapReadyCallback {
    @JvmField var attachmentAdapter: MultiTypeAdapter? = null
    @JvmField var progressIndicator: LinearProgressIndicator? = null
    lateinit var detailsViewModel: LocationSearchViewModel
    lateinit var activityViewModel: PoiEditViewModel
    /**
     * Null means neither saved state nor arguments supplied a value; onSaveInstanceState writes it
     * only when non-null.
     */
    @JvmField var allowEdit: Boolean? = null
    @JvmField var toolbar: Toolbar? = null
    var mapView: MapView? = null
    @JvmField var addressView: TextView? = null
    @JvmField var iconView: ImageView? = null
    @JvmField var attachmentsHeader: TextView? = null
    @JvmField var attachmentsDivider: MaterialDivider? = null
    @JvmField var attachmentsList: RecyclerView? = null
    @JvmField var detailsAdapter: EventAdapter? = null
    /**
     * 0 stands for unset; only positive ids are saved, so restoring after an unset id leaves 0.
     */
    var poiId: Long = 0
    @JvmField var map: GoogleMapWrapper? = null
    @JvmField var editMenuItem: MenuItem? = null
    @JvmField var navigateMenuItem: MenuItem? = null
    @JvmField val mapLifecycleHelper = ed.a_2(0)
    /**
     * Passed to setMapType in onMapReady; it stays 0 unless restored or given by arguments.
     */
    @JvmField var mapType = 0

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (this.poiId > 0) {
            outState.putLong("poiId", this.poiId)
        }

        allowEdit?.also {
            outState.putBoolean("allowEdit", it)
        }

        // Always written, unlike poiId and allowEdit, so a restore always finds a map type.
        outState.putInt("mapType", mapType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mapView = view.findViewById(R.id.mv_poi_details)
        toolbar = view.findViewById(R.id.tb_poi_details)
        toolbar?.inflateMenu(R.menu.poi_details_menu)
        toolbar?.setNavigationIcon(R.drawable.ic_back)
        toolbar?.setNavigationOnClickListener { requireActivity().onBackPressed() }
        progressIndicator = view.findViewById(R.id.lpi_poi_details)
        editMenuItem = toolbar?.menu?.findItem(R.id.menu_edit)
        navigateMenuItem = toolbar?.menu?.findItem(R.id.menu_navigate)

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("poiId")) {
                poiId = savedInstanceState.getLong("poiId")
            }

            if (savedInstanceState.containsKey("mapType")) {
                mapType = savedInstanceState.getInt("mapType")
            }

            if (savedInstanceState.containsKey("allowEdit")) {
                allowEdit = savedInstanceState.getBoolean("allowEdit")
            }
        }

        // Arguments are read after saved state, so they override restored values whenever
        // fromBundle succeeds; an IllegalArgumentException from fromBundle is swallowed, and the
        // restored values then stay.
        if (arguments != null) {
            val args: PoiDetailsFragmentArgs? = try {
                PoiDetailsFragmentArgs.fromBundle(requireArguments())
            } catch (e: IllegalArgumentException) {
                null
            }

            if (args != null) {
                poiId = args.poiId
                allowEdit = args.allowEdit
                mapType = args.mapType
            }
        }

        // If the layout has no map view, observePoiDetails is not called from here at all.
        if (mapView != null) {
            if (ViewUtils.isPlayServicesAvailable(requireContext())) {
                mapView?.b(null)
                mapView?.a(this)
            } else {
                // Without Play Services, onMapReady is never reached, so observation must start
                // here instead.
                observePoiDetails()
            }
        }

        addressView = view.findViewById(R.id.tv_poi_details_address)
        iconView = view.findViewById(R.id.iv_icon_poi_details)
        attachmentsHeader = view.findViewById(R.id.tv_title_attachments)
        attachmentsDivider = view.findViewById(R.id.md_attachments)
        val detailsList = view.findViewById<RecyclerView>(R.id.rv_poi_details)
        detailsList.isNestedScrollingEnabled = false
        detailsAdapter = EventAdapter()
        detailsList.addItemDecoration(ItemDecoration(requireContext()))
        detailsList.adapter = detailsAdapter

        this.attachmentsList = view.findViewById(R.id.rv_poi_attachments)
        // Attachments scroll sideways, with the first item at the start edge.
        this.attachmentsList?.layoutManager = LinearLayoutManager(
            requireActivity(), // Context
            LinearLayoutManager.HORIZONTAL, // Horizontal
            false // Order not reversed
        )
        this.attachmentAdapter = MultiTypeAdapter(PoiDetailsConsumer2(this, 1))

        this.attachmentsList?.adapter = this.attachmentAdapter
    }

    /**
     * Needs poiId set beforehand, because the factory captures it. ViewModelProvider returns an
     * existing LocationSearchViewModel from this fragment's store on later calls, so the id only
     * matters when the model is first created. Nothing happens while the fragment has no activity.
     */
    fun observePoiDetails() {
        val activity = activity
        if (activity != null) {
            detailsViewModel = ViewModelProvider(
                viewModelStore,
                PoiViewModelFactory(activity.application, poiId),
                defaultViewModelCreationExtras
            )[LocationSearchViewModel::class.java]
            // Scoped to the activity, so this instance is shared with anything else using the same
            // activity's store.
            activityViewModel = ViewModelProvider(requireActivity())[PoiEditViewModel::class.java]

            val viewModel = detailsViewModel
            // The LiveData is observed with viewLifecycleOwner, so delivery stops when the view is
            // destroyed. The true argument to Room's createLiveData runs the query inside a
            // transaction.
            val dao = viewModel.repository.dao

            // Re-queried whenever a POI, its type or its attachments change
            (dao.database as CacheDatabase_Impl).invalidationTracker
                .createLiveData(arrayOf("poi_types", "poi_attachments", "pois"), true, q2.a_2.viewing(PoiDetailsLoader(dao, 2, viewModel.ownerId)))
                .observe(viewLifecycleOwner, DispatchingObserver(this, 8))
        }
    }

    override fun onMapReady(googleMap: GoogleMapWrapper) {
        // All setup, including starting observation, is skipped if the fragment has no context
        // when the map arrives.
        context?.apply {
            val appContext = applicationContext
            ViewUtils.initialize(appContext)

            // Stored before observation starts, so the map is already assigned when query results
            // arrive.
            this@PoiDetailsFragment.map = googleMap
            // Clears anything already drawn before the map is configured again.
            googleMap.clear()
            googleMap.uiSettings.hideMapToolbar()
            googleMap.uiSettings.hideZoomControls()
            googleMap.setMapType(mapType)
            googleMap.setErrorLogHandler(ErrorLogHandler(9))
            googleMap.setMapStyle(MapBaseFragment.getMapStyle(this))

            // Move the Google watermark to the top start corner
            this@PoiDetailsFragment.mapView?.findViewWithTag<View>("GoogleWatermark")?.also { view ->
                val rlp = view.layoutParams as RelativeLayout.LayoutParams
                // A rule value of 0 removes that rule. The bottom, left and end anchors are
                // dropped, and top and start are set.
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
                view.layoutParams = rlp
            }

            // Here observation starts only after the map has been fully configured.
            observePoiDetails()
        }
    }

    override fun onStop() {
        this.mapLifecycleHelper.c()
        super.onStop()
    }

    override fun onDestroyView() {
        // Only the progress indicator is released here; the other view fields keep their
        // references.
        this.progressIndicator = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The helper's b() is called only while its r flag is false.
        if (!mapLifecycleHelper.r) {
            this.mapLifecycleHelper.b()
        }

        super.onDestroy()
    }
}
