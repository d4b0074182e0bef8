/*
 * Runs the map settings screen: three detail-level preferences, two progress preferences with
 * click handlers, and a read-only "last updated" entry. Each detail summary is worked out from a
 * stored int, where 2 picks the "always visible" label and any other value picks the default
 * label. The last-updated summary is built from a stored seconds timestamp. Summaries are set once
 * when the preferences are built and again on resume. While the fragment is resumed, changes to
 * shared preferences refresh the matching summary. Once the view exists, a view model is obtained
 * and a live query tied to the "poi_uploads" table is observed.
 */
package com.zalsator.meltavan.ui.settings

import app.alerts.Clock
import android.content.SharedPreferences
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import app.chat.DispatchingObserver
import com.zalsator.meltavan.data.database.CacheDatabase_Impl
import app.disposables.DisposableSet
import app.maps.internal.ViewUtils
import java.util.Date
import java.util.concurrent.TimeUnit
import org.me.edispatchesapp.R
import app.cache.schema.CacheQueryFunction
import app.settings.BaseDispatchFragment
import app.settings.MapPreferenceHandler
import app.settings.PoiCacheViewModel

/**
 * Acts as its own shared-preference listener, but only between onResume and onPause.
 */
class SettingsMapPreferenceFragment : BaseDispatchFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    @JvmField
    val disposables = ed.a_2(0)
    @JvmField
    var mediumDetailPreference: Preference? = null
    @JvmField
    var viewModel: PoiCacheViewModel? = null
    @JvmField
    var poisToUploadPreference: ProgressPreference? = null
    @JvmField
    var resetPoisPreference: ProgressPreference? = null
    @JvmField
    var lowDetailPreference: Preference? = null
    @JvmField
    var highDetailPreference: Preference? = null

    /**
     * A key missing from the XML leaves its field null, and the matching update method then does
     * nothing. Click handlers are attached before each summary is filled, and the two progress
     * preferences get handlers but no summary here.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_map, rootKey)

        lowDetailPreference = findPreference<Preference>("pref_low_detail")?.also {
            it.onPreferenceClickListener = MapPreferenceHandler(this, 5)
        }

        updateLowDetailSummary()

        mediumDetailPreference = findPreference<Preference>("pref_medium_detail")?.also {
            it.onPreferenceClickListener = MapPreferenceHandler(this, 6)
        }

        updateMediumDetailSummary()

        highDetailPreference = findPreference<Preference>("pref_high_detail")?.also {
            it.onPreferenceClickListener = MapPreferenceHandler(this, 7)
        }

        updateHighDetailSummary()

        resetPoisPreference = findPreference<ProgressPreference>("pref_reset_pois")?.also {
            it.onPreferenceClickListener = MapPreferenceHandler(this, 8)
        }

        poisToUploadPreference = findPreference<ProgressPreference>("pref_pois_to_upload")?.also {
            it.onPreferenceClickListener = MapPreferenceHandler(this, 9)
        }

        updatePoiLastUpdatedSummary()
    }

    override fun getScreenName(): String {
        return "SettingsMapPreferenceFragment"
    }

    /**
     * requireContext throws if the fragment is detached. Every call in this class comes from a
     * lifecycle callback or the listener, while the fragment is attached. Example: a stored 2
     * shows "always visible", while a stored 3 or 0 shows the default label.
     */
    fun updateHighDetailSummary() {
        highDetailPreference?.also {
            val context = requireContext()
            it.summary = context.getString(if (ViewUtils.getIntPreference(1, context, "pref_high_detail") == 2) {
                R.string.title_option_always_visible
            } else {
                R.string.title_option_default
            })
        }
    }

    /**
     * Unlike the detail methods, this one quietly returns when there is no context instead of
     * throwing. A stored 0 is treated as "never updated". Any other value counts as seconds, so 90
     * becomes a Date at 90,000 ms, formatted with the device's date and time formats.
     */
    fun updatePoiLastUpdatedSummary() {
        val context = context ?: return
        findPreference<Preference>("pref_pois_last_updated")?.also {
            val lastUpdated = PreferenceManager.getDefaultSharedPreferences(context).getLong("poiLastUpdated", 0L)
            it.summary = if (lastUpdated == 0L) {
                getString(R.string.descr_never_updated)
            } else {
                val timeZone = Clock.timeZone
                // The stored value is in seconds
                val time = Date(TimeUnit.SECONDS.toMillis(lastUpdated))
                com.bumptech.glide.c_2.b(
                    DateFormat.getDateFormat(context).format(time),
                    DateFormat.getTimeFormat(context).format(time),
                    " "
                )
            }
        }
    }

    fun updateLowDetailSummary() {
        lowDetailPreference?.also {
            val context = requireContext()
            it.summary = context.getString(if (ViewUtils.getIntPreference(1, context, "pref_low_detail") == 2) {
                R.string.title_option_always_visible
            } else {
                R.string.title_option_default
            })
        }
    }

    fun updateMediumDetailSummary() {
        mediumDetailPreference?.also {
            val context = requireContext()
            it.summary = context.getString(if (ViewUtils.getIntPreference(1, context, "pref_medium_detail") == 2) {
                R.string.title_option_always_visible
            } else {
                R.string.title_option_default
            })
        }
    }

    override fun onDestroy() {
        if (!disposables.r) {
            disposables.b()
        }
        super.onDestroy()
    }

    /**
     * Unregistering here pairs with the registration in onResume, so no summary updates run while
     * the screen is paused.
     */
    override fun onPause() {
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    /**
     * Changes made while paused were never delivered, so the three detail summaries are recomputed
     * here. The last-updated summary is refreshed only through the listener.
     */
    override fun onResume() {
        super.onResume()
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
        updateLowDetailSummary()
        updateMediumDetailSummary()
        updateHighDetailSummary()
    }

    /**
     * Keys not listed are ignored, and a null key matches no branch. "poiLastUpdated" is the same
     * key that updatePoiLastUpdatedSummary reads.
     */
    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        when (key) {
            "pref_low_detail" -> updateLowDetailSummary()
            "pref_high_detail" -> updateHighDetailSummary()
            "pref_medium_detail" -> updateMediumDetailSummary()
            "poiLastUpdated" -> updatePoiLastUpdatedSummary()
        }
    }

    /**
     * Runs on every start, so the title is restored after returning from another screen that
     * changed the action bar.
     */
    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity?)?.supportActionBar?.setTitle(R.string.title_settings_map)
    }

    override fun onStop() {
        disposables.c()
        super.onStop()
    }

    /**
     * The view model is scoped to this fragment's ViewModelStore. The live data emits again when
     * the "poi_uploads" table is invalidated. Observing with viewLifecycleOwner ties the
     * observation to the view, not to the fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            .get(PoiCacheViewModel::class.java)
        this.viewModel = viewModel
        (viewModel.database.getPoiCategoryDao().db as CacheDatabase_Impl).invalidationTracker
            .createLiveData(arrayOf("poi_uploads"), false, q2.a_2.viewing(CacheQueryFunction(13)))
            .observe(viewLifecycleOwner, DispatchingObserver(this, 20))
    }
}
