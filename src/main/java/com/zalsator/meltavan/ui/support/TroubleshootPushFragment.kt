/*
 * Runs a set of push-notification diagnostics on one screen, showing a status icon, spinner,
 * summary and sometimes a fix button for each. onViewCreated binds the views, obtains the view
 * model and observes its LiveData results. Tapping the action button calls runAllChecks, which
 * resets every row and starts eight Rx checks. Each check shows its spinner on subscribe, then in
 * doFinally hides it and calls onCheckFinished, which counts pendingCount down and re-enables the
 * button at zero. Returning from the system notification settings page or the permission prompt
 * reruns only the affected check.
 */
package com.zalsator.meltavan.ui.support

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.h1_2
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import org.me.edispatchesapp.R
import app.troubleshoot.AvailabilityStatusFragment
import troubleshoot.PushCheck
import app.troubleshoot.PreflightViewModel as TroubleshootPushViewModel

class TroubleshootPushFragment : AvailabilityStatusFragment(R.layout.fragment_troubleshoot_push) {

    override fun getScreenName() = "TroubleshootPushFragment"

    private lateinit var viewModel: TroubleshootPushViewModel

    /**
     * View references stay null until onViewCreated assigns them, so every update below uses ?.
     * and does nothing before that point.
     */
    private var volumeStatusIcon: ImageView? = null
    private var volumeProgress: CircularProgressIndicator? = null
    private var volumeSummary: TextView? = null
    private var changeVolumeButton: MaterialButton? = null

    private var notificationStatusIcon: ImageView? = null
    private var notificationProgress: CircularProgressIndicator? = null
    private var notificationSummary: TextView? = null
    private var changeNotificationButton: MaterialButton? = null

    private var notificationPermStatusIcon: ImageView? = null
    private var notificationPermProgress: CircularProgressIndicator? = null
    private var notificationPermSummary: TextView? = null
    private var changeNotificationPermButton: MaterialButton? = null

    private var tokenStatusIcon: ImageView? = null
    private var tokenProgress: CircularProgressIndicator? = null
    private var tokenSummary: TextView? = null

    private var testSummary: TextView? = null
    private var testStatusIcon: ImageView? = null
    private var testProgress: CircularProgressIndicator? = null

    private var networkStatusIcon: ImageView? = null
    private var networkProgress: CircularProgressIndicator? = null
    private var networkSummary: TextView? = null

    /**
     * Launchers are registered as property initializers because AndroidX requires result launchers
     * to be registered before the fragment is created. This callback ignores the result value and
     * calls refreshAvailability.
     */
    private val volumeSettingsLauncher = registerForActivityResult(h1_2(5)) {
        refreshAvailability()
    }

    /**
     * Fires on return from this app's notification settings page, opened by
     * changeNotificationButton, and does not read the result. context is null once the fragment is
     * detached, and then nothing is rechecked. The row is reset before the check so the old icon
     * isn't shown while it runs.
     */
    private val notificationSettingsLauncher = registerForActivityResult(h1_2(5)) {
        val ctx = context ?: return@registerForActivityResult
        resetNotificationStatus()
        checkNotifications(ctx)
    }

    /**
     * The input is the POST_NOTIFICATIONS permission name. The grant result is not read; the
     * permission is asked about again through the view model, so granted and denied answers take
     * the same path.
     */
    private val notificationPermissionLauncher = registerForActivityResult(h1_2(4)) {
        val ctx = context ?: return@registerForActivityResult
        resetNotificationPermStatus()
        checkNotificationPermission(ctx)
    }

    /**
     * Passes this screen's own destination id along with the action that leads to the tones
     * settings screen.
     */
    override fun onChangeStatusClick() {
        navigateIfCurrent(
            R.id.troubleshootPushFragment,
            R.id.action_troubleshootPushFragment_to_settingsTonesFragment
        )
    }

