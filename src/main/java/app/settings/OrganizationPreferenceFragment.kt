/*
 * Shows one organization's notification settings for app alerts, text messages and phone calls,
 * and a ringtone choice. onCreatePreferences inflates the XML and caches each preference by key.
 * onViewCreated then gets the view model and reads the organization name, ids and the groupsReady
 * flag from the navigation arguments. onStart loads recipient settings and current recipients
 * through the view model's repository and fills in the ringtone summary. The subscription made in
 * onStart is kept in disposables, which onStop clears and onDestroy disposes, so each start and
 * stop cycle subscribes again.
 */
package app.settings

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import app.chat.DispatchingObserver
import app.dispatch2.ErrorSnackbars
import androidx.appcompat.app.AppCompatActivity as HostActivity
import app.maps.internal.ViewUtils
import app.callbacks.ActionCallbacks
import app.async.Call2
import app.rx.PeekOperator
import consumer.ConsumerObserver
import app.disposables.DisposableSet
import app.mainthread.MainScheduler
import app.operators.MappedOperator
import app.common.ExceptionUtils
import app.helpers.AppUtils
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.zalsator.meltavan.ui.dashboard.DashboardActionListener
import com.zalsator.meltavan.ui.settings.SettingsOrganizationFragment
import functions.DefaultFunctions
import org.me.edispatchesapp.R

class OrganizationPreferenceFragment : BaseDispatchFragment() {
   /**
    * Each preference field stays null until onCreatePreferences looks it up, and stays null if the
    * XML has no preference with that key.
    */
   @JvmField
   var appDisabledNotice: Preference? = null
   @JvmField
   var appBlackoutPreference: SwitchPreferenceCompat? = null
   @JvmField
   var appBlackoutEndPreference: Preference? = null
   @JvmField
   var appBlackoutStartPreference: Preference? = null
   @JvmField
   var voiceBlackoutPreference: SwitchPreferenceCompat? = null
   @JvmField
   var voiceBlackoutEndPreference: Preference? = null
   @JvmField
   var voiceBlackoutStartPreference: Preference? = null
   @JvmField
   var voiceDailyTestPreference: SwitchPreferenceCompat? = null
   @JvmField
   var voiceDisabledNotice: Preference? = null
   @JvmField
   var voiceNotificationsPreference: SwitchPreferenceCompat? = null
   @JvmField
   var appDailyTestPreference: SwitchPreferenceCompat? = null
   /**
    * Holds the callbacks object subscribed in onStart; onStop clears the set and onDestroy
    * disposes it, so the same set is reused across start and stop cycles.
    */
   @JvmField
   val disposables = DisposableSet(0)
   /**
    * Set from args.isCadOnly() in onViewCreated; when true, the voice category and the pre-alert
    * switch are removed from the screen.
    */
   var groupsReady = false
   @JvmField
   var appNotificationsPreference: SwitchPreferenceCompat? = null
   /**
    * Used as the action bar title, as the key for ringtone lookups and as the "organization"
    * navigation argument.
    */
   @JvmField
   var organizationName: String? = null
   var pageNumber = 0
   var pageSize = 0
   @JvmField
   var prealertsPreference: SwitchPreferenceCompat? = null
   @JvmField
   var appOptionsPreference: Preference? = null
   @JvmField
   var textBlackoutPreference: SwitchPreferenceCompat? = null
   @JvmField
   var textBlackoutEndPreference: Preference? = null
   @JvmField
   var textBlackoutStartPreference: Preference? = null
   @JvmField
   var textDailyTestPreference: SwitchPreferenceCompat? = null
   @JvmField
   var textDisabledNotice: Preference? = null
   @JvmField
   var textNotificationsPreference: SwitchPreferenceCompat? = null
   /**
    * Assigned in onViewCreated, which a fragment runs before onStart reads it.
    */
   lateinit var viewModel: OrganizationSettingsViewModel

   companion object {
      // Formats a minute-of-day count as HH:mm.
      @JvmStatic
      fun formatTime(totalMinutes: Int): String {
         // For example, 605 gives 10 hours and 5 minutes, formatted as "10:05"; 1440 would give
         // "24:00", so callers are expected to pass 0 to 1439.
         val hours = totalMinutes / 60
         val minutes = totalMinutes % 60
         val formatted = String.format("%02d:%02d", hours, minutes)
         return formatted
      }
   }

