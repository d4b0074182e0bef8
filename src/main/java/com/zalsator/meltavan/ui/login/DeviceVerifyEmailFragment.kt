/*
 * Runs the email passcode step of device verification. onViewCreated binds the passcode layout and
 * the verify, resend, change-email and support buttons. It then restores the pending email and
 * passcode from saved state, writes the email argument into the description and sets the toolbar.
 * Filling the passcode enables verify, and verify or the keyboard's done action call
 * submitPasscode. That rejects a bad code, then pairs the stored signinId with a
 * RepositoryHolderViewModel request observed on the main thread. The request lives in disposables,
 * cleared on stop and disposed on destroy, and onSaveInstanceState writes the email and passcode
 * back under the keys read at creation.
 */
package com.zalsator.meltavan.ui.login

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.c_2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import common.CallMapper
import consumer.ConsumerObserver
import app.disposables.DisposableSet
import errors.ExceptionUtils
import androidx.appcompat.app.AppCompatActivity as HostActivity
import app.login.DeviceVerifyEmailArgs
import app.login.DeviceVerifyEmailCallback
import app.login.DeviceVerifyEmailClickListener
import app.login.DeviceVerifyEmailRunnable
import app.login.LoginBaseFragment
import app.login.RepositoryHolderViewModel
import app.dialog.MessageDialogs
import app.callbacks.ActionCallbacks
import app.rx.ZipOperator
import org.me.edispatchesapp.R
import app.auth.AuthStore
import app.mainthread.MainScheduler
import adapters.Observer
import app.maps.internal.ViewUtils

/**
 * Sub-screen of the device verification flow that shows when the user needs to enter a passcode
 * sent to their email address. This is similar to the [DeviceVerifyFragment] but allows the user
 * to resend the code or change their email address.
 */
