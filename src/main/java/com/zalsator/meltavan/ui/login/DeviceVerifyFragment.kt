/*
 * Runs the text-message passcode step of device verification. It is built like
 * DeviceVerifyEmailFragment, but with a SignUpViewModel, a PinRequestMapper request and the phone
 * number ending as the description argument. onViewCreated binds the passcode layout and buttons,
 * restores a saved passcode, fills the description from DeviceVerifyFragmentArgs and sets the
 * toolbar. Verify or the done action call submitPasscode, which rejects a bad code and subscribes
 * to a request pairing the stored signinId with the passcode. Only the passcode is saved across
 * recreation, and the request is cleared on stop and disposed on destroy.
 */
package com.zalsator.meltavan.ui.login

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.c_2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import consumer.ConsumerObserver
import app.disposables.DisposableSet
import errors.ExceptionUtils
import androidx.appcompat.app.AppCompatActivity as HostActivity
import loginflow.DeviceVerifyClickListener
import app.login.DeviceVerifyFragmentArgs
import app.login.DeviceVerifyHideRunnable
import app.login.DeviceVerifyPinCallback
import app.login.LoginBaseFragment
import app.login.PinRequestMapper
import app.login.SignUpViewModel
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
 * sent to their phone as a text message.
 */
class DeviceVerifyFragment() : LoginBaseFragment(R.layout.fragment_nux_verify),
    TextView.OnEditorActionListener {

    /**
     * Fragment-scoped view model from this fragment's own ViewModelStore, handed to
     * PinRequestMapper.
     */
    lateinit var viewModel: SignUpViewModel
    @JvmField
    var passcodeLayout: PasscodeLayout? = null
    @JvmField
    var verifyDeviceButton: MaterialButton? = null
    @JvmField
    var resendButton: MaterialButton? = null
    @JvmField
    var errorView: TextView? = null
    @JvmField
    var progressIndicator: LinearProgressIndicator? = null
    /**
     * Holds the callbacks of each verify request; cleared in onStop and disposed in onDestroy.
     */
    val disposables = DisposableSet(0)

    override fun getScreenName(): String = "DeviceVerifyFragment"

    /**
     * position is the clicked verify button, disabled for the request and passed to
     * DeviceVerifyHideRunnable; it is null from the keyboard.
     */
    fun submitPasscode(position: View?) {
        val passcodeLayout = passcodeLayout ?: return
        // Get the passcode from the user field and pass it to the server VM to submit
        val passcode = passcodeLayout.getText()

        // A code that c_2.u reports true for gets the blank message, and any other length than
        // six, such as a five-digit 12345, gets the incomplete one; both return before anything is
        // disabled or sent.
        if (c_2.u(passcode)) {
            // Prompt user for a passcode
            showError(getString(R.string.error_passcode_blank))

            return
        } else if (passcode.length != 6) {
            showError(getString(R.string.error_passcode_incomplete))

            return
        }

        showError(null)

        // Disabled before the context check below.
        position?.isEnabled = false

        val context = context
        if (context != null) {
            // Look up the stored sign-in id, submit the passcode with it and report the result
            // on the main thread
            val signinId = AuthStore.getSecureValue(context, "signinId")
            // ZipOperator pairs the stored signinId with a PinRequestMapper holding the view model
            // and passcode, and results are observed on the main scheduler.
            val call = ZipOperator(signinId, PinRequestMapper(viewModel, passcode, 0), 0)
                .observeOn(MainScheduler.get())
            // The three DeviceVerifyPinCallback instances differ only in their int argument, and
            // the runnable also receives position.
            val onSubscribe = DeviceVerifyPinCallback(this, 0)
            val onFinally = DeviceVerifyHideRunnable(this, position, 1)
            val onError = DeviceVerifyPinCallback(this, 3)
            val onComplete = DeviceVerifyPinCallback(this, 4)
            val callbacks = ActionCallbacks(1, onError, onComplete)
            // Same exception handling as the other login screens: an NPE passes through, and other
            // failures are offered to ViewUtils.rethrowIfFatal and rethrown as an NPE with
            // subscribeActual failed.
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
            // Tracked only after subscribe returns, so the clear in onStop reaches a request still
            // in flight.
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

    override fun onDestroy() {
        if (!disposables.disposed) {
            disposables.dispose()
        }

        super.onDestroy()
    }

    /**
     * Removes every listener bound in onViewCreated and nulls all view fields so none outlive the
     * view.
     */
    override fun onDestroyView() {
        verifyDeviceButton?.setOnClickListener(null)
        resendButton?.setOnClickListener(null)
        passcodeLayout?.setOnEditorActionListener(null)
        passcodeLayout?.setOnFilledListener(null)

        progressIndicator = null
        passcodeLayout = null
        verifyDeviceButton = null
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
     * Nothing is written when the layout is gone or c_2.u reports true for its text, so restore
     * then leaves the layout empty.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        passcodeLayout?.getText()?.takeIf { !c_2.u(it) }?.let {
            outState.putString("passcode", it)
        }
    }

    /**
     * Runs on each stop; dispose on the set is left to onDestroy.
     */
    override fun onStop() {
        disposables.clear()

        super.onStop()
    }

    /**
     * Listeners are bound before any text is restored, so a restored passcode reaches the filled
     * listener already set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        passcodeLayout = view.findViewById(R.id.pl_verify_code)
        passcodeLayout!!.setOnFilledListener {
            verifyDeviceButton?.isEnabled = passcodeLayout!!.isFilled()
        }
        passcodeLayout!!.setOnEditorActionListener(this)
        errorView = view.findViewById(R.id.tv_verify_error)
        verifyDeviceButton = view.findViewById(R.id.bt_verify_device)
        verifyDeviceButton!!.setOnClickListener {
            submitPasscode(it)
        }
        resendButton = view.findViewById(R.id.bt_resend_text)
        // The three buttons built on DeviceVerifyClickListener differ only in its int argument: 1
        // for resend, 2 for the can't-receive button, 3 for support.
        resendButton!!.setOnClickListener(DeviceVerifyClickListener(this, 1))

        view.findViewById<MaterialButton>(R.id.bt_cant_rx_text)
            .setOnClickListener(DeviceVerifyClickListener(this, 2))

        view.findViewById<MaterialButton>(R.id.bt_verify_device_support)
            .setOnClickListener(DeviceVerifyClickListener(this, 3))

        val descrView = view.findViewById<TextView>(R.id.tv_verify_description)
        progressIndicator = view.findViewById(R.id.lpi_nux_verify)

        // Assigned before submitPasscode can run, since it reads the view model.
        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory,
            defaultViewModelCreationExtras).get(SignUpViewModel::class)

        if (savedInstanceState != null && savedInstanceState.containsKey("passcode")) {
            // Restore the passcode
            savedInstanceState.getString("passcode")?.takeIf { !c_2.u(it) }?.let {
                // Passcode is not null and not blank
                passcodeLayout?.setText(it)
            }
        }

        // An IllegalArgumentException from fromBundle yields null, which takes the
        // plain-description branch.
        if (arguments != null) {
            val phoneNumberEnd = try {
                DeviceVerifyFragmentArgs.fromBundle(arguments!!)
                    .phoneNumberEnd
            } catch (t: IllegalArgumentException) {
                // Intentional no-op
                null
            }

            // Without a number ending the plain description is shown; otherwise the ending fills
            // the format string.
            if (c_2.u(phoneNumberEnd)) {
                descrView.setText(R.string.descr_verify_sms)
            } else {
                descrView.text = String.format(getString(R.string.descr_verify_sms_fmt),
                    phoneNumberEnd)
            }
        }

        (activity as HostActivity?)?.let { host ->
            host.setSupportActionBar(view.findViewById<MaterialToolbar>(R.id.tb_nux_verify))
            // The display options are set only when the activity has an action bar after
            // setSupportActionBar.
            host.supportActionBar?.let { ab ->
                ab.setDisplayOptions(14)
            }
        }

        // Sets verify's starting state after any restore, so a fully restored passcode leaves
        // verify enabled.
        passcodeLayout?.let {
            verifyDeviceButton?.isEnabled = it.isFilled()
        }
    }

}