    /**
     * Returns quietly if detached. Otherwise it puts the volume and do-not-disturb rows back to
     * unknown and restarts only the network and notification checks, not the full set.
     */
    override fun refreshAvailability() {
        val ctx = context ?: return
        resetVolumeStatus()
        resetDndStatus()
        checkNetwork(ctx)
        checkNotifications(ctx)
    }

    fun handleCheck(check: PushCheck) {
        viewModel.handleCheck(check)
    }

    /**
     * Request building is delegated entirely to the view model, passing the given context and id.
     */
    override fun buildRequest(context: Context, id: String) = viewModel.changePassword(context, id)

    /**
     * observeOn moves doFinally onto the main thread so it can touch views. doOnSubscribe runs on
     * the subscribing thread, here the caller's. Adding the Disposable to subscriptions lets it be
     * disposed with the rest. doFinally also runs on dispose, so the count still drops. The
     * subscriber drops emitted values and all errors.
     */
    private fun checkNetwork(ctx: Context) {
        subscriptions.add(
            viewModel.checkNetwork(ctx)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { networkProgress?.visibility = View.VISIBLE }
                .doFinally {
                    networkProgress?.visibility = View.GONE
                    onCheckFinished()
                }
                .subscribeBy(onError = {})
        )
    }

    /**
     * Same shape as checkNetwork. Its own spinner means it can run alone after the permission
     * prompt without touching other rows.
     */
    private fun checkNotificationPermission(ctx: Context) {
        subscriptions.add(
            viewModel.checkNotificationPermission(ctx)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { notificationPermProgress?.visibility = View.VISIBLE }
                .doFinally {
                    notificationPermProgress?.visibility = View.GONE
                    onCheckFinished()
                }
                .subscribeBy(onError = {})
        )
    }

    /**
     * Only started from runAllChecks. Its row has no reset helper, so runAllChecks clears it
     * inline.
     */
    private fun checkToken(ctx: Context) {
        subscriptions.add(
            viewModel.checkToken(ctx)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { tokenProgress?.visibility = View.VISIBLE }
                .doFinally {
                    tokenProgress?.visibility = View.GONE
                    onCheckFinished()
                }
                .subscribeBy(onError = {})
        )
    }

    /**
     * Returns the row to its unknown state: summary hidden, neutral icon and tint, fix button
     * hidden. A later status update must show them again.
     */
    private fun resetVolumeStatus() {
        volumeSummary?.visibility = View.GONE
        volumeStatusIcon?.setImageResource(R.drawable.ic_unknown_circle)
        volumeStatusIcon?.imageTintList = getColor(R.color.navIconTintColor)
        changeVolumeButton?.visibility = View.GONE
    }

    private fun resetNotificationStatus() {
        notificationSummary?.visibility = View.GONE
        notificationStatusIcon?.setImageResource(R.drawable.ic_unknown_circle)
        notificationStatusIcon?.imageTintList = getColor(R.color.navIconTintColor)
        changeNotificationButton?.visibility = View.GONE
    }

    private fun resetNotificationPermStatus() {
        notificationPermSummary?.visibility = View.GONE
        notificationPermStatusIcon?.setImageResource(R.drawable.ic_unknown_circle)
        notificationPermStatusIcon?.imageTintList = getColor(R.color.navIconTintColor)
        changeNotificationPermButton?.visibility = View.GONE
    }

    /**
     * Called from runAllChecks, refreshAvailability and the settings-return callback. Each call
     * adds a new subscription and a new onCheckFinished call.
     */
    private fun checkNotifications(ctx: Context) {
        subscriptions.add(
            viewModel.checkNotifications(ctx)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { notificationProgress?.visibility = View.VISIBLE }
                .doFinally {
                    notificationProgress?.visibility = View.GONE
                    onCheckFinished()
                }
                .subscribeBy(onError = {})
        )
    }

