/*
 * Shows the support screen from the settings_support resource. The app version entry gets a fixed
 * text summary followed by a date formatted from a fixed seconds value. Five entries get a
 * SupportPreferenceListener, each built with this fragment and an index from 0 to 4, and the
 * walkthrough entry also drops its reserved icon space. On resume the action bar gets home, up and
 * title display options, and once the view exists sponsorOnly is observed through a
 * DispatchingObserver.
 */
package com.zalsator.meltavan.ui.support

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import app.alerts.Clock
import app.chat.DispatchingObserver
import app.settings.BaseDispatchFragment
import app.settings.SponsorOnlyViewModel
import app.troubleshoot.SupportPreferenceListener
import org.me.edispatchesapp.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class SupportPreferenceFragment : BaseDispatchFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_support, rootKey)
        findPreference<Preference>("pref_app_version")?.let {
            val timeZone = Clock.TIME_ZONE
            // SimpleDateFormat without an explicit time zone uses the device default, so the shown
            // day can differ between zones.
            it.summary = "4.9.2 (4090200) " + SimpleDateFormat("yyyy-MM-dd").format(Date(
                    TimeUnit.SECONDS.toMillis(1764689185)))
        }
        findPreference<Preference>("pref_help_center")?.let {
            it.onPreferenceClickListener = SupportPreferenceListener(this, 0)
        }
        findPreference<Preference>("pref_show_walkthrough")?.let {
            // Turning off icon space removes the blank leading area kept for an icon.
            it.isIconSpaceReserved = false
            it.onPreferenceClickListener = SupportPreferenceListener(this, 1)
        }
        findPreference<Preference>("pref_whats_new")?.let {
            it.onPreferenceClickListener = SupportPreferenceListener(this, 2)
        }
        findPreference<Preference>("pref_diagnostics")?.let {
            it.onPreferenceClickListener = SupportPreferenceListener(this, 3)
        }
        findPreference<Preference>("pref_submit_ticket")?.let {
            it.onPreferenceClickListener = SupportPreferenceListener(this, 4)
        }
    }

    override fun getScreenName(): String = "LegalPreferenceFragment"

    override fun onResume() {
        super.onResume()
        // Options are set only while isFragmentActive() holds and the host is an AppCompatActivity
        // with an action bar.
        if (isFragmentActive()) {
            (activity as AppCompatActivity?)?.run {
                if (isFragmentActive()) {
                    supportActionBar?.run {
                        // The combined flags replace all display options, so any other option is
                        // cleared.
                        setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // viewLifecycleOwner ends this observation when the view is destroyed.
        viewModels<SponsorOnlyViewModel>().value.sponsorOnly.observe(viewLifecycleOwner, DispatchingObserver(this, 25))
    }
}
