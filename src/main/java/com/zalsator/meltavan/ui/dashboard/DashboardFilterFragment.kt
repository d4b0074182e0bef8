/*
 * Shows a full-screen dialog where the user edits a DashboardFilter and then hands it back to the
 * caller as a fragment result. The working filter lives on the ViewModel and is mirrored into its
 * SavedStateHandle under one key. Every edit (search text, reset, incoming arguments) writes both
 * copies. The LiveData on that key then redraws the lists, flips the select-all labels and
 * listeners, formats the date buttons and syncs the switch. Apply posts the current filter under
 * "DashboardFilterFragment.result", keyed by DASHBOARD_FILTER_ARGS, and Cancel only dismisses.
 */
package com.zalsator.meltavan.ui.dashboard

import app.dispatch.ui.MultiTypeAdapter
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alerts.Clock
import app.chat.DispatchingObserver
import app.dispatch2.ScreenAnalyticsFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import org.me.edispatchesapp.R

/**
 * Implementing OnQueryTextListener lets the search view register this fragment directly as its
 * listener.
 */
open class DashboardFilterFragment : ScreenAnalyticsFragment(), SearchView.OnQueryTextListener {

    override fun getScreenName(): String = "DashboardFilterFragment"
    /**
     * These stay null until onViewCreated, and every use goes through ?., so callbacks that run
     * before then do nothing.
     */
    @JvmField var viewModel: DashboardFilterViewModel? = null
    @JvmField var typeAdapter: MultiTypeAdapter? = null
    @JvmField var orgAdapter: MultiTypeAdapter? = null

    @JvmField var resetButton: Button? = null
    @JvmField var selectAllTypeButton: Button? = null
    @JvmField var selectAllCompanyButton: Button? = null
    @JvmField var searchView: SearchView? = null
    @JvmField var startDateButton: MaterialButton? = null
    @JvmField var endDateButton: MaterialButton? = null
    @JvmField var currentSwitch: MaterialSwitch? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is built, so it belongs in
        // onCreate rather than onCreateView.
        setStyle(STYLE_NORMAL, R.style.Theme_meltaVan_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // When there is no dialog window, the keyboard and status-bar setup is skipped entirely.
        dialog?.window?.let {
            // Resize mode makes the keyboard shrink the layout instead of covering the filter
            // lists.
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // Use theme background color for status bar
            val typedValue = TypedValue()
            requireContext().theme.resolveAttribute(
                R.attr.colorBackground,
                typedValue,
                true
            )
            // Because resolveAttribute was called with resolveRefs true, data holds the final
            // color value rather than a resource reference.
            it.statusBarColor = typedValue.data
        }
        return inflater.inflate(R.layout.dialog_dashboard_filter, container, false)
    }



    /**
     * These listeners hold a reference to the fragment, so they are detached before the view is
     * torn down.
     */
    override fun onDestroyView() {
        selectAllCompanyButton?.setOnClickListener(null)
        selectAllTypeButton?.setOnClickListener(null)
        startDateButton?.setOnClickListener(null)
        endDateButton?.setOnClickListener(null)
        super.onDestroyView()
    }


