/*
 * Runs the messages settings screen. Every notification switch is hidden at creation, and the
 * ringtone entry's summary and click handler are set on each start. Each start also fires three
 * requests: the message flags, the push-rule state from the primary client, and a single
 * cache-database query. Each request is subscribed on the io scheduler, delivers on the main
 * thread, and is kept in disposables. Two update methods send new flag sets for the "pblast" and
 * "ptext" features. Both refuse with a validate-email dialog when email is asked for before the
 * view model is initialized. viewModel is set in onViewCreated, and onStart and both update
 * methods dereference it with !!.
 */
package com.zalsator.meltavan.ui.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import chat.FragmentDialogCallback
import com.zalsator.meltavan.data.database.CacheDatabase_Impl
import com.zalsator.meltavan.data.models.legacy.EDUpdateMessaging
import app.dialog.AlertDialogBuilder
import app.disposables.DisposableSet
import errors.ExceptionUtils
import app.maps.internal.ViewUtils
import errors.ErrorConsumer as ErrorLogger
import app.login.DialogClickListener as FragmentDialogAction
import app.mainthread.MainScheduler
import api.ResponseMapper
import api.ResponseMapper2
import app.meltavan.net.MatrixApi
import app.meltavan.net.ResponseMapper as MatrixResponseMapper
import consumer.ConsumerObserver
import app.rx.ZipOperator
import org.me.edispatchesapp.R
import app.db.queries.DatabaseQuery
import app.db.DatabaseRx
import app.rx.Schedulers
import schema.CacheDao
import app.settings.BaseDispatchFragment
import app.settings.MessagesPreferenceHandler
import app.settings.MessagesSwitchTask
import app.settings.SettingsMessageToRingtoneDirections
import app.settings.SettingsViewModel2
import app.callbacks.ActionCallbacks
import app.helpers.AppUtils

class SettingsMessagesPreferenceFragment : BaseDispatchFragment() {

    /**
     * Filled in onCreatePreferences and null before then.
     */
    @JvmField
    var pblastAppNotifications: SwitchPreferenceCompat? = null
    @JvmField
    var pblastEmailNotifications: SwitchPreferenceCompat? = null
    @JvmField
    var pblastPhoneNotifications: SwitchPreferenceCompat? = null
    @JvmField
    var ptextTextNotifications: SwitchPreferenceCompat? = null
    @JvmField
    var ptextEmailNotifications: SwitchPreferenceCompat? = null
    @JvmField
    var ptextAppNotifications: SwitchPreferenceCompat? = null
    @JvmField
    var chatAppNotifications: SwitchPreferenceCompat? = null
    /**
     * Subscribers from onStart and from the two update methods are added here.
     */
    @JvmField
    val disposables = ed.a_2(0)
    @JvmField
    var viewModel: SettingsViewModel2? = null

    /**
     * Each !! throws if its key is missing from R.xml.settings_message. All seven switches start
     * hidden.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_message, rootKey)
        chatAppNotifications = findPreference<SwitchPreferenceCompat>("pref_chat_app_notifications")
        pblastAppNotifications = findPreference<SwitchPreferenceCompat>("pref_pblast_app_notifications")
        pblastEmailNotifications = findPreference<SwitchPreferenceCompat>("pref_pblast_email_notifications")
        pblastPhoneNotifications = findPreference<SwitchPreferenceCompat>("pref_pblast_phone_notifications")
        ptextAppNotifications = findPreference<SwitchPreferenceCompat>("pref_ptext_app_notifications")
        ptextEmailNotifications = findPreference<SwitchPreferenceCompat>("pref_ptext_email_notifications")
        ptextTextNotifications = findPreference<SwitchPreferenceCompat>("pref_ptext_text_notifications")
        chatAppNotifications!!.isVisible = false
        pblastAppNotifications!!.isVisible = false
        pblastEmailNotifications!!.isVisible = false
        pblastPhoneNotifications!!.isVisible = false
        ptextAppNotifications!!.isVisible = false
        ptextEmailNotifications!!.isVisible = false
        ptextTextNotifications!!.isVisible = false
    }

    override fun getScreenName(): String {
        return "SettingsMessagesPreferenceFragment"
    }

    /**
     * Passes "_messages__" as the "organization" argument to the ringtone screen. The navigation
     * is tied to R.id.settingsMessageFragment.
     */
    override fun onStoragePermissionGranted() {
        val directions = SettingsMessageToRingtoneDirections()
        directions.arguments.put("organization", "_messages__")
        navigateIfCurrentWith(R.id.settingsMessageFragment, directions)
    }