   // Removes the voice category and the pre-alert switch from the screen.
   fun refreshPreferences(manager: PreferenceManager?) {
      if (manager != null) {
         // findPreference returns null when the key is absent, so the nullable cast lets the
         // removal be skipped.
         val voiceGroup = this.findPreference<Preference>("pref_cat_org_voice") as PreferenceGroup?
         if (voiceGroup != null) {
            val screen = manager.preferenceScreen
            // Removal is from the root screen, so this works only while the voice category is a
            // direct child of that screen.
            screen.removePreference(voiceGroup)
         }

         val appGroup = this.findPreference<Preference>("pref_cat_org_app") as PreferenceGroup?
         val preAlert = this.prealertsPreference
         // Depends on onCreatePreferences having already set prealertsPreference; if it is null,
         // nothing is removed.
         if (preAlert != null && appGroup != null) {
            appGroup.removePreference(preAlert)
         }
      }

   }

   /**
    * Splits the minute-of-day value the same way as formatTime, so 605 opens the picker at 10:05.
    * The tag includes the preference key, so each preference has at most one picker.
    */
   fun showTimePicker(pref: Preference, minutes: Int) {
      if (this.getContext() != null) {
         val hour = minutes / 60
         val minute = minutes % 60
         val key = pref.key
         val tag = "MaterialTimePicker_" + key
         val transaction = this.getChildFragmentManager().beginTransaction()
         val existing = this.getChildFragmentManager().findFragmentByTag(tag)
         // An older picker left for the same key is removed before a new one is shown under the
         // same tag.
         if (existing != null) {
            transaction.remove(existing)
         }

         // The removal is committed as its own back-stack transaction, even when nothing was
         // removed, before the new picker is shown.
         transaction.addToBackStack(null)
         transaction.commit()
         // The picker is built and shown only when isFragmentActive() returns true.
         if (this.isFragmentActive()) {
            val picker = MaterialTimePicker.Builder()
               .setTimeFormat(TimeFormat.CLOCK_24H)
               .setHour(hour)
               .setMinute(minute)
               .build()
            val listener = DashboardActionListener(this, picker, key, 2)
            // Only the positive button gets a listener, so cancelling or dismissing the picker
            // changes nothing here.
            picker.addOnPositiveButtonClickListener(listener)
            picker.show(this.getChildFragmentManager(), tag)
         }
      }

   }

   /**
    * Does nothing unless the parent fragment is a SettingsOrganizationFragment with a non-null
    * progress indicator. Nothing in this class hides the indicator again.
    */
   fun showProgressIndicator() {
      val parent = this.getParentFragment()
      if (parent is SettingsOrganizationFragment) {
         val indicator = parent.progressIndicator as View?
         if (indicator != null) {
            indicator.setVisibility(View.VISIBLE)
         }
      }

   }

   public override fun getScreenName(): String {
      return "SettingsOrganizationPreferenceFragment"
   }

   public override fun onStoragePermissionGranted() {
      // Navigation to the ringtone screen carries the organization name, which may be null if the
      // arguments were never read.
      val navArgs = ActionSettingsOrganizationFragmentToSettingsRingtoneFragment()
      val name = this.organizationName
      navArgs.values.put("organization", name)
      this.navigateIfCurrentWith(R.id.settingsOrganizationFragment, navArgs)
   }

