/*
 * Shows the structured "other" fields of one CAD alert as a divided RecyclerView list.
 * onViewCreated builds an EventAdapter around an AlertEventListener, sends toolbar navigation
 * clicks to a ClickDispatcher and menu clicks to this fragment. It reads alertId from the
 * arguments and then observes the mediator of an activity-scoped CadAlertsViewModel, built by a
 * factory from that id, through a DispatchingObserver with code 28. The only handled menu item
 * opens the detail-order settings screen.
 */
package com.zalsator.meltavan.ui.alert

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import alert.AlertEventListener
import alert.CadAlertOtherArgs
import app.alert.CadAlertsViewModel
import app.chat.ClickDispatcher
import app.chat.DispatchingObserver
import decoration.DividerDecoration
import app.dispatch2.BaseFragment2
import app.dispatch2.EventAdapter
import app.dispatch2.ViewModelFactory
import org.me.edispatchesapp.R

/**
 * Screen to show structured "other" fields
 */
internal class CadAlertOtherFragment : BaseFragment2(R.layout.fragment_cad_other),
    Toolbar.OnMenuItemClickListener {
    @JvmField
    val disposables = ed.a_2(0)

    var adapter: EventAdapter? = null
    /**
     * Stays 0 when there are no arguments or they cannot be parsed, and that 0 is then passed to
     * the view-model factory.
     */
    var alertId: Int = 0

    override fun getScreenName(): String = "CadAlertOtherFieldsDialog"

    override fun onDestroy() {
        if (!disposables.r) disposables.b()
        super.onDestroy()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the order-settings item is acted on; other ids fall through.
        when (item.itemId) {
            R.id.menu_cad_order_settings -> {
                if (isFragmentActive) {
                    // Runs only while the fragment is active and passes this screen's destination
                    // id together with the action id, so repeated taps during a transition don't
                    // fire a second navigation.
                    navigateIfCurrent(
                        R.id.cadAlertOtherFragment,
                        R.id.action_cadAlertOtherFragment_to_settingCadDetailOrderFragment2
                    )
                }
            }
        }

        // Returning true for every item tells the toolbar the click was consumed, including ids
        // that were ignored.
        return true
    }

    override fun onStop() {
        disposables.c()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Recycler View of ListItems
        this.adapter = EventAdapter(AlertEventListener(this))
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_cad_details)
        recyclerView.addItemDecoration(DividerDecoration(requireContext()))
        recyclerView.adapter = adapter

        // Prepare Toolbar
        val toolbar = view.findViewById<Toolbar>(R.id.tb_cad_other_dialog)
        toolbar.setNavigationOnClickListener(ClickDispatcher(this, 21))
        toolbar.setOnMenuItemClickListener(this)

        // Process incoming arguments
        if (arguments != null) {
            try {
                // An IllegalArgumentException from parsing is swallowed, leaving alertId at its
                // previous value.
                val args = CadAlertOtherArgs.fromBundle(arguments!!)
                this.alertId = args.alertId
            } catch (ignored: IllegalArgumentException) {
            }
        }

        // Retrieve the required view-model
        val activity = this.activity as AppCompatActivity?
        if (activity != null) {
            // The factory receives the application, the alert id and the constant 1.
            val factory = ViewModelFactory(activity.application, alertId, 1)
            // An activity-scoped provider returns an already-created CadAlertsViewModel if one
            // exists, and in that case the factory and the alertId given here are not used.
            val provider = ViewModelProvider(activity, factory)

            provider[CadAlertsViewModel::class].mediator.observe(
                viewLifecycleOwner,
                DispatchingObserver(this, 28)
            )
        }
    }
}
