/*
 * Builds the alerts settings screen from R.xml.settings_alerts and attaches click and change
 * listeners to the switches and plain preferences it finds by key. The vibrate switch is removed
 * on devices without a vibrator. onCreatePreferences wires listeners once, while onStart rewrites
 * the ringtone and volume-override summaries on every start, so values changed elsewhere show when
 * the screen returns. onViewCreated observes SponsorOnlyViewModel.sponsorOnly for the view's
 * lifetime, and the DisposableSet is cleared in onStop and disposed in onDestroy.
 */
package com.zalsator.meltavan.ui.settings

import app.alerts.VolumeOverride
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import app.chat.CallbackDispatcher as ContextChangeCallback
import app.chat.DispatchingObserver
import app.disposables.DisposableSet
import app.maps.internal.ViewUtils
import login.ContextSummaryProvider
import org.me.edispatchesapp.R
import app.settings.RingtoneCatalog
import app.settings.AlertPreferenceClickListener
import app.settings.BaseDispatchFragment
import app.settings.SponsorOnlyViewModel
import app.helpers.AppUtils

class SettingsAlertsPreferenceFragment : BaseDispatchFragment() {

    /**
     * Cleared in every onStop and disposed in onDestroy, where the disposed check keeps dispose
     * from running a second time.
     */
    val disposables = DisposableSet(0)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflation must come first: each findPreference below returns null for a key missing from
        // the XML, and the ?.also block then skips that preference.
        setPreferencesFromResource(R.xml.settings_alerts, rootKey)

        val context = context ?: return
        findPreference<SwitchPreferenceCompat>("vibrateOnAlert")?.also {
            // The cast is nullable because getSystemService can return null; hasVibrator also
            // removes the switch when a service exists but reports no vibrator.
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (vibrator == null || !vibrator.hasVibrator()) {
                // Without a vibrator the option is taken off the screen
                val preferenceScreen = preferenceManager.preferenceScreen
                preferenceScreen.removePreference(it)
            } else {
                // Each AlertPreferenceClickListener gets this fragment plus a different integer, 0
                // to 5 across the screen, so one class serves every clickable row.
                it.onPreferenceClickListener = AlertPreferenceClickListener(this, 0)
                it.onPreferenceChangeListener = ContextSummaryProvider(context, 2)
            }
        }
        findPreference<SwitchPreferenceCompat>("autoPlayback")?.also {
            it.onPreferenceClickListener = AlertPreferenceClickListener(this, 1)
            it.onPreferenceChangeListener = ContextSummaryProvider(context, 3)
        }
        findPreference<SwitchPreferenceCompat>("showAlertNotificationWarning")?.also {
            it.onPreferenceClickListener = AlertPreferenceClickListener(this, 2)
            // This switch alone takes a ContextChangeCallback, built with 29, the fragment and the
            // context, instead of a ContextSummaryProvider.
            it.onPreferenceChangeListener = ContextChangeCallback(29, this, context)
        }
        findPreference<Preference>("pref_cad_order")?.onPreferenceClickListener = AlertPreferenceClickListener(this, 3)
    }

    override fun getScreenName(): String {
        return "SettingsAlertsPreferenceFragment"
    }

    override fun onStoragePermissionGranted() {
        navigateIfCurrentId(R.id.settingsAlertsFragment, R.id.action_settingsAlertsFragment_to_settingsRingtoneFragment)
    }

    override fun onDestroy() {
        if (!disposables.disposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity?)?.supportActionBar?.setTitle(R.string.title_alerts)

        val context = context ?: return
        findPreference<Preference>("pref_ringtone")?.also {
            var ringtoneName = AppUtils.getRingtoneName(context)
            // When c_2.u holds for the stored name, a title is rebuilt from the
            // ringtone__default__ key, with raw/classic as the fallback key, and saved under
            // ringtone_name__default__ so it is read directly next time.
            if (com.bumptech.glide.c_2.u(ringtoneName)) {
                val ringtone = PreferenceManager.getDefaultSharedPreferences(context).getString("ringtone__default__", "raw/classic")
                ringtoneName = RingtoneCatalog(context).getRingtoneTitle(ringtone)
                ViewUtils.putStringPreference(context, "ringtone_name__default__", ringtoneName)
            }
            it.onPreferenceClickListener = AlertPreferenceClickListener(this, 4)
            it.summary = ringtoneName
        }
        findPreference<Preference>("pref_volume_override")?.also {
            // Recomputed on every start: title_enabled when VolumeOverride.isPagerModeEnabled is
            // true, title_disabled otherwise.
            val stringId = if (VolumeOverride.isPagerModeEnabled(context)) {
                R.string.title_enabled
            } else {
                R.string.title_disabled
            }
            it.apply {
                summary = it.context.getString(stringId)
                // The label is needed because inside apply, this refers to the preference rather
                // than the fragment.
                onPreferenceClickListener = AlertPreferenceClickListener(this@SettingsAlertsPreferenceFragment, 5)
            }
        }
    }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not collect a second one.
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            .get(SponsorOnlyViewModel::class.java)
            .sponsorOnly.observe(viewLifecycleOwner, DispatchingObserver(this, 19))
    }

}