    /**
     * Returns without changes if detached. The button is disabled before anything starts, so a
     * second tap can't begin another run until every check has finished.
     */
    private fun runAllChecks() {
        val ctx = context ?: return
        actionButton?.isEnabled = false
        // Every started check counts down once when it ends.
        pendingCount.set(CHECK_COUNT)
        super.resetStatuses()
        resetVolumeStatus()
        resetNotificationStatus()
        resetNotificationPermStatus()
        // The token, test and network rows have no fix button and no reset helper. They are reset
        // inline with the same icon, tint and summary steps.
        tokenStatusIcon?.setImageResource(R.drawable.ic_unknown_circle)
        tokenStatusIcon?.imageTintList = getColor(R.color.navIconTintColor)
        tokenSummary?.visibility = View.GONE
        testStatusIcon?.setImageResource(R.drawable.ic_unknown_circle)
        testStatusIcon?.imageTintList = getColor(R.color.navIconTintColor)
        testSummary?.visibility = View.GONE
        networkStatusIcon?.setImageResource(R.drawable.ic_unknown_circle)
        networkStatusIcon?.imageTintList = getColor(R.color.navIconTintColor)
        networkSummary?.visibility = View.GONE

        // The sound, do-not-disturb and channel checks all drive volumeProgress, because they
        // report into the same volume row.
        subscriptions.add(
            viewModel.checkSoundStatus(ctx)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { volumeProgress?.visibility = View.VISIBLE }
                .doFinally {
                    volumeProgress?.visibility = View.GONE
                    onCheckFinished()
                }
                .subscribeBy(onError = {})
        )

        // subscribeOn(Schedulers.io()) moves the subscription and upstream work off the main
        // thread. observeOn brings results back for the UI. On error the volume row is put back to
        // unknown instead of keeping a partial state.
        subscriptions.add(
            viewModel.checkDndStatus(ctx)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { volumeProgress?.visibility = View.VISIBLE }
                .doFinally {
                    volumeProgress?.visibility = View.GONE
                    onCheckFinished()
                }
                .subscribeBy(onError = { resetVolumeStatus() })
        )

        // Takes no context, unlike the other checks. On error the volume row is also reset to
        // unknown.
        subscriptions.add(
            viewModel.checkChannels()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { volumeProgress?.visibility = View.VISIBLE }
                .doFinally {
                    volumeProgress?.visibility = View.GONE
                    onCheckFinished()
                }
                .subscribeBy(onError = { resetVolumeStatus() })
        )

        // The four helper checks below each count down once, just like the inline ones, so
        // together with the four inline checks the run totals CHECK_COUNT.
        checkNotifications(ctx)

        checkToken(ctx)

        checkNotificationPermission(ctx)

        checkNetwork(ctx)

        // This is the only check whose success value is applied directly. applyStatus gets the
        // emitted status on the main thread, before doFinally counts it down.
        subscriptions.add(
            viewModel.runTestPipeline(ctx)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { testProgress?.visibility = View.VISIBLE }
                .doFinally {
                    testProgress?.visibility = View.GONE
                    onCheckFinished()
                }
                .subscribeBy(
                    onError = {},
                    onSuccess = { applyStatus(it) },
                )
        )
    }

    /**
     * For example, runAllChecks sets the count to 8. Seven finishes bring it to 1, and the eighth
     * returns 0, which enables the button. Using <= 0 rather than == 0 keeps the button enabled if
     * more finishes arrive than were counted.
     */
    override fun onCheckFinished() {
        if (pendingCount.decrementAndGet() <= 0) {
            actionButton?.isEnabled = true
        }
    }

