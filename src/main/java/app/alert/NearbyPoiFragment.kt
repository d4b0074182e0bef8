/*
 * Shows the points of interest stored in the local cache that lie within a chosen radius of a
 * location, with a chip that displays the current radius. onViewCreated reads the unit system and
 * the saved radius index, restores the location and map type, keeps the index within range, and
 * builds the list before calling loadNearbyPois. loadNearbyPois turns the radius into metres and a
 * bounding box, queries the pois table, and delivers the results to NearbyPoiCallbacks.
 * selectedDistanceIndex and imperialUnits are shared state: the index must point into whichever
 * distance list the unit flag selects.
 */
package app.alert

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.Chip
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.zalsator.meltavan.data.database.CacheDatabase_Impl
import com.zalsator.meltavan.ui.NoItemsView
import com.zalsator.meltavan.ui.availability.DispatchCallback
import app.dispatch2.ErrorHandlingFragment
import app.dispatch.ui.MultiTypeAdapter
import app.cache.schema.PoiQueryMapper
import app.maps.internal.ViewUtils
import app.alerts.MapUtils
import decoration.DividerDecoration as ItemDecoration
import errors.ErrorConsumer
import org.me.edispatchesapp.R

/**
 * The layout must contain every view id that onViewCreated looks up.
 */
open class NearbyPoiFragment : ErrorHandlingFragment(R.layout.fragment_nearby_poi) {
    companion object {
        /**
         * onViewCreated reads both keys, and onSaveInstanceState writes them; the location key is
         * written only when latLng is non-null.
         */
        const val BUNDLE_LAT_LNG = "NearbyPoiFragment.latLng"
        const val BUNDLE_MAP_TYPE = "NearbyPoiFragment.mapType"

        /**
         * loadNearbyPois multiplies these values by 1000 to get metres, so the values are
         * kilometres.
         */
        @JvmField
        val metricDistances = arrayListOf(
            IntKey(1), IntKey(2), IntKey(5), IntKey(10), IntKey(15), IntKey(20), IntKey(25), IntKey(50)
        )

        /**
         * Values are miles, as loadNearbyPois multiplies them by 1609.34; 0.5 gets its own label
         * in formatDistanceLabel.
         */
        @JvmField
        val imperialDistances = arrayListOf(
            ImperialDistance(0.5f), ImperialDistance(1f), ImperialDistance(2f), ImperialDistance(3f),
            ImperialDistance(4f), ImperialDistance(5f), ImperialDistance(10f), ImperialDistance(15f),
            ImperialDistance(20f), ImperialDistance(50f)
        )
    }

    @JvmField
    val disposables = ed.a_2(0)
    lateinit var poiAdapter: MultiTypeAdapter
    lateinit var viewModel: RepositoryViewModel
    /**
     * This stays null unless a saved state supplies it, and loadNearbyPois passes it to
     * MapUtils.boundsAround and DispatchCallback as it is.
     */
    @JvmField
    var latLng: LatLng? = null
    @JvmField
    var mapType = 0
    /**
     * Indexes into imperialDistances or metricDistances, depending on imperialUnits; the default
     * of 1 means 2 km or 1 mile.
     */
    @JvmField
    var selectedDistanceIndex = 0
    @JvmField
    var imperialUnits = false

    lateinit var progressIndicator: LinearProgressIndicator
    lateinit var noItemsView: NoItemsView
    lateinit var recyclerView: RecyclerView
    lateinit var distanceChip: Chip

    final override fun getScreenName() : String {
        return "NearbyPoiFragment"
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        progressIndicator = view.findViewById(R.id.lpi_nearby_poi)

        noItemsView = view.findViewById(R.id.niv_nearby_poi)
        recyclerView = view.findViewById(R.id.rv_nearby_poi)
        distanceChip = view.findViewById(R.id.c_nearby_distance)
        // The second argument tells the listeners apart; the toolbar's navigation listener passes
        // 1.
        distanceChip.setOnClickListener(NearbyPoiClickListener(this, 0))

        with(requireContext()) {
            imperialUnits = ViewUtils.usesImperialUnits(this)
            // Each unit system keeps its own stored index, because the two lists differ in length
            // and values.
            val selectedDistanceIndexName = if (imperialUnits) {
                "nearbyImperialIndex"
            } else {
                "nearbyMetricIndex"
            }
            // default to the second distance option
            selectedDistanceIndex = ViewUtils.getIntPreference(1, this, selectedDistanceIndexName)
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(BUNDLE_LAT_LNG)) {
                with(savedInstanceState) {
                    latLng = getParcelable(BUNDLE_LAT_LNG)
                }
            }

            if (savedInstanceState.containsKey(BUNDLE_MAP_TYPE)) {
                mapType = savedInstanceState.getInt(BUNDLE_MAP_TYPE)
            }
        }

        // The index is clamped because a stored index can exceed the list size; for example, 9 on
        // the metric list (size 8) resets to 1, which is 2 km.
        val maxDistance = if (imperialUnits) {
            imperialDistances.size
        } else {
            metricDistances.size
        }

        if (selectedDistanceIndex >= maxDistance) {
            selectedDistanceIndex = 1
        }

        val context = context ?: return
        poiAdapter = MultiTypeAdapter(NearbyPoiCallbacks(this, 0))
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.addItemDecoration(ItemDecoration(context))
        recyclerView.adapter = poiAdapter

