/*
 * Full-screen dialog that shows a caller's details in a list above a MapView. onResume, onPause,
 * onStop, onLowMemory, onDestroy and onSaveInstanceState also call into mapView. mapType is saved
 * under BUNDLE_MAP_TYPE and read back in onViewCreated before the map is configured. The caller
 * travels through the SavedStateViewModel's savedState under "CallerDetailsViewModel.caller":
 * callerLocation, if set, is written there, and a CallerLocationObserver observes that entry.
 * Observation starts in onMapReady when Play Services are available, and directly in onViewCreated
 * when they are not.
 */
package app.alert

import app.chat.ClickDispatcher as FragmentClickHandler
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.card.MaterialCardView
import com.google.android.material.divider.MaterialDivider
import com.zalsator.meltavan.data.models.CallerLocation
import com.zalsator.meltavan.ui.map.MapBaseFragment as MapStyleUtil
import decoration.DividerDecoration as ItemDecoration
import org.me.edispatchesapp.R
import app.dispatch2.EventAdapter
import app.dispatch2.ScreenAnalyticsFragment

/**
 * onMapReady is the MapReadyCallback entry point and runs after onViewCreated has passed this
 * fragment to mapView.
 */
class CallerDialogFragment : ScreenAnalyticsFragment(), app.maps.internal.MapReadyCallback {

    /**
     * Null until onMapReady stores the map; every use goes through a safe call.
     */
    @JvmField
    var googleMap: q3.e_2? = null
    @JvmField
    var mapView: MapView? = null
    /**
     * Restored in onViewCreated, applied to the map in onMapReady and saved in
     * onSaveInstanceState. It stays 0 when nothing was saved.
     */
    @JvmField
    var mapType = 0
    @JvmField
    var adapter: EventAdapter? = null
    @JvmField
    var viewModel: SavedStateViewModel? = null
    @JvmField
    var titleView: TextView? = null
    @JvmField
    var subtitleView: TextView? = null
    @JvmField
    var phoneSummaryView: TextView? = null
    @JvmField
    var navigateItem: MenuItem? = null
    @JvmField
    var phoneCard: MaterialCardView? = null
    @JvmField
    var iconView: ImageView? = null
    @JvmField
    var toolbar: Toolbar? = null
    @JvmField
    var phoneDivider: MaterialDivider? = null
    @JvmField
    var phoneCardContainer: MaterialCardView? = null
    /** Subscriptions cleared in onStop and disposed in onDestroy. */
    @JvmField
    val disposables = ed.a_2(0)

    override fun getScreenName(): String = "CallerDialogFragment"