    /**
     * super runs first so the base class sets up its own views before this class adds to them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // actionButton is assigned here and in the base class's state, so runAllChecks and
        // onCheckFinished reach the same button.
        actionButton = view.findViewById<MaterialButton>(R.id.bt_troubleshoot).apply {
            setOnClickListener { runAllChecks() }
        }
        volumeStatusIcon = view.findViewById(R.id.iv_status_check_volume)
        notificationStatusIcon = view.findViewById(R.id.iv_status_check_notification)
        notificationPermStatusIcon = view.findViewById(R.id.iv_status_check_notification_perm)
        networkStatusIcon = view.findViewById(R.id.iv_status_check_network)
        testStatusIcon = view.findViewById(R.id.iv_status_test)
        tokenStatusIcon = view.findViewById(R.id.iv_status_check_token)
        volumeSummary =
            view.findViewById<TextView>(R.id.tv_summary_check_volume)
        notificationSummary =
            view.findViewById<TextView>(R.id.tv_summary_check_notification)
        notificationPermSummary =
            view.findViewById<TextView>(R.id.tv_summary_check_notification_perm)
        networkSummary = view.findViewById(R.id.tv_summary_check_network)
        testSummary = view.findViewById(R.id.tv_summary_test)
        tokenSummary = view.findViewById(R.id.tv_summary_check_token)
        changeVolumeButton = view.findViewById<MaterialButton>(R.id.mb_change_volume)
        changeNotificationButton =
            view.findViewById<MaterialButton>(R.id.mb_change_notification).apply {
                setOnClickListener {
                    // EXTRA_APP_PACKAGE with this app's package name opens the notification page
                    // for this app rather than the global one.
                    notificationSettingsLauncher.launch(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                    )
                }
            }
        changeNotificationPermButton =
            view.findViewById<MaterialButton>(R.id.mb_change_notification_perm).apply {
                setOnClickListener {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        volumeProgress = view.findViewById(R.id.cpi_check_volume)
        notificationProgress = view.findViewById(R.id.cpi_check_notification)
        notificationPermProgress = view.findViewById(R.id.cpi_check_notification_perm)
        testProgress = view.findViewById(R.id.cpi_test)
        tokenProgress = view.findViewById(R.id.cpi_check_token)
        networkProgress = view.findViewById(R.id.cpi_check_network)

        // The view model is scoped to this fragment's viewModelStore, so it outlives configuration
        // changes but not the fragment.
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[TroubleshootPushViewModel::class.java]

        // Observers are tied to viewLifecycleOwner so they stop when the view is destroyed. A null
        // status is skipped rather than clearing a row.
        viewModel.volumeCheck.observe(viewLifecycleOwner) { status ->
            status?.let { applyStatus(it) }
        }

        viewModel.notificationChannelCheck.observe(viewLifecycleOwner) { status ->
            status?.let { applyStatus(it) }
        }

        viewModel.notificationPermissionCheck.observe(viewLifecycleOwner) { status ->
            status?.let { applyStatus(it) }
        }

        viewModel.submitted.observe(viewLifecycleOwner) { status ->
            status?.let { applyStatus(it) }
        }

        viewModel.status.observe(viewLifecycleOwner) { status ->
            status?.let { applyStatus(it) }
        }

        viewModel.status.observe(viewLifecycleOwner) { status ->
            status?.let { applyStatus(it) }
        }

        viewModel.ticket.observe(viewLifecycleOwner) { status ->
            status?.let { applyStatus(it) }
        }

        viewModel.profile.observe(viewLifecycleOwner) { status ->
            status?.let { applyStatus(it) }
        }

        viewModel.settingsCheck.observe(viewLifecycleOwner) { status ->
            status?.let { applyStatus(it) }
        }

        viewModel.networkCheck.observe(viewLifecycleOwner) { status ->
            status?.let { applyStatus(it) }
        }

        viewModel.tokenCheck.observe(viewLifecycleOwner) { status ->
            status?.let { applyStatus(it) }
        }

        (activity as AppCompatActivity?)?.apply {
            // The toolbar in this layout becomes the activity's action bar, showing home, an up
            // arrow and the title. The cast is nullable, so nothing happens if the fragment is not
            // attached.
            setSupportActionBar(view.findViewById<MaterialToolbar>(R.id.tb_troubleshoot_push))
            supportActionBar?.displayOptions =
                ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE
        }
    }

    companion object {
        /**
         * This must equal the number of checks runAllChecks starts: sound, do-not-disturb,
         * channels, notifications, token, permission, network and test, which is 8. A check added
         * without raising this would re-enable the button early.
         */
        const val CHECK_COUNT = 8
    }
}