    /**
     * Shown by the update methods when email notifications are requested before
     * viewModel.initialized is true. Both buttons delegate to handler objects built with this
     * fragment.
     */
    fun showValidateEmailDialog() {
        val builder = AlertDialogBuilder(requireContext(), 0)
        builder.setTitle(R.string.title_profile_validate_email)
        builder.setMessage(R.string.descr_pmessages_needs_validated_email)
        builder.setPositiveButton(R.string.action_validate, FragmentDialogAction(this, 8))
        builder.setNegativeButton(R.string.action_cancel, FragmentDialogCallback(this, 21))
        builder.show()
    }

    /**
     * Works only when the parent is SettingsMessagesFragment, whose pendingCount is shared by
     * every caller. Each call must be matched by one hideProgress call, or the indicator stays
     * visible.
     */
    fun showProgress() {
        val parent = parentFragment
        if (parent is SettingsMessagesFragment) {
            parent.pendingCount.incrementAndGet()
            val progressIndicator = parent.progressIndicator
            if (progressIndicator != null) {
                progressIndicator.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Uses <= 0 rather than == 0, so extra calls that push the count negative still hide the
     * indicator.
     */
    fun hideProgress() {
        val parent = parentFragment
        if (parent is SettingsMessagesFragment) {
            // Example: two requests raise the count to 2. The first finish leaves it at 1 and the
            // indicator stays shown. The second brings it to 0, and the indicator hides only if
            // the parent is still added.
            if (parent.pendingCount.decrementAndGet() <= 0 && parent.isAdded) {
                val progressIndicator = parent.progressIndicator
                if (progressIndicator != null) {
                    progressIndicator.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Returns false, with no request sent, when email is on and the view model is not initialized.
     * Otherwise it returns true at once, before the server answers. Example: app true, email
     * false, phone true skips the email check and sends push=true, email=false, call=true.
     */
    fun updatePblastNotification(
        preference: SwitchPreferenceCompat,
        appNotificationsEnabled: Boolean,
        emailNotificationsEnabled: Boolean,
        phoneNotificationsEnabled: Boolean
    ): Boolean {
        val viewModel = viewModel!!

        if (emailNotificationsEnabled) {
            if (!viewModel.initialized) {
                showValidateEmailDialog()
                return false
            }
        }

        val messaging = EDUpdateMessaging()
        messaging.feature = "pblast"
        messaging.fields = EDUpdateMessaging.Fields()
        messaging.fields.push = appNotificationsEnabled
        messaging.fields.email = emailNotificationsEnabled
        messaging.fields.call = phoneNotificationsEnabled
        val request = ZipOperator(viewModel.repository.authApi.updateMessagingFlags(messaging), ResponseMapper2(10), 1)
            .subscribeOn(Schedulers.io)
            .observeOn(MainScheduler.mainThread())
        // Both MessagesSwitchTask callbacks hold the switch that was toggled, so the request's
        // outcome can act on that particular preference.
        val sourceCallback = MessagesSwitchTask(this, preference, 2)
        val resultCallback = MessagesSwitchTask(this, preference, 3)
        val onResult = MessagesPreferenceHandler(this, 11)
        val onFailure = MessagesPreferenceHandler(this, 12)
        // The subscriber joins the result and failure handlers. It is added to disposables only
        // after subscribe succeeds, because a throw from the try block leaves the method first.
        val subscriber = ActionCallbacks(1, onResult, onFailure)
        // Failures while subscribing are rethrown as NullPointerException
        try {
            val wrappingObserver = consumer.ConsumerObserver(subscriber, resultCallback, 1)
            try {
                request.subscribe(adapters.Observer(wrappingObserver, sourceCallback))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                ViewUtils.rethrowIfFatal(e)
                val failure: Throwable = NullPointerException("subscribeActual failed")
                failure.initCause(e)
                throw failure
            }
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw ExceptionUtils.subscribeFailure(e, "subscribeActual failed", e)
        }
        disposables.add(subscriber)

        return true
    }

    /**
     * Same flow as updatePblastNotification, with the feature "ptext" and its own callback codes.
     */
    fun updatePtextNotification(
        preference: SwitchPreferenceCompat,
        appNotificationsEnabled: Boolean,
        emailNotificationsEnabled: Boolean,
        textNotificationsEnabled: Boolean
    ): Boolean {
        val viewModel = viewModel!!

        if (emailNotificationsEnabled) {
            if (!viewModel.initialized) {
                showValidateEmailDialog()
                return false
            }
        }

        val messaging = EDUpdateMessaging()
        messaging.feature = "ptext"
        messaging.fields = EDUpdateMessaging.Fields()
        messaging.fields.push = appNotificationsEnabled
        messaging.fields.email = emailNotificationsEnabled
        // For this feature the third switch is stored in the text field, where pblast uses call.
        messaging.fields.text = textNotificationsEnabled
        val request = ZipOperator(viewModel.repository.authApi.updateMessagingFlags(messaging), ResponseMapper2(10), 1)
            .subscribeOn(Schedulers.io)
            .observeOn(MainScheduler.mainThread())
        val sourceCallback = MessagesSwitchTask(this, preference, 0)
        val resultCallback = MessagesSwitchTask(this, preference, 1)
        val onResult = MessagesPreferenceHandler(this, 8)
        val onFailure = MessagesPreferenceHandler(this, 10)
        val subscriber = ActionCallbacks(1, onResult, onFailure)
        try {
            val wrappingObserver = consumer.ConsumerObserver(subscriber, resultCallback, 1)
            try {
                request.subscribe(adapters.Observer(wrappingObserver, sourceCallback))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                ViewUtils.rethrowIfFatal(e)
                val failure: Throwable = NullPointerException("subscribeActual failed")
                failure.initCause(e)
                throw failure
            }
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw ExceptionUtils.subscribeFailure(e, "subscribeActual failed", e)
        }
        disposables.add(subscriber)

        return true
    }

    override fun onDestroy() {
        if (!disposables.r) {
            disposables.b()
        }
        super.onDestroy()
    }

    /**
     * With no context the method returns before setting the ringtone summary and before any
     * request starts. Because onStop runs disposables.c(), all three requests are built again on
     * every start.
     */
    override fun onStart() {
        super.onStart()

        val context = context ?: return
        // "Got it Done" is only the fallback when the key has never been stored. A stored value is
        // replaced by AppUtils.getRingtoneName when the c_2.u check returns true.
        var ringtoneName =
            PreferenceManager.getDefaultSharedPreferences(context).getString("messageRingtoneName", "Got it Done")
        if (com.bumptech.glide.c_2.u(ringtoneName)) {
            ringtoneName = AppUtils.getRingtoneName(context)
        }
        findPreference<Preference>("pref_app_notifications_message")?.also {
            it.onPreferenceClickListener = MessagesPreferenceHandler(this, 0)
            it.summary = ringtoneName
        }

        // onViewCreated always runs before onStart in the fragment lifecycle, so the view model is
        // set by this point.
        val viewModel = viewModel!!
        val settingsRequest = ZipOperator(viewModel.repository.authApi.getMessageFlags(), ResponseMapper(3), 1)
        val backgroundScheduler = Schedulers.io
        val settingsSource = settingsRequest.subscribeOn(backgroundScheduler).observeOn(MainScheduler.mainThread())
        val settingsSourceCallback = MessagesPreferenceHandler(this, 17)
        val settingsResultCallback = MessagesPreferenceHandler(this, 18)
        val onSettings = MessagesPreferenceHandler(this, 19)
        val onSettingsFailure = MessagesPreferenceHandler(this, 20)
        val settingsSubscriber = ActionCallbacks(1, onSettings, onSettingsFailure)
        try {
            val wrappingObserver = consumer.ConsumerObserver(settingsSubscriber, settingsResultCallback, 1)
            try {
                settingsSource.subscribe(adapters.Observer(wrappingObserver, settingsSourceCallback))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                ViewUtils.rethrowIfFatal(e)
                val failure: Throwable = NullPointerException("subscribeActual failed")
                failure.initCause(e)
                throw failure
            }
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw ExceptionUtils.subscribeFailure(e, "subscribeActual failed", e)
        }
        disposables.add(settingsSubscriber)

        // The cast throws ClassCastException if the client's primary is not a MatrixApi. The
        // push-rule request shares result callback code 18 with the flags request.
        val enabledRequest = (viewModel.client.primary as MatrixApi).getPushRuleEnabled()
        val enabledSource = ZipOperator(enabledRequest, MatrixResponseMapper(2), 1)
            .subscribeOn(backgroundScheduler)
            .observeOn(MainScheduler.mainThread())
        val enabledSourceCallback = MessagesPreferenceHandler(this, 21)
        val enabledResultCallback = MessagesPreferenceHandler(this, 18)
        val onEnabled = MessagesPreferenceHandler(this, 22)
        val onEnabledFailure = MessagesPreferenceHandler(this, 23)
        val enabledSubscriber = ActionCallbacks(1, onEnabled, onEnabledFailure)
        try {
            val wrappingObserver = consumer.ConsumerObserver(enabledSubscriber, enabledResultCallback, 1)
            try {
                enabledSource.subscribe(adapters.Observer(wrappingObserver, enabledSourceCallback))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                ViewUtils.rethrowIfFatal(e)
                val failure: Throwable = NullPointerException("subscribeActual failed")
                failure.initCause(e)
                throw failure
            }
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw ExceptionUtils.subscribeFailure(e, "subscribeActual failed", e)
        }
        disposables.add(enabledSubscriber)

        // Unlike the two network requests, this query is subscribed directly, without the try
        // blocks that rewrap exceptions. Its failures go to ErrorLogger(28).
        val cacheQuery = DatabaseRx.single(
            (viewModel.notifier.dao as CacheDao).database as CacheDatabase_Impl,
            false,
            DatabaseQuery(10)
        )
        val cacheSource = ZipOperator(cacheQuery, MatrixResponseMapper(22), 1)
            .subscribeOn(backgroundScheduler)
            .observeOn(MainScheduler.mainThread())
        val cacheSubscriber = ActionCallbacks(1, MessagesPreferenceHandler(this, 9), ErrorLogger(28))
        cacheSource.subscribe(cacheSubscriber)
        disposables.add(cacheSubscriber)
    }

    override fun onStop() {
        disposables.c()
        super.onStop()
    }

    /**
     * Scoped to this fragment's ViewModelStore, so it is kept across configuration changes while
     * the fragment stays in the back stack.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            .get(SettingsViewModel2::class.java)
    }

    companion object {
        @JvmStatic
        fun dismissDialogSafely(dialog: DialogInterface) {
            try {
                dialog.dismiss()
            } catch (exception: RuntimeException) {
                ExceptionUtils.logError(exception, StringBuilder("unable to dismiss dialog: "))
            }
        }
    }
}
