/*
 * Shows the main settings screen from the settings_main XML resource and gives six of its entries
 * a SettingsNavigationListener, each built with this fragment and its own index from 0 to 5. Once
 * the view exists, it observes sponsorOnly from a SponsorOnlyViewModel through a
 * DispatchingObserver for as long as that view lives. Its DisposableSet is emptied at every stop
 * and disposed only in onDestroy.
 */
package com.zalsator.meltavan.ui.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import app.chat.DispatchingObserver
import app.disposables.DisposableSet
import app.settings.BaseDispatchFragment
import app.settings.SettingsNavigationListener
import app.settings.SponsorOnlyViewModel
import org.me.edispatchesapp.R

class SettingsPreferenceFragment : BaseDispatchFragment() {

    val disposables = DisposableSet(0)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_main, rootKey)
        val context = context
        // When context is null the screen is still inflated, but no entry gets a click listener.
        if (context != null) {
            // findPreference returns null for a key the XML lacks, and ?.let then skips that
            // entry, so a missing key is ignored.
            findPreference<Preference>("pref_alerts")?.let {
                it.onPreferenceClickListener = SettingsNavigationListener(this, 0)
            }
            findPreference<Preference>("pref_map")?.let {
                it.onPreferenceClickListener = SettingsNavigationListener(this, 1)
            }
            findPreference<Preference>("pref_messages")?.let {
                it.onPreferenceClickListener = SettingsNavigationListener(this, 2)
            }
            findPreference<Preference>("pref_tones")?.let {
                it.onPreferenceClickListener = SettingsNavigationListener(this, 3)
            }
            findPreference<Preference>("pref_privacy")?.let {
                it.onPreferenceClickListener = SettingsNavigationListener(this, 4)
            }
            findPreference<Preference>("pref_leave_beta")?.let {
                it.onPreferenceClickListener = SettingsNavigationListener(this, 5)
            }
        }
    }

    override fun getScreenName(): String = "SettingsPreferenceFragment"

    override fun onDestroy() {
        // The guard keeps dispose from running on a set that is already disposed.
        if (!disposables.disposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onStop() {
        // Subscriptions are dropped at each stop, while the set itself is disposed only in
        // onDestroy.
        disposables.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Using viewLifecycleOwner ends the observation when the view is destroyed, even if the
        // fragment instance lives on.
        viewModels<SponsorOnlyViewModel>().value.sponsorOnly.observe(viewLifecycleOwner, DispatchingObserver(this, 22))
    }
}