        // The view model, chip text and first load happen only inside this check; when it fails,
        // viewModel stays uninitialised, and any later loadNearbyPois call on an active fragment
        // throws on reading it.
        if ((activity as h.n_2?) != null) {
            val materialToolbar: MaterialToolbar? = view.findViewById(R.id.tb_nearby_poi)
            materialToolbar?.setNavigationIcon(R.drawable.ic_back)
            materialToolbar?.setNavigationOnClickListener(NearbyPoiClickListener(this, 1))

            viewModel = ViewModelProvider(this).get(RepositoryViewModel::class.java)
            // This runs after the clamp above, so the lookup in formatDistanceLabel stays in
            // range.
            distanceChip.text = formatDistanceLabel(context)
            loadNearbyPois()
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val latLng = this.latLng
        if (latLng != null) {
            outState.putParcelable(BUNDLE_LAT_LNG, latLng)
        }
        outState.putInt(BUNDLE_MAP_TYPE, mapType)
    }

    final override fun onStop() {
        disposables.c()
        super.onStop()
    }

    final override fun onDestroy() {
        if (!disposables.r) {
            disposables.b()
        }
        super.onDestroy()
    }

    /**
     * Imperial index 3 gives 3f, which rounds to 3 for the plural; index 0 (0.5f) would round to a
     * misleading count, so it uses a fixed string; metric index 1 passes 2.
     */
    fun formatDistanceLabel(context: Context): String {
        if (imperialUnits) {
            val distance = imperialDistances[selectedDistanceIndex].value
            if (distance == 0.5f) {
                return context.getString(R.string.descr_distance_chip_half_imperial)
            }

            return ViewUtils.getPluralString(R.plurals.title_distance_imperial_chip_fmt, context, Math.round(distance))
        } else {
            return ViewUtils.getPluralString(
                R.plurals.title_distance_metric_chip_fmt,
                context,
                metricDistances[selectedDistanceIndex].value
            )
        }
    }

    /**
     * Each call builds a fresh query from the current radius and location, so changing
     * selectedDistanceIndex requires another call.
     */
    fun loadNearbyPois() {
        if (!isFragmentActive) {
            return
        }

        val viewModel = this.viewModel
        val latLng = this.latLng
        // radius in meters
        val distanceM = if (imperialUnits) {
            // For example, 2 miles gives 2 × 1609.34 = 3218.68, which rounds to 3219 m; 5 km gives
            // 5000 m.
            Math.round(imperialDistances[selectedDistanceIndex].value * 1609.34).toInt()
        } else {
            metricDistances[selectedDistanceIndex].value * 1000
        }

        val dao = viewModel.repository.poiDao
        val bounds = MapUtils.boundsAround(latLng, distanceM.toDouble())
        val northeast = bounds.northeast
        val southwest = bounds.southwest
        // bounds crossing the antimeridian need the longitude range split in two
        val queryText = if (southwest.longitude <= northeast.longitude) {
            "SELECT * FROM pois WHERE latitude BETWEEN ? AND ? AND longitude BETWEEN ? AND ?"
        } else {
            "SELECT * FROM pois WHERE latitude BETWEEN ? AND ? AND (longitude BETWEEN ? AND 180 OR longitude BETWEEN -180 AND ?)"
        }
        // Arguments bind in order: min latitude, max latitude, then the southwest and northeast
        // longitudes; in the split query they become the lower bound up to 180 and the upper bound
        // from -180.
        val args = arrayOf<Any>(southwest.latitude, northeast.latitude, southwest.longitude, northeast.longitude)
        val query = com.bumptech.glide.c_2.a(args.size, queryText)
        androidx.sqlite.db.SimpleSQLiteQuery.bind(query, args)
        // The raw form of the bound query: its SQL and the binder that hands its arguments on.
        val statement = io.sentry.internal.debugmeta.c_2()
        statement.q = query.sql
        statement.r = androidx.lifecycle.d1_2(query, 8)
        val sql = statement.q as String
        val poiSingle = k2.c_2.c(dao.database as CacheDatabase_Impl, true, PoiQueryMapper(dao, sql, statement, 0))

        // DispatchCallback receives the radius in metres and the centre used to build the box.
        val nearbyPois = od.c_2(poiSingle, DispatchCallback(distanceM, 7, latLng), 1)
        val ioScheduler = ud.e_2.c
        val scheduled = nearbyPois.g(ioScheduler).g(ioScheduler).d(cd.b_2.a())

        // Results go to NearbyPoiCallbacks 3, and errors go to ErrorConsumer(13).
        val onSubscribe = NearbyPoiCallbacks(this, 1)
        val onTerminate = NearbyPoiCallbacks(this, 2)
        val onSuccess = NearbyPoiCallbacks(this, 3)
        val onError = ErrorConsumer(13)
        val resultObserver = jd.c_2(1, onSuccess, onError)
        // failures other than NullPointerException while subscribing are rethrown wrapped in one
        try {
            val terminateObserver = consumer.ConsumerObserver(resultObserver, onTerminate, 1)
            try {
                scheduled.e(adapters.Observer(terminateObserver, onSubscribe))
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
            ViewUtils.rethrowIfFatal(e)
            val npe = NullPointerException("subscribeActual failed")
            npe.initCause(e)
            throw npe
        }

        // The result observer is added to disposables on every call, including reloads.
        disposables.a(resultObserver)
    }
}
