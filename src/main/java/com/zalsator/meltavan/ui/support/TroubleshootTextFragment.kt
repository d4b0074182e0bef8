/*
 * Drives a troubleshooting screen for text messaging. A button press resets the shown statuses and
 * starts four Rx checks: server subscribers, permissions, connectivity and a test SMS. Their start
 * and finish hooks are called on the main thread. The view model is created in onViewCreated, and
 * its LiveData fields are observed there, so status, loading, message and ticket changes flow back
 * to the inherited handlers. Because viewModel is lateinit, refreshAvailability and
 * runTroubleshootTests must not run before onViewCreated, and every subscription goes into the
 * shared subscriptions container.
 */
package com.zalsator.meltavan.ui.support

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import app.async.Call2
import app.operators.MappedOperator
import api.ResponseMapper
import app.settings.SettingsCallbackDispatcher
import io.reactivex.rxjava3.schedulers.Schedulers
import org.me.edispatchesapp.R
import app.troubleshoot.AvailabilityStatusFragment
import app.troubleshoot.TicketSharedViewModel
import app.troubleshoot.TicketState

class TroubleshootTextFragment() : AvailabilityStatusFragment(R.layout.fragment_troubleshoot_text) {
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: TicketSharedViewModel
    /**
     * Nullable because the views are only bound in onViewCreated; every use goes through a safe
     * call, so a late result with no bound view changes nothing.
     */
    var statusIcon: ImageView? = null
    var summaryText: TextView? = null
    var progressIndicator: CircularProgressIndicator? = null

    override fun getScreenName(): String {
        return "TroubleshootTextFragment"
    }

    /**
     * Does nothing when the fragment has no context, i.e. is not attached; otherwise it clears the
     * DND status before starting a fresh connectivity check.
     */
    override fun refreshAvailability() {
        context?.let {
            resetDndStatus()
            runConnectivityCheck(it)
        }
    }

    /**
     * Statuses reported by the base class are forwarded to the shared view model rather than shown
     * directly.
     */
    override fun applyStatus(status: TicketState) {
        viewModel.publishStatus(status)
    }

    /**
     * The request built for a value is the view model's changePassword call, returned with its
     * type parameter left open.
     */
    override fun buildRequest(context: Context, value: String): Call2<*> {
        return viewModel.changePassword(context, value)
    }

    /**
     * Goes through navigateIfCurrent with this fragment's destination id, so the action is only
     * taken while this screen is the current one.
     */
    override fun onChangeStatusClick() {
        navigateIfCurrent(R.id.troubleshootTextFragment, R.id.action_troubleshootTextFragment_to_settingsTonesFragment)
    }

    /**
     * The model is captured once so the action uses the instance current at subscription. With
     * subscribeOn the action runs on the io scheduler. Errors are dropped, but doFinally
     * still ends the check.
     */
    fun runConnectivityCheck(context: Context) {
        val model = viewModel
        subscriptions.add(
            Completable.fromAction { model.checkConnectivity(context) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { onConnectivityCheckStarted() }
                .doFinally { onConnectivityCheckFinished() }
                .subscribe({}, { })
        )
    }

    /**
     * Posting to messages delivers the result through onMessageChanged, observed in onViewCreated.
     * On failure the status is set to 9 instead of being marked a success.
     */
    fun showTestResult(success: Boolean) {
        val state = TicketState()
        if (success) {
            state.appendMessage(getString(R.string.descr_test_text_completed))
            state.markSuccess()
        } else {
            state.appendMessage(getString(R.string.error_test_text_completed))
            state.status = 9
        }
        viewModel.messages.value = state
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept in the base class's actionButton so runTroubleshootTests can disable it while
        // checks run.
        val button = view.findViewById<MaterialButton>(R.id.bt_troubleshoot)
        actionButton = button
        button.setOnClickListener { runTroubleshootTests() }

        view.findViewById<TextView>(R.id.tv_title_test).setText(R.string.title_test_text)
        statusIcon = view.findViewById(R.id.iv_status_test)
        summaryText = view.findViewById(R.id.tv_summary_test)
        progressIndicator = view.findViewById(R.id.cpi_test)

        // Scoped to the fragment, so the model outlives the view; the observers use
        // viewLifecycleOwner, so they are removed when the view is destroyed.
        viewModel = ViewModelProvider(this)[TicketSharedViewModel::class]
        viewModel.status.observe(viewLifecycleOwner, this::onStateChanged)
        viewModel.loading.observe(viewLifecycleOwner, this::onLoadingChanged)
        viewModel.submitted.observe(viewLifecycleOwner, this::onSubmittedChanged)
        viewModel.messages.observe(viewLifecycleOwner, this::onMessageChanged)
        viewModel.profile.observe(viewLifecycleOwner, this::onLinkedProfileChanged)
        viewModel.ticket.observe(viewLifecycleOwner, this::onTicketChanged)

        (activity as AppCompatActivity?)?.run {
            setSupportActionBar(view.findViewById<MaterialToolbar>(R.id.tb_troubleshoot_text))
            // show home, home-as-up and title
            supportActionBar?.setDisplayOptions(14)
        }
    }

    fun runTroubleshootTests() {
        val context = context
        // Without a context no check starts and the button stays enabled.
        if (context != null) {
            actionButton?.isEnabled = false
            // Set to 4, one for each check launched below: server, permissions, connectivity and
            // test SMS.
            pendingCount.set(4)
            // Calls the base version explicitly, clearing earlier results before the new checks
            // start.
            super.resetStatuses()

            // The test row shows the unknown icon with a neutral tint and hides its summary until
            // showTestResult posts a result.
            statusIcon?.apply {
                setImageResource(R.drawable.ic_unknown_circle)
                imageTintList = this@TroubleshootTextFragment.getColor(R.color.navIconTintColor)
            }
            summaryText?.visibility = View.GONE

            // Captured so the dispatcher receives the model that is current when the chain is
            // built.
            val model = viewModel
            subscriptions.add(
                MappedOperator(model.repository.getSubscribers(), SettingsCallbackDispatcher(15, model, context), 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { onServerCheckStarted() }
                    .doFinally { onServerCheckFinished() }
                    .subscribe({}, { error -> onCheckFailed(error as Throwable) })
            )

            // Unlike the other chains, no subscribeOn is applied here; only delivery is moved to
            // the main thread.
            subscriptions.add(
                viewModel.checkPermissions()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { onPermissionCheckStarted() }
                    .doFinally { onPermissionCheckFinished() }
                    .subscribe({}, { error -> onCheckFailed(error as Throwable) })
            )

            runConnectivityCheck(context)

            // An error in this chain does not reach onCheckFailed; it becomes
            // showTestResult(false), so the test row gets a failure message instead.
            subscriptions.add(
                MappedOperator(viewModel.repository.authApi.requestTestSms(), ResponseMapper(12), 1)
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { progressIndicator?.visibility = View.VISIBLE }
                    .doFinally {
                        // doFinally runs on success, error or disposal, so the spinner is hidden
                        // and onCheckFinished is called in each case.
                        progressIndicator?.visibility = View.GONE
                        onCheckFinished()
                    }
                    .subscribe({ success -> showTestResult(success as Boolean) }, { showTestResult(false) })
            )
        }
    }
}
