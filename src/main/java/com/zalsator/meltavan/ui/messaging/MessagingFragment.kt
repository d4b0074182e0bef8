/*
 * Hosts the message lists in a ViewPager2 whose adapter is built from the activity, restoring the
 * selected page across recreation through the saved instance state. When a host activity exists,
 * onViewCreated reads the showBackButton navigation argument into a field and observes
 * PriorityLiveData over the SharedPreferences of a fragment-scoped SentMessageViewModel's
 * repository. onStop resets the support action bar's display options and custom view.
 */
package com.zalsator.meltavan.ui.messaging

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import app.messaging.MessagingFragmentArgs
import app.messaging.MessagingPagerAdapter
import app.messaging.SentMessageViewModel
import app.dispatch2.ErrorHandlingFragment
import app.chat.DispatchingObserver
import org.me.edispatchesapp.R
import app.auth.PriorityLiveData

/**
 * Pager of message lists with a button for composing a new message.
 */
class MessagingFragment : ErrorHandlingFragment(R.layout.fragment_messaging) {

    lateinit var messagesPager: ViewPager2
    @JvmField
    var newMessageButton: MaterialButton? = null
    /**
     * Saved in onSaveInstanceState and restored in onViewCreated before it becomes the pager's
     * current item.
     */
    @JvmField
    var currentTab: Int = 0

    /** See [MessagingFragmentArgs.getShowBackButton]. */
    @JvmField
    var showBackButton = false

    override fun getScreenName(): String = "MessagingFragment"

    override fun onDestroyView() {
        newMessageButton?.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outstate: Bundle) {
        super.onSaveInstanceState(outstate)
        outstate.putInt(KEY_CURRENT_TAB, currentTab)
    }

    /**
     * setDisplayOptions replaces every display flag with the value 8 at once, and the custom view
     * is removed, each time this fragment stops.
     */
    override fun onStop() {
        (requireActivity() as AppCompatActivity).supportActionBar?.run {
            setDisplayOptions(8)
            setCustomView(null)
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On first creation, or when the bundle lacks the entry, currentTab keeps its default of
        // 0.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CURRENT_TAB)) {
            currentTab = savedInstanceState.getInt(KEY_CURRENT_TAB, 0)
        }

        // Messages pager
        messagesPager = view.findViewById(R.id.vp_messages)
        val pagerAdapter = MessagingPagerAdapter(requireActivity())
        messagesPager.adapter = pagerAdapter
        messagesPager.currentItem = currentTab
        // Pages can't be swiped by the user
        messagesPager.isUserInputEnabled = false

        newMessageButton = view.findViewById(R.id.fab_new_message)

        if ((activity as AppCompatActivity?) != null) {
            // Arguments are copied into a fresh MessagingFragmentArgs, with showBackButton
            // defaulting to false when the bundle lacks it; with no arguments the field stays
            // false.
            arguments?.let { bundleArgs ->
                try {
                    val navArgs = MessagingFragmentArgs()
                    val argumentMap = navArgs.arguments
                    // Setting the class loader before any read lets the bundle unparcel values
                    // whose classes come from the app's own loader.
                    bundleArgs.classLoader = MessagingFragmentArgs::class.java.classLoader
                    if (bundleArgs.containsKey("showBackButton")) {
                        argumentMap.put("showBackButton", bundleArgs.getBoolean("showBackButton"))
                    } else {
                        argumentMap.put("showBackButton", false)
                    }
                    showBackButton = navArgs.getShowBackButton()
                } catch (e: IllegalArgumentException) {
                    // Unreadable arguments leave the defaults in place
                }
            }

            // This provider uses the fragment's own store, so SentMessageViewModel is scoped to
            // this fragment, unlike the activity-scoped compose view models.
            val provider = ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
            )
            val preferencesHolder = provider.get(SentMessageViewModel::class).repository
            // Values of PriorityLiveData over those preferences reach DispatchingObserver index 17
            // while the view lifecycle is active.
            PriorityLiveData(preferencesHolder.preferences as SharedPreferences).observe(
                viewLifecycleOwner,
                DispatchingObserver(this, 17)
            )
        }
    }

    private companion object {
        const val KEY_CURRENT_TAB = "MessagingFragment.currentTab"
    }
}