    /** The caller location currently shown in this dialog. */
    var callerLocation: CallerLocation? = null

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_meltaVan_Dialog_FullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without attaching it to container, and super's return value is
        // discarded.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_caller, container, false)
    }

    override fun onDestroy() {
        mapView?.c()
        if (!disposables.r) disposables.b()
        super.onDestroy()
    }

    override fun onLowMemory() { super.onLowMemory(); mapView?.d() }
    override fun onPause()  { mapView?.e(); super.onPause() }

    override fun onResume() {
        super.onResume()
        mapView?.let { mv ->
            val lifecycleHelper = mv.q
            lifecycleHelper.j(null, y6.d_2(lifecycleHelper, 1))
        }
    }

    /**
     * When the map helper's b holds a qb.b0_2, the state goes through a remote round trip.
     * Otherwise the helper's own Bundle, if any, is merged into outState. mapType is saved on
     * every path, even without a mapView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.let { mv ->
            val lifecycleHelper = mv.q
            val lifecycleDelegate = lifecycleHelper.b as qb.b0_2?
            if (lifecycleDelegate != null) {
                try {
                    Bundle().let { tmp ->
                        k7.d_2.B(outState, tmp)
                        val service: app.binder.RemoteProxy = lifecycleDelegate.s as k7.g_2
                        val data = service.obtainData()
                        f7.d_2.c(data, tmp)
                        // A nonzero first int in the reply marks a Bundle to read into the scratch
                        // bundle. The reply parcel is recycled only after that read.
                        val result = service.transactAndReadReply(data, 7)
                        if (result.readInt() != 0) {
                            tmp.readFromParcel(result)
                        }
                        result.recycle()
                        k7.d_2.B(tmp, outState)
                    }
                } catch (e: RemoteException) {
                    // The checked RemoteException is rethrown as the unchecked
                    // RuntimeRemoteException, so it propagates out of onSaveInstanceState.
                    throw RuntimeRemoteException(e)
                }
            } else {
                val savedState = lifecycleHelper.c as Bundle?
                if (savedState != null) {
                    outState.putAll(savedState)
                }
            }
        }
        outState.putInt(BUNDLE_MAP_TYPE, mapType)
    }

    override fun onStop() { mapView?.f(); disposables.c(); super.onStop() }

    // ── View setup ────────────────────────────────────────────────────────────

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mapView = view.findViewById(R.id.mv_caller_details)

        toolbar = view.findViewById<Toolbar>(R.id.tb_caller_details).apply {
            inflateMenu(R.menu.caller_menu)
        }
        toolbar?.setNavigationIcon(R.drawable.ic_back)
        toolbar?.setNavigationOnClickListener(FragmentClickHandler(this, 22))
        navigateItem = toolbar?.menu?.findItem(R.id.menu_navigate)

        iconView        = view.findViewById(R.id.iv_caller_icon)
        titleView       = view.findViewById(R.id.tv_caller_title)
        subtitleView    = view.findViewById(R.id.tv_caller_subtitle)
        phoneSummaryView = view.findViewById(R.id.tv_caller_phone_summary)
        phoneCardContainer = view.findViewById(R.id.mcv_caller_phone)
        phoneDivider    = view.findViewById(R.id.md_caller_phone)
        phoneCard       = view.findViewById(R.id.mcv_caller_phone)

        val recycler = view.findViewById<RecyclerView>(R.id.rv_caller_details)
        // Disabling nested scrolling stops the list from dispatching nested scroll events to its
        // parents.
        recycler.isNestedScrollingEnabled = false
        adapter = EventAdapter().also {
            recycler.addItemDecoration(ItemDecoration(requireContext()))
            recycler.adapter = it
        }

        // Read before the map is set up, so that onMapReady applies the saved type.
        if (savedInstanceState?.containsKey(BUNDLE_MAP_TYPE) == true) {
            mapType = savedInstanceState.getInt(BUNDLE_MAP_TYPE)
        }

        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            .get(SavedStateViewModel::class.java)

        if (mapView != null) {
            if (app.maps.internal.ViewUtils.isPlayServicesAvailable(requireContext())) {
                // The caller is observed once the map is ready.
                mapView?.b(savedInstanceState)
                mapView?.a(this)
                return
            }
            // Without Play Services the map is never set up, and the caller is observed right
            // away.
            viewModel?.savedState?.getLiveData<Any>("CallerDetailsViewModel.caller")
                ?.observe(viewLifecycleOwner, CallerLocationObserver(this, 1))
            // Written after the observer is attached so the observer receives it. A null
            // callerLocation leaves any stored value untouched.
            callerLocation?.let { viewModel?.savedState?.set("CallerDetailsViewModel.caller", it) }
        }
    }

    // ── Map callback ──────────────────────────────────────────────────────────

    override fun onMapReady(map: q3.e_2) {
        // Returns without a context before storing the map. Otherwise it configures the map,
        // including mapType and the style from MapStyleUtil, and only then starts observing the
        // caller, so caller updates find googleMap already set.
        val ctx = context ?: return
        app.maps.internal.ViewUtils.initialize(ctx.applicationContext)

        googleMap = map
        googleMap?.d()
        googleMap?.k()?.x()
        googleMap?.k()?.y()
        googleMap?.o(mapType)
        googleMap?.r(ErrorLogHandler(9))
        googleMap?.n(MapStyleUtil.getMapStyle(ctx))

        viewModel?.savedState?.getLiveData<Any>("CallerDetailsViewModel.caller")
            ?.observe(viewLifecycleOwner, CallerLocationObserver(this, 1))
        callerLocation?.let { viewModel?.savedState?.set("CallerDetailsViewModel.caller", it) }
    }

    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and onViewCreated.
         */
        private const val BUNDLE_MAP_TYPE = "mapType"
    }
}
