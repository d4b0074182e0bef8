/*
 * Runs the phone troubleshooting screen: on button press it starts five Rx chains (a settings
 * check, a view-model check task, volume status, phone status and a server test-voice request) and
 * records each disposable in the shared subscriptions. Each chain is observed on the main thread,
 * and its start, end and result callbacks are PhoneTroubleshootHandler instances, each built with
 * a distinct integer code. Results flow back into the view model's LiveData, and seven
 * PhoneStatusObserver instances observe that LiveData and update the screen. onViewCreated must
 * run first, because it binds the views and creates the view model that every later method reads.
 */
package com.zalsator.meltavan.ui.support

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import api.ResponseMapper
import app.callbacks.ActionCallbacks
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.rx.Schedulers
import io.reactivex.rxjava3.exceptions.Exceptions as FatalErrors
import functions.DefaultFunctions
import androidx.appcompat.app.AppCompatActivity as HostActivity
import errors.ErrorConsumer as n2_2
import consumer.ConsumerObserver
import app.completables.DeferredOperator
import app.operators.MappedOperator
import app.rx.PeekOperator
import org.me.edispatchesapp.R
import app.mainthread.MainScheduler
import adapters.Observer
import app.settings.SettingsCallbackDispatcher as ContextTask
import app.troubleshoot.AvailabilityStatusFragment
import app.troubleshoot.PhoneStatusObserver
import app.troubleshoot.PhoneTroubleshootHandler
import app.troubleshoot.TicketState
import app.troubleshoot.TroubleshootViewModel
import app.troubleshoot.NotificationSettingsCheck as ViewModelContextCall
import app.common.ExceptionUtils

/**
 * Fragment for checking the phone's alert setup and running a phone test.
 */
class TroubleshootPhoneFragment : AvailabilityStatusFragment(R.layout.fragment_troubleshoot_phone) {

    /**
     * Assigned in onViewCreated; calling runTroubleshooting, the loaders, applyStatus or
     * showTestResult before then throws because the property is uninitialized.
     */
    lateinit var viewModel: TroubleshootViewModel

    /**
     * The view references stay null until onViewCreated binds them, so every use goes through a
     * safe call and does nothing while the view is absent.
     */
    var volumeStatusIcon: ImageView? = null
    var volumeSummaryText: TextView? = null
    var changeVolumeButton: MaterialButton? = null
    var volumeProgressIndicator: com.google.android.material.progressindicator.CircularProgressIndicator? = null

    var testStatusIcon: ImageView? = null
    var testSummaryText: TextView? = null
    var testProgressIndicator: com.google.android.material.progressindicator.CircularProgressIndicator? = null

    override fun getScreenName() = "TroubleshootPhoneFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wire the action button to run the troubleshooting checks
        actionButton = view.findViewById<MaterialButton>(R.id.bt_troubleshoot).apply {
            // Passes this fragment explicitly; runTroubleshooting reads all state through that
            // parameter rather than through the receiver.
            setOnClickListener { runTroubleshooting(this@TroubleshootPhoneFragment) }
        }

        // Volume check section views
        volumeStatusIcon = view.findViewById(R.id.iv_status_check_volume)
        volumeSummaryText = view.findViewById(R.id.tv_summary_check_volume)
        changeVolumeButton = view.findViewById(R.id.mb_change_volume)
        volumeProgressIndicator = view.findViewById(R.id.cpi_check_volume)

        // Test phone section views
        view.findViewById<TextView>(R.id.tv_title_test).setText(R.string.title_test_phone)
        testStatusIcon = view.findViewById(R.id.iv_status_test)
        testSummaryText = view.findViewById(R.id.tv_summary_test)
        testProgressIndicator = view.findViewById(R.id.cpi_test)

        // Wire up ViewModel status observers
        viewModel = ViewModelProvider(this)[TroubleshootViewModel::class]
        // Each LiveData gets its own observer code, 0 through 6, and is bound to
        // viewLifecycleOwner, so updates stop when the view is destroyed rather than the fragment.
        viewModel.phoneStatus.observe(viewLifecycleOwner, PhoneStatusObserver(this, 0))
        viewModel.submitted.observe(viewLifecycleOwner, PhoneStatusObserver(this, 1))
        viewModel.ticket.observe(viewLifecycleOwner, PhoneStatusObserver(this, 2))
        viewModel.pendingStatus.observe(viewLifecycleOwner, PhoneStatusObserver(this, 3))
        viewModel.ringtoneStatus.observe(viewLifecycleOwner, PhoneStatusObserver(this, 4))
        viewModel.profile.observe(viewLifecycleOwner, PhoneStatusObserver(this, 5))
        viewModel.status.observe(viewLifecycleOwner, PhoneStatusObserver(this, 6))

