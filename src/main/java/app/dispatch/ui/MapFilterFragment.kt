/*
 * Full-screen dialog that edits a MapFilter through lists of marker-type and point-of-interest
 * toggles, a map-type radio group, and apply, cancel and reset buttons. newInstance puts the
 * starting filter in the arguments, onCreate picks the dialog style, onCreateView adjusts the
 * window and inflates the layout, and onViewCreated wires views and listeners. It then gets a
 * FilterViewModel scoped to this fragment, observes the filter in its saved state, and seeds that
 * state from the arguments.
 */
package app.dispatch.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.DispatchingObserver
import app.dispatch2.ScreenAnalyticsFragment
import org.me.edispatchesapp.R

class MapFilterFragment : ScreenAnalyticsFragment() {
    lateinit var mapFilterViewModel: FilterViewModel

    lateinit var markerAdapter: MultiTypeAdapter
    lateinit var poiAdapter: MultiTypeAdapter
    lateinit var selectAllPoisButton: Button
    lateinit var selectAllMarkerTypesButton: Button
    lateinit var resetButton: Button
    lateinit var markerRecyclerView: RecyclerView
    lateinit var poiRecyclerView: RecyclerView
    lateinit var markerHeader: RelativeLayout
    lateinit var poiHeader: RelativeLayout
    lateinit var mapTypeRadioGroup: RadioGroup

    override fun getScreenName(): String = "MapFilterFragment"

    companion object {
        const val MAP_FILTER_KEY = "MapFilterFragment.filter"

        @JvmStatic
        fun newInstance(filter: MapFilter) =
            MapFilterFragment().apply {
                arguments =
                    Bundle().apply {
                        // The bundle gets a new MapFilter built from the caller's filter, not the
                        // caller's object itself.
                        putParcelable(MAP_FILTER_KEY, MapFilter(filter))
                    }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate because a DialogFragment style must be set before its dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.Theme_meltaVan_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The dialog is null when the fragment is not shown as a dialog, and the safe call then
        // skips this window setup.
        dialog?.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            val tv = TypedValue()
            // Passing true resolves attribute references, so tv.data holds the final colour value
            // that becomes the status bar colour.
            requireContext().theme.resolveAttribute(R.attr.colorBackground, tv, true)
            statusBarColor = tv.data
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_map_layers, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        markerAdapter = MultiTypeAdapter(FilterToggleListener(this))
        markerRecyclerView = view.findViewById(R.id.rv_map_marker)
        markerRecyclerView.adapter = markerAdapter
        markerRecyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // Both lists turn off nested scrolling, so neither RecyclerView takes part in nested
        // scrolling with a scrolling parent.
        markerRecyclerView.isNestedScrollingEnabled = false
        markerHeader = view.findViewById(R.id.rl_marker_header)

        poiAdapter =
            MultiTypeAdapter(FilterToggleListener(this))
        poiRecyclerView = view.findViewById(R.id.rv_map_pois)
        poiRecyclerView.adapter = poiAdapter
        poiRecyclerView.layoutManager = LinearLayoutManager(requireActivity())
        poiRecyclerView.isNestedScrollingEnabled = false

        mapTypeRadioGroup =
            view.findViewById<RadioGroup>(R.id.rg_map_type).apply {
                setOnCheckedChangeListener(MapTypeListener(this@MapFilterFragment))
            }

        view
            .findViewById<Button>(R.id.mb_filter_apply)
            .setOnClickListener(ClickHandler(this, 0))
        view
            .findViewById<Button>(R.id.mb_filter_cancel)
            .setOnClickListener(ClickHandler(this, 1))
        resetButton = view.findViewById<Button>(R.id.mb_filter_reset)
        resetButton.setOnClickListener(ClickHandler(this, 2))
        selectAllMarkerTypesButton = view.findViewById(R.id.mb_map_marker_type_select_all)
        selectAllPoisButton = view.findViewById(R.id.mb_pois_select_all)
        poiHeader = view.findViewById(R.id.rl_poi_header)

        // Using this fragment's own viewModelStore scopes the view model to this fragment, and the
        // default creation extras are passed along with the default factory.
        mapFilterViewModel =
            ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras,
            )[FilterViewModel::class.java]
        val filterObserver = DispatchingObserver(this, 7)
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // It is registered before the seeding below, so a value written to the key there also
        // reaches it. The key string must match the one used in the get and set calls below.
        mapFilterViewModel.savedState
            .getLiveData<MapFilter>("MapFilterViewModel.filter")
            .observe(viewLifecycleOwner, filterObserver)

        arguments?.let {
            val filter = it.getParcelable<MapFilter>(MAP_FILTER_KEY)
            // With no filter argument, the view model keeps its current filter and saved state. A
            // filter already in the saved state (edited before a rotation or a restore) wins.
            val kept = mapFilterViewModel.savedState.get<MapFilter>("MapFilterViewModel.filter")
            // For example, after a rotation the arguments still hold the filter given to
            // newInstance, but the saved state holds the edited one, so the edits are kept.
            if (kept != null) {
                mapFilterViewModel.filter = kept
            } else if (filter != null) {
                mapFilterViewModel.filter = filter
                // Writing to the saved state stores the filter under the observed key, so a later
                // recreation takes the kept branch.
                mapFilterViewModel.savedState["MapFilterViewModel.filter"] = filter
            }
        }
    }
}