    /**
     * Returning false leaves submit to the SearchView's default handling; filtering already
     * happens on each change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Each keystroke stores the text, which may be null, and republishes the same filter object.
     * SavedStateHandle.set still emits to the LiveData, so the observers below rerun.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        viewModel?.let { vm ->
            vm.filter.keywords = newText
            vm.savedStateHandle.set("DashboardFilterViewModel.filter", vm.filter)
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        typeAdapter = MultiTypeAdapter(OrganizationCheckListener(this, 0))
        val typeRecyclerView: RecyclerView = view.findViewById(R.id.rv_type)
        typeRecyclerView.adapter = typeAdapter
        typeRecyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // Nested scrolling is turned off so the two lists scroll with the dialog's outer layout
        // rather than on their own.
        typeRecyclerView.isNestedScrollingEnabled = false
        orgAdapter = MultiTypeAdapter(OrganizationCheckListener(this, 1))
        val orgRecyclerView: RecyclerView = view.findViewById(R.id.orgRecyclerView)
        orgRecyclerView.adapter = orgAdapter
        orgRecyclerView.layoutManager = LinearLayoutManager(requireActivity())
        orgRecyclerView.isNestedScrollingEnabled = false

        view.findViewById<Button>(R.id.mb_filter_apply).setOnClickListener {
            // With no ViewModel, nothing is posted but the dialog still dismisses, so the caller
            // sees the same outcome as Cancel.
            viewModel?.filter?.let { filter ->
                setFragmentResult(
                    "DashboardFilterFragment.result",
                    bundleOf(DASHBOARD_FILTER_ARGS to filter)
                )
            }
            dismiss()
        }
        view.findViewById<Button>(R.id.mb_filter_cancel).setOnClickListener {
            dismiss()
        }
        resetButton = view.findViewById(R.id.mb_filter_reset)
        resetButton?.setOnClickListener {
            viewModel?.let { vm ->
                val newFilter = DashboardFilter()
                vm.filter = newFilter
                vm.savedStateHandle.set("DashboardFilterViewModel.filter", newFilter)
            }
            searchView?.setQuery("", false)
        }

        selectAllTypeButton = view.findViewById<Button>(R.id.button_selectAllType)
        selectAllCompanyButton = view.findViewById<Button>(R.id.button_selectAllCompany)
        searchView = view.findViewById<SearchView>(R.id.srv_dashboard)
        searchView?.setOnQueryTextListener(this)
        startDateButton = view.findViewById<MaterialButton>(R.id.button_startDate).apply {
            setOnClickListener(FilterClickListener2(this@DashboardFilterFragment, 3))
        }
        endDateButton = view.findViewById<MaterialButton>(R.id.button_endDate).apply {
            setOnClickListener(FilterClickListener2(this@DashboardFilterFragment, 4))
        }
        view.findViewById<MaterialButton>(R.id.button_allTime).apply {
            setOnClickListener(FilterClickListener2(this@DashboardFilterFragment, 5))
        }
        currentSwitch = view.findViewById<MaterialSwitch>(R.id.ms_filter_current)

        // The ViewModel is scoped to this fragment, so it outlives a rotation but not a dismissal.
        val vm = ViewModelProvider(this).get(DashboardFilterViewModel::class.java)
        viewModel = vm
        // LiveData delivers the latest value once the view lifecycle starts, so the argument
        // filter written further down is shown too.
        vm.savedStateHandle.getLiveData<DashboardFilter>("DashboardFilterViewModel.filter")
            .observe(viewLifecycleOwner) { filter ->
                typeAdapter?.notifyDataSetChanged()
                orgAdapter?.notifyDataSetChanged()

                // For example, with audio and CAD both shown, the button reads "select none" and
                // its listener receives false. The flag passed is always the opposite of the
                // current state.
                val showVisible =
                    filter.isShowingAudio && filter.isShowingCad
                // This is true only when no organization is left unselected.
                val orgsVisible = !filter.hasUnselectedOrganization()
                selectAllTypeButton?.text =
                    getString(if (showVisible) R.string.button_select_none else R.string.button_select_all)
                selectAllCompanyButton?.text =
                    getString(if (orgsVisible) R.string.button_select_none else R.string.button_select_all)
                selectAllTypeButton?.setOnClickListener(FilterClickListener(this, !showVisible, 1))
                selectAllCompanyButton?.setOnClickListener(FilterClickListener(this, !orgsVisible, 0))

                // A null start or end time falls back to the placeholder label.
                startDateButton?.text = filter.startTime
                    ?.let { Clock.formatDate(requireContext(), it) }
                    ?: getString(R.string.label_start_date)
                endDateButton?.text = filter.endTime
                    ?.let { Clock.formatDate(requireContext(), it) }
                    ?: getString(R.string.label_end_date)

                currentSwitch?.isChecked =
                    filter.isResponseFiltered
            }
        // The list rows, the select-all buttons and the switch listener come from
        // DispatchingObserver 6, as MapFilterFragment's come from kind 7.
        vm.savedStateHandle.getLiveData<DashboardFilter>("DashboardFilterViewModel.filter")
            .observe(viewLifecycleOwner, DispatchingObserver(this, 6))

        // Arguments persist across recreation, so they are reapplied on every onViewCreated and
        // overwrite the filter held in saved state. setQuery fires onQueryTextChange, which writes
        // the same keywords back.
        arguments?.getParcelable<DashboardFilter>(DASHBOARD_FILTER_ARGS)?.let { filter ->
            vm.filter = filter
            vm.savedStateHandle.set("DashboardFilterViewModel.filter", filter)
            if (!filter.keywords.isNullOrEmpty()) {
                searchView?.setQuery(filter.keywords, false)
            }
        }
    }

    companion object {
        /**
         * One key serves both the incoming arguments bundle and the outgoing result bundle.
         */
        const val DASHBOARD_FILTER_ARGS = "DashboardFilterFragment.filter"
    }
}