        (activity as HostActivity?)?.let { host ->
            host.setSupportActionBar(view.findViewById<MaterialToolbar>(R.id.tb_troubleshoot_phone))
            host.supportActionBar?.setDisplayOptions(14)
        }
    }

    // ── Master troubleshooting flow ──────────────────────────────────────────

    private fun runTroubleshooting(f: TroubleshootPhoneFragment) {
        val disposables = f.subscriptions
        // Returns before the button is disabled or any status is reset, so a detached fragment
        // stays unchanged.
        val ctx = f.context ?: return
        f.actionButton?.isEnabled = false
        // Set to 5 before any work starts; the method then starts five chains (settings, check,
        // volume, phone status and test call).
        f.pendingCount.set(5)
        resetStatuses()
        resetVolumeViews()

        // The test section returns to the unknown icon with its summary hidden until a new result
        // arrives through showTestResult.
        f.testStatusIcon?.apply {
            setImageResource(R.drawable.ic_unknown_circle)
            imageTintList = getColor(R.color.navIconTintColor)
        }
        f.testSummaryText?.visibility = View.GONE

        // Settings check: loaded in the background, results handled on the main thread
        val model = f.viewModel
        // Subscribers are loaded and mapped on the background scheduler, but results are delivered
        // on the main thread so the handlers can touch views.
        val settingsSource = MappedOperator(4, model.repository.getSubscribers(), ViewModelContextCall(model, ctx))
        val settingsScheduled = settingsSource.subscribeOn(Schedulers.BACKGROUND).observeOn(MainScheduler.mainThread())
        val settingsStart = PhoneTroubleshootHandler(f, 9)
        // The start handler is passed to the peek wrapper and the end handler to ConsumerObserver;
        // errors go to handler code 8.
        val settingsPeek = PeekOperator(settingsScheduled, settingsStart, DefaultFunctions.emptyConsumer, DefaultFunctions.emptyAction)
        val settingsEnd = PhoneTroubleshootHandler(f, 10)
        val settingsHandler = PhoneTroubleshootHandler(f, 8)
        val settingsObserver = ActionCallbacks(0, settingsHandler, ActionCallbacks.DEFAULT)
        // Only a NullPointerException may leave subscribeActual, so any other throwable is
        // rewrapped as one, with the original kept as its cause.
        try {
            settingsPeek.subscribeActual(ConsumerObserver(settingsObserver, settingsEnd, 0))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw ExceptionUtils.newNullPointer(e, e, "Actually not, but can't pass out an exception otherwise...", e)
        }
        // Added after subscribing so the chain is held with the fragment's other subscriptions.
        disposables.add(settingsObserver)

        // Phone check run by the view model
        val checkScheduled = f.viewModel.checkTask().observeOn(MainScheduler.mainThread())
        val checkStart = PhoneTroubleshootHandler(f, 6)
        val checkPeek = PeekOperator(checkScheduled, checkStart, DefaultFunctions.emptyConsumer, DefaultFunctions.emptyAction)
        val checkEnd = PhoneTroubleshootHandler(f, 7)
        // Uses the same error handler code as the settings chain, so both chains report failures
        // through code 8.
        val checkHandler = PhoneTroubleshootHandler(f, 8)
        val checkObserver = ActionCallbacks(0, checkHandler, ActionCallbacks.DEFAULT)
        try {
            checkPeek.subscribeActual(ConsumerObserver(checkObserver, checkEnd, 0))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw ExceptionUtils.newNullPointer(e, e, "Actually not, but can't pass out an exception otherwise...", e)
        }
        disposables.add(checkObserver)

        // Both loaders are also reused by refreshAvailability, each adding its own subscription.
        f.loadVolumeStatus(ctx)
        f.loadPhoneStatus(ctx)

        // Phone status check: fetch from server
        val statusCall = f.viewModel.repository.authApi.requestTestVoice()
        // Unlike the two chains above, this one has separate success (4) and error (5) handlers
        // and uses mode 1 on both ActionCallbacks and ConsumerObserver.
        val statusMapper = ResponseMapper(12)
        val statusSource = MappedOperator(statusCall, statusMapper, 1)
            .subscribeOn(Schedulers.BACKGROUND)
            .subscribeOn(Schedulers.BACKGROUND)
            .observeOn(MainScheduler.mainThread())
        val statusStart = PhoneTroubleshootHandler(f, 2)
        val statusEnd = PhoneTroubleshootHandler(f, 3)
        val statusSuccess = PhoneTroubleshootHandler(f, 4)
        val statusError = PhoneTroubleshootHandler(f, 5)
        val statusObserver = ActionCallbacks(1, statusSuccess, statusError)
        try {
            // The end handler wraps the subscriber, and the Observer below wraps both, so
            // statusStart is the outermost callback.
            val statusEndObserver = ConsumerObserver(statusObserver, statusEnd, 1)
            try {
                statusSource.subscribeActual(Observer(statusEndObserver, statusStart))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                // Fatal errors are rethrown by throwIfFatal as they are; only non-fatal ones
                // become the NullPointerException that the subscribe contract allows.
                FatalErrors.throwIfFatal(e)
                val wrapped: Throwable = NullPointerException("subscribeActual failed")
                wrapped.initCause(e)
                throw wrapped
            }
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            // The outer catch wraps anything else raised while building the end observer in the
            // same way.
            throw ExceptionUtils.nullPointerWithCause(e, "subscribeActual failed", e)
        }
        disposables.add(statusObserver)
    }

    /**
     * navigateIfCurrent is given this fragment's destination id together with the action, so the
     * move to the tones settings is tied to this screen being the current destination.
     */
    override fun onChangeStatusClick() {
        navigateIfCurrent(R.id.troubleshootPhoneFragment, R.id.action_troubleshootPhoneFragment_to_settingsTonesFragment)
    }

    /**
     * Rechecks only volume and phone status; unlike runTroubleshooting it leaves the test section,
     * the action button and the pending count as they are.
     */
    override fun refreshAvailability() {
        val ctx = context ?: return
        resetVolumeViews()
        resetDndStatus()
        loadPhoneStatus(ctx)
        loadVolumeStatus(ctx)
    }

    /**
     * Status changes are forwarded to the view model and reach the screen through its LiveData
     * observers.
     */
    override fun applyStatus(state: TicketState) = viewModel.publishStatus(state)

    override fun buildRequest(ctx: Context, source: String) =
        viewModel.changePassword(ctx, source)

    // ── Status loading ───────────────────────────────────────────────────────

    fun loadVolumeStatus(context: Context) {
        // The task is deferred, so it runs only on subscription, and errors go to the handler
        // built with code 28; the error handler in loadPhoneStatus uses 27.
        val model = viewModel
        val task = ContextTask(16, model, context)
        val source = DeferredOperator(task, 0).observeOn(MainScheduler.mainThread())
        val start = PhoneTroubleshootHandler(this, 0)
        val peek = PeekOperator(source, start, DefaultFunctions.emptyConsumer, DefaultFunctions.emptyAction)
        val end = PhoneTroubleshootHandler(this, 1)
        val handler = n2_2(28)
        val observer = ActionCallbacks(0, handler, DefaultFunctions.emptyAction)
        try {
            peek.subscribeActual(ConsumerObserver(observer, end, 0))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw ExceptionUtils.newNullPointer(e, e, "Actually not, but can't pass out an exception otherwise...", e)
        }
        subscriptions.add(observer)
    }

    fun loadPhoneStatus(context: Context) {
        val model = viewModel
        val call = ViewModelContextCall(model, context)
        // The same context call is also the mapper in the settings chain of runTroubleshooting;
        // here it is deferred and subscribed directly.
        val source = DeferredOperator(call, 0).observeOn(MainScheduler.mainThread())
        val start = PhoneTroubleshootHandler(this, 11)
        val peek = PeekOperator(source, start, DefaultFunctions.emptyConsumer, DefaultFunctions.emptyAction)
        val end = PhoneTroubleshootHandler(this, 12)
        val handler = n2_2(27)
        val observer = ActionCallbacks(0, handler, DefaultFunctions.emptyAction)
        try {
            peek.subscribeActual(ConsumerObserver(observer, end, 0))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw ExceptionUtils.newNullPointer(e, e, "Actually not, but can't pass out an exception otherwise...", e)
        }
        subscriptions.add(observer)
    }

    fun resetVolumeViews() {
        // Hides the summary and change button and shows the neutral unknown icon until a new
        // volume result arrives.
        volumeSummaryText?.visibility = View.GONE
        volumeStatusIcon?.apply {
            setImageResource(R.drawable.ic_unknown_circle)
            imageTintList = getColor(R.color.navIconTintColor)
        }
        changeVolumeButton?.visibility = View.GONE
    }

    // ── Test result ──────────────────────────────────────────────────────────

    fun showTestResult(success: Boolean) {
        // For success = false, the state gets the error message and status 9; for true, the
        // completed description and markSuccess. Either way it is posted to pendingStatus, whose
        // observer uses code 3.
        val state = TicketState()
        if (success) {
            state.appendMessage(getString(R.string.descr_test_phone_completed))
            state.markSuccess()
        } else {
            state.appendMessage(getString(R.string.error_test_phone_completed))
            state.status = 9
        }
        viewModel.pendingStatus.i(state)
    }
}