class DeviceVerifyEmailFragment() : LoginBaseFragment(R.layout.fragment_nux_verify_email),
    CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {

    /**
     * Fragment-scoped view model from this fragment's own ViewModelStore, handed to the CallMapper
     * in submitPasscode.
     */
    lateinit var viewModel: RepositoryHolderViewModel
    @JvmField
    var passcodeLayout: PasscodeLayout? = null
    @JvmField
    var verifyButton: MaterialButton? = null
    @JvmField
    var resendButton: MaterialButton? = null
    @JvmField
    var progressIndicator: LinearProgressIndicator? = null
    @JvmField
    var errorView: TextView? = null
    /**
     * The address shown in the description. It is restored from saved state, then overwritten by
     * the email argument when one is present, and saved again in onSaveInstanceState.
     */
    @JvmField
    var pendingEmail: String? = null
    /**
     * Holds the callbacks of each verify request; cleared in onStop and disposed in onDestroy.
     */
    @JvmField
    val disposables = DisposableSet(0)

    override fun getScreenName(): String = "DeviceVerifyEmailFragment"

    /**
     * position is the clicked view, disabled for the request and passed to
     * DeviceVerifyEmailRunnable; from the keyboard it is null, so no view is disabled.
     */
    fun submitPasscode(position: View?) {
        val passcodeLayout = passcodeLayout ?: return
        // Get the passcode from the user field and pass it to the server VM to submit
        val passcode = passcodeLayout.getText()

        // Checks run in order and both return before any view is disabled. A code that c_2.u
        // reports true for gets the blank message. Any other length than six, such as 12345 with
        // five characters, gets the incomplete message.
        if (c_2.u(passcode)) {
            // Prompt user for a passcode
            showError(getString(R.string.error_passcode_blank))

            return
        } else if (passcode.length != 6) {
            showError(getString(R.string.error_passcode_incomplete))

            return
        }

        // Clears an earlier error before the request is sent.
        showError(null)

        val context = context

        position?.isEnabled = false

        if (context != null) {
            // Look up the stored sign-in id, submit the passcode with it and report the result
            // on the main thread
            val signinId = AuthStore.getSecureValue(context, "signinId")
            // ZipOperator combines the stored signinId with a CallMapper built from code 8, the
            // view model and the passcode, and results are observed on the main scheduler.
            val call = ZipOperator(signinId, CallMapper(8, viewModel, passcode), 0)
                .observeOn(MainScheduler.get())
            // As in ChangeEmailFragment: onError and onComplete go into ActionCallbacks, and the
            // runnable, which also receives position, wraps them in a ConsumerObserver.
            val onSubscribe = DeviceVerifyEmailCallback(this, 3)
            val onFinally = DeviceVerifyEmailRunnable(this, position, 1)
            val onError = DeviceVerifyEmailCallback(this, 4)
            val onComplete = DeviceVerifyEmailCallback(this, 5)
            val callbacks = ActionCallbacks(1, onError, onComplete)
            // Same exception handling as ChangeEmailFragment.submitEmailChange: an NPE passes
            // through, and other failures are offered to ViewUtils.rethrowIfFatal and rethrown as
            // an NPE with subscribeActual failed.
            try {
                val finallyObserver = ConsumerObserver(callbacks, onFinally, 1)
                try {
                    call.subscribe(Observer(finallyObserver, onSubscribe))
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    ViewUtils.rethrowIfFatal(e)
                    val npe: Throwable = NullPointerException("subscribeActual failed")
                    npe.initCause(e)
                    throw npe
                }
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                throw ExceptionUtils.newNullPointerException(e, "subscribeActual failed", e)
            }
            // Tracked only once subscribe has returned, so the clear in onStop reaches a request
            // still in flight.
            disposables.add(callbacks)
        }
    }

    /**
     * A message that c_2.u reports true for clears the layout's error state, and any other message
     * marks it. The text view always gets the message, so showError(null) empties it.
     */
    fun showError(message: String?) {
        if (passcodeLayout != null) {
            if (c_2.u(message)) {
                passcodeLayout?.clearError()
            } else {
                passcodeLayout?.showError()
            }
        }

        errorView?.text = message
    }

    /**
     * Ignores the given message and shows the fixed unauthorized string in a dialog tied to this
     * fragment's view.
     */
    override fun showUnauthorizedError(message: String) {
        MessageDialogs.showMessage(view, R.string.error_login_unauthorized)
    }

    /**
     * Ignores isChecked and the source button, and just recomputes whether verify is enabled from
     * isFilled.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val layout = passcodeLayout ?: return

        verifyButton?.isEnabled = layout.isFilled()
    }

    /**
     * Final teardown of the request callbacks; the disposed check keeps dispose from being called
     * on a set already disposed.
     */
    override fun onDestroy() {
        if (!disposables.disposed) {
            disposables.dispose()
        }

        super.onDestroy()
    }

    /**
     * Removes every listener bound in onViewCreated and nulls all view fields so none outlive the
     * view; pendingEmail is kept because it is not a view.
     */
    override fun onDestroyView() {
        verifyButton?.setOnClickListener(null)
        passcodeLayout?.setOnEditorActionListener(null)
        passcodeLayout?.setOnFilledListener(null)
        resendButton?.setOnClickListener(null)

        progressIndicator = null
        passcodeLayout = null
        verifyButton = null
        resendButton = null
        errorView = null

        super.onDestroyView()
    }

    /**
     * Done from the passcode layout submits with no view to disable; other actions return false
     * for default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                submitPasscode(null)

                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Writes each value only when c_2.u does not report true for it. The passcode step is skipped
     * once the layout is gone, as after onDestroyView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (!c_2.u(pendingEmail)) {
            outState.putString("email", pendingEmail)
        }

        val layout = passcodeLayout ?: return
        val passcode = layout.getText()

        if (!c_2.u(passcode)) {
            outState.putString("passcode", passcode)
        }
    }

    /**
     * Runs on each stop; dispose on the set is left to onDestroy.
     */
    override fun onStop() {
        disposables.clear()

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The three buttons built on DeviceVerifyEmailClickListener differ only in its int
        // argument: 0 for change email, 2 for resend, 3 for support.
        view.findViewById<MaterialButton>(R.id.bt_change_email)
            .setOnClickListener(DeviceVerifyEmailClickListener(this, 0))

        passcodeLayout = view.findViewById(R.id.pl_verify_email_code)
        // Called by the layout when it is filled, and toggles verify from isFilled.
        passcodeLayout!!.setOnFilledListener {
            verifyButton?.isEnabled = passcodeLayout!!.isFilled()
        }
        passcodeLayout!!.setOnEditorActionListener(this)
        errorView = view.findViewById(R.id.tv_verify_email_error)
        verifyButton = view.findViewById(R.id.bt_verify_email)
        verifyButton!!.setOnClickListener {
            submitPasscode(it)
        }
        resendButton = view.findViewById(R.id.bt_resend_email)
        resendButton!!.setOnClickListener(DeviceVerifyEmailClickListener(this, 2))

        view.findViewById<MaterialButton>(R.id.bt_verify_email_support)
            .setOnClickListener(DeviceVerifyEmailClickListener(this, 3))

        val descrView = view.findViewById<TextView>(R.id.tv_verify_email_description)
        progressIndicator = view.findViewById(R.id.lpi_nux_verify_email)

        // Saved keys are read before the arguments below, so the email argument, when present,
        // wins over the saved one.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("email")) {
                // Restore this fragment
                pendingEmail = savedInstanceState.getString("email")
            }

            if (savedInstanceState.containsKey("passcode")) {
                // Restore the passcode
                savedInstanceState.getString("passcode")?.takeIf { !c_2.u(it) }?.let {
                    // Passcode is not null and not blank
                    passcodeLayout?.setText(it)
                }
            }
        }

        // Assigned before the arguments are read and before any submit can run, since
        // submitPasscode reads it.
        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory,
            defaultViewModelCreationExtras).get(RepositoryHolderViewModel::class)

        // Runs only with a description view and arguments present. The email argument is copied by
        // hand into DeviceVerifyEmailArgs. A missing key throws IllegalArgumentException, which is
        // caught, so pendingEmail keeps whatever was restored from saved state.
        val arguments = arguments
        if (descrView != null && arguments != null) {
            try {
                val args = DeviceVerifyEmailArgs()
                arguments.classLoader = DeviceVerifyEmailArgs::class.java.classLoader
                if (!arguments.containsKey("email")) {
                    throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
                }
                val email = arguments.getString("email")
                args.arguments.put("email", email)
                pendingEmail = args.email
            } catch (e: IllegalArgumentException) {
                // Intentional no-op; without an email the generic description is shown
            }

            // Without an address the plain description is shown; otherwise the address fills the
            // format string.
            if (c_2.u(pendingEmail)) {
                descrView.setText(R.string.descr_verify_email)
            } else {
                descrView.text = String.format(getString(R.string.descr_verify_email_fmt),
                    pendingEmail)
            }
        }

        (activity as HostActivity?)?.let { host ->
            host.setSupportActionBar(view.findViewById<MaterialToolbar>(R.id.tb_nux_verify_email))
            // The display options are set only when the activity has an action bar after
            // setSupportActionBar.
            host.supportActionBar?.let { ab ->
                ab.setDisplayOptions(14)
            }
        }

        // Sets verify's starting state after any restore, so a fully restored passcode leaves
        // verify enabled.
        passcodeLayout?.let {
            verifyButton?.isEnabled = it.isFilled()
        }
    }

}