   public override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
      // This must run before any other method reads the preference fields.
      // PreferenceFragmentCompat calls it during onCreate, before onViewCreated.
      this.setPreferencesFromResource(R.xml.settings_organization, rootKey)
      this.appNotificationsPreference = this.findPreference("pref_app_notifications_enable") as SwitchPreferenceCompat?
      this.appDisabledNotice = this.findPreference("pref_app_notifications_disabled") as Preference?
      this.prealertsPreference = this.findPreference("pref_app_notifications_pre_alert") as SwitchPreferenceCompat?
      this.appDailyTestPreference = this.findPreference("pref_app_notifications_daily_test") as SwitchPreferenceCompat?
      this.appBlackoutPreference = this.findPreference("pref_app_notifications_blackout_enable") as SwitchPreferenceCompat?
      this.appBlackoutStartPreference = this.findPreference("pref_app_notifications_blackout_start_time") as Preference?
      this.appBlackoutEndPreference = this.findPreference("pref_app_notifications_blackout_end_time") as Preference?
      this.appOptionsPreference = this.findPreference("pref_app_notifications_ringtone_org") as Preference?
      this.textNotificationsPreference = this.findPreference("pref_text_messages_enable") as SwitchPreferenceCompat?
      this.textDisabledNotice = this.findPreference("pref_text_messages_disabled") as Preference?
      this.textDailyTestPreference = this.findPreference("pref_text_messages_daily_test") as SwitchPreferenceCompat?
      this.textBlackoutPreference = this.findPreference("pref_text_messages_blackout_enable") as SwitchPreferenceCompat?
      this.textBlackoutStartPreference = this.findPreference("pref_text_messages_blackout_start_time") as Preference?
      this.textBlackoutEndPreference = this.findPreference("pref_text_messages_blackout_end_time") as Preference?
      this.voiceNotificationsPreference = this.findPreference("pref_phone_calls_enable") as SwitchPreferenceCompat?
      this.voiceDisabledNotice = this.findPreference("pref_phone_calls_disabled") as Preference?
      this.voiceDailyTestPreference = this.findPreference("pref_phone_calls_daily_test") as SwitchPreferenceCompat?
      this.voiceBlackoutPreference = this.findPreference("pref_phone_calls_blackout_enable") as SwitchPreferenceCompat?
      this.voiceBlackoutStartPreference = this.findPreference("pref_phone_calls_blackout_start_time") as Preference?
      this.voiceBlackoutEndPreference = this.findPreference("pref_phone_calls_blackout_end_time") as Preference?
   }

   public override fun onDestroy() {
      // The isDisposed check makes sure dispose runs only once on the set.
      if (!this.disposables.isDisposed) {
         this.disposables.dispose()
      }

      super.onDestroy()
   }

   public override fun onStart() {
      super.onStart()
      val hostActivity = this.getActivity() as HostActivity?
      if (hostActivity != null) {
         val actionBar = hostActivity.supportActionBar
         if (actionBar != null) {
            actionBar.setTitle(this.organizationName)
         }
      }

      val model = this.viewModel
      val size = this.pageSize
      val number = this.pageNumber
      val repository = model.repository
      // The two repository sources and one RecipientSettingsMapper go into a single call; its
      // result is then mapped again with a second RecipientSettingsMapper.
      val combined = dd.o_2.h(
         repository.getRecipientSettings(size, number),
         repository.getCurrentRecipients(),
         RecipientSettingsMapper(model)
      )
      val mapper = RecipientSettingsMapper(model)
      // Stages after this point run on the scheduler from MainScheduler.get(), where the callbacks
      // below update the preferences.
      val mapped = MappedOperator(combined, mapper, 1).observeOn(MainScheduler.get())
      val onLoaded = SettingsOrganizationFragmentCallbacks(this, 4)
      // onLoaded (code 4) fills the first callback slot; the other two slots get empty defaults.
      val source = PeekOperator(mapped, onLoaded, DefaultFunctions.emptyConsumer, DefaultFunctions.emptyAction)
      val onSubscribed = SettingsOrganizationFragmentCallbacks(this, 5)
      val onFailed = SettingsOrganizationFragmentCallbacks(this, 6)
      // onFailed (code 6) and ErrorSnackbars.errorConsumer are handed to ActionCallbacks. The
      // observer also receives onSubscribed (code 5).
      val callbacks = ActionCallbacks(0, onFailed, ErrorSnackbars.errorConsumer)

      try {
         // Subscribes directly through subscribeActual. A NullPointerException is rethrown as is,
         // and any other Throwable is rethrown through ExceptionUtils.propagate.
         source.subscribeActual(ConsumerObserver(callbacks, onSubscribed, 0))
      } catch (e: NullPointerException) {
         throw e
      } catch (e: Throwable) {
         throw ExceptionUtils.propagate(e, e, "Actually not, but can't pass out an exception otherwise...", e)
      }

      // The callbacks are added only after subscribing succeeds, so onStop can cancel this load.
      this.disposables.add(callbacks)
      val currentContext = this.getContext()
      if (currentContext != null) {
         val ringtone = AppUtils.getRingtone(currentContext, this.organizationName)
         // Removing the "\nPre-Alert" or "\rPre-Alert" suffix makes a pre-alert variant share its
         // base name's key; for example, "North\nPre-Alert" becomes "ringtone_name_North".
         val nameKey = "ringtone_name_" + this.organizationName!!.replace("\nPre-Alert", "").replace("\rPre-Alert", "")
         var ringtoneName: String? = PreferenceManager.getDefaultSharedPreferences(currentContext).getString(nameKey, null)
         // There are three cases. With no ringtone of its own, the app-wide name is used. With an
         // own ringtone but no cached name, the title is looked up and cached. Otherwise the
         // cached name read above is kept.
         if (TextUtils.isEmpty(ringtone)) {
            // No ringtone of its own: use the app-wide ringtone name, else the default one.
            ringtoneName = AppUtils.getRingtoneName(currentContext)
            if (TextUtils.isEmpty(ringtoneName)) {
               val defaultRingtone = PreferenceManager.getDefaultSharedPreferences(currentContext)
                  .getString("ringtone__default__", "raw/classic")
               ringtoneName = RingtoneCatalog(currentContext).getRingtoneTitle(defaultRingtone)
               // The resolved default title is cached under "ringtone_name__default__", so later
               // starts find it through AppUtils.getRingtoneName if that helper reads this key.
               ViewUtils.putStringPreference(currentContext, "ringtone_name__default__", ringtoneName)
            }
         } else if (TextUtils.isEmpty(ringtoneName)) {
            ringtoneName = RingtoneCatalog(currentContext).getRingtoneTitle(ringtone)
            // Caches the looked-up title under the same stripped key read at nameKey, so the next
            // onStart skips the catalog lookup.
            ViewUtils.putStringPreference(
               currentContext,
               "ringtone_name_" + this.organizationName!!.replace("\nPre-Alert", "").replace("\rPre-Alert", ""),
               ringtoneName
            )
         }

         // Last fallback: if every earlier step gave an empty name, the organization's own
         // ringtone value is looked up directly.
         if (TextUtils.isEmpty(ringtoneName)) {
            ringtoneName = RingtoneCatalog(currentContext).getRingtoneTitle(ringtone)
         }

         val ringtonePreference = this.appOptionsPreference
         if (ringtonePreference != null) {
            val listener: Preference.OnPreferenceChangeListener = SettingsOrganizationFragmentCallbacks(this, 7)
            // The change listener is code 7 of SettingsOrganizationFragmentCallbacks. The summary
            // shows the resolved ringtone title, which may still be empty.
            ringtonePreference.setOnPreferenceChangeListener(listener)
            ringtonePreference.setSummary(ringtoneName)
         }
      }
   }

   public override fun onStop() {
      // Clearing here, and not in onDestroy alone, stops recipient updates while the fragment is
      // not visible.
      this.disposables.clear()
      super.onStop()
   }

   public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      val provider = ViewModelProvider(
         this.viewModelStore, this.defaultViewModelProviderFactory, this.defaultViewModelCreationExtras
      )
      val qualifiedName = OrganizationSettingsViewModel::class.qualifiedName
      if (qualifiedName == null) {
         throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
      }

      // This key string matches the key that ViewModelProvider.get(Class) builds by default, so
      // other lookups of this class in the same store share this instance.
      this.viewModel = provider.get(
         "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
         OrganizationSettingsViewModel::class.java
      )
      // The observer is tied to the view lifecycle owner, so it is removed when the view is
      // destroyed, not when the fragment is.
      this.viewModel.saveState.observe(this.getViewLifecycleOwner(), DispatchingObserver(this, 21))
      if (this.getArguments() != null) {
         try {
            // An IllegalArgumentException from fromBundle is swallowed. The name, ids and
            // groupsReady then keep their earlier values: null, 0, 0 and false on first creation.
            val args = SettingsOrganizationFragmentArgs.fromBundle(this.getArguments())
            this.organizationName = args.getOrgName()
            // pageNumber takes the org id and pageSize the subscriber id; onStart passes them to
            // getRecipientSettings in that order.
            this.pageNumber = args.getOrgId()
            this.pageSize = args.getSubscriberId()
            this.groupsReady = args.isCadOnly()
         } catch (ignored: IllegalArgumentException) {
         }
      }

      // This runs after the arguments are read, so groupsReady reflects them, and after
      // onCreatePreferences, so the groups to remove exist.
      if (this.groupsReady) {
         this.refreshPreferences(this.getPreferenceManager())
      }

   }
}
