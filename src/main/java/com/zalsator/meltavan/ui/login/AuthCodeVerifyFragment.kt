/*
 * Lets the user type a sign-in auth code into a PasscodeLayout and submit it with Continue or the
 * keyboard's Done action. The code is checked locally for blank or incomplete input, stored on an
 * activity-scoped AuthCodeVerifyViewModel, and then verified with the signinId read from
 * AuthStore. Success navigates to the password screen, and any failure shows the invalid-code
 * error. Typed text survives recreation through the "authCode" instance-state key and the activity
 * ViewModel. Subscriptions are cleared at every onStop and disposed once at onDestroy.
 */
package com.zalsator.meltavan.ui.login

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.disposables.DisposableSet
import androidx.appcompat.app.AppCompatActivity as HostActivity
import app.login.AuthCodeVerifyFragmentArgs
import app.login.AuthCodeVerifyViewModel
import app.login.LoginBaseFragment
import app.login.RepositoryHolderViewModel
import org.me.edispatchesapp.R
import app.mainthread.MainScheduler
import app.auth.AuthStore

class AuthCodeVerifyFragment : LoginBaseFragment(R.layout.fragment_nux_auth_code), TextView.OnEditorActionListener {

    override fun getScreenName(): String = "AuthCodeVerifyFragment"
    private var passcodeLayout: PasscodeLayout? = null
    private var errorText: TextView? = null
    private var continueButton: MaterialButton? = null
    private var progressIndicator: LinearProgressIndicator? = null
    /**
     * This is assigned only when the fragment sits in an AppCompatActivity; submitAuthCode reads
     * it without a check.
     */
    private lateinit var viewModel: AuthCodeVerifyViewModel
    private var loginViewModel: RepositoryHolderViewModel? = null

    private val subscriptions = DisposableSet(0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<MaterialButton>(R.id.bt_forgot_auth_code).setOnClickListener {
            navigateIfCurrent(
                R.id.authCodeVerifyFragment,
                R.id.action_authCodeVerifyFragment_to_changeEmailFragment
            )
        }
        passcodeLayout = view.findViewById(R.id.pl_auth_code)
        errorText = view.findViewById(R.id.tv_auth_code_error)
        passcodeLayout?.setOnEditorActionListener(this)
        passcodeLayout?.setOnFilledListener {
            continueButton?.isEnabled = true
        }
        continueButton = view.findViewById<MaterialButton>(R.id.btn_auth_code_continue).apply {
            setOnClickListener { submitAuthCode() }
        }
        view.findViewById<MaterialButton>(R.id.bt_auth_code_support).setOnClickListener {
            findNavController().navigate(R.id.nav_connect_support)
        }
        progressIndicator = view.findViewById(R.id.lpi_nux_auth_code)

        // Restored text goes in first; a non-empty authCode on the activity ViewModel overrides it
        // further down.
        if (savedInstanceState != null) {
            passcodeLayout?.text = savedInstanceState.getString("authCode")
        }

        val activity = activity as HostActivity?
        if (activity != null) {
            // Scoping to the activity keeps email, authCode and signinId shared across the login
            // screens and through view recreation.
            val activityVm = ViewModelProvider(activity).get(AuthCodeVerifyViewModel::class.java)
            viewModel = activityVm
            loginViewModel = ViewModelProvider(this).get(RepositoryHolderViewModel::class.java)

            // If state is being restored but the activity ViewModel no longer has an email, the
            // flow cannot continue, so the user is sent back to the login screen.
            if (savedInstanceState != null && activityVm.email.isNullOrEmpty()) {
                navigateIfCurrent(
                    R.id.authCodeVerifyFragment,
                    R.id.action_global_userLoginFragment
                )
            } else {
                val rawCode = activityVm.authCode
                if (!rawCode.isNullOrEmpty()) {
                    passcodeLayout?.text = rawCode
                }

                arguments?.let {
                    try {
                        val args = AuthCodeVerifyFragmentArgs()
                        val argumentMap = args.arguments
                        // The class loader must be set before any value is read from the bundle.
                        it.classLoader = AuthCodeVerifyFragmentArgs::class.java.classLoader
                        // A missing "isError" key defaults to false, so the error is shown only
                        // when a caller passes true explicitly.
                        if (it.containsKey("isError")) {
                            argumentMap.put("isError", it.getBoolean("isError"))
                        } else {
                            argumentMap.put("isError", false)
                        }
                        if (args.isError) {
                            showError(getString(R.string.error_invalid_auth_code))
                        }
                    } catch (iae: IllegalArgumentException) {
                        // Unreadable arguments are ignored
                    }
                }

                // This syncs Continue with the current fill state, because the filled callback
                // only ever enables it.
                passcodeLayout?.let { layout ->
                    continueButton?.isEnabled = layout.isFilled()
                }
            }

            activity.setSupportActionBar(view.findViewById<MaterialToolbar>(R.id.tb_nux_auth_code))
            activity.supportActionBar?.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_HOME or
                    ActionBar.DISPLAY_HOME_AS_UP or
                    ActionBar.DISPLAY_SHOW_TITLE
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        passcodeLayout?.let { layout ->
            val text = layout.text
            // Only non-empty text is saved. An absent key restores as null on recreation.
            if (!text.isNullOrEmpty()) {
                outState.putString("authCode", text)
            }
        }
    }

    override fun onDestroyView() {
        continueButton?.setOnClickListener(null)
        // Clearing the reference makes a later hide from doFinally do nothing once the view is
        // gone.
        progressIndicator?.let {
            progressIndicator = null
        }
        passcodeLayout?.setOnEditorActionListener(null)
        super.onDestroyView()
    }

    override fun onStop() {
        subscriptions.clear()
        super.onStop()
    }

    override fun onDestroy() {
        // Clear runs at every stop, while dispose runs only once, guarded by isDisposed.
        if (!subscriptions.isDisposed) {
            subscriptions.dispose()
        }
        super.onDestroy()
    }

    private fun submitAuthCode() {
        passcodeLayout?.let { layout ->
            val code = layout.text?.trim()
            // The trimmed code is checked first, so input of only spaces gets the blank error
            // rather than the incomplete one.
            if (code.isNullOrEmpty()) {
                showError(getString(R.string.error_authcode_blank))
                return
            }

            if (!layout.isFilled()) {
                showError(getString(R.string.error_authcode_incomplete))
                return
            }
            // The previous error is cleared before a new attempt.
            showError(null)
            // The code is stored on the activity ViewModel, which is also where onViewCreated
            // refills the field from.
            viewModel.authCode = code
            val context = context
            // The ViewModel's signinId decides whether to continue, but the request below uses the
            // copy read from AuthStore.
            if (viewModel.signinId.isNullOrEmpty() || context == null) {
                navigateIfCurrent(
                    R.id.authCodeVerifyFragment,
                    R.id.action_authCodeVerifyFragment_to_changeEmailFragment
                )
                // return@let leaves only the lambda; since the let is the method's last statement,
                // the method ends too.
                return@let
            }
            // The progress bar shows at subscription and hides after success, error or disposal.
            subscriptions.add(
                AuthStore.getSecureValue(context, "signinId")
                    .flatMap { signinId -> viewModel.authCodeVerify(signinId as String) }
                    .observeOn(MainScheduler.get())
                    .doOnSubscribe { progressIndicator?.show() }
                    .doFinally { progressIndicator?.hide() }
                    .subscribe(
                        {
                            navigateIfCurrent(
                                R.id.authCodeVerifyFragment,
                                R.id.action_authCodeVerifyFragment_to_userPasswordFragment
                            )
                        },
                        {
                            // Every failure, whatever its cause, is shown as an invalid code.
                            showError(getString(R.string.error_invalid_auth_code))
                        }
                    )
            )
        }
    }

    /**
     * A null or empty message clears the passcode error state and empties the text. Anything else
     * marks the layout as failed.
     */
    private fun showError(error: String?) {
        passcodeLayout?.let {
            if (error.isNullOrEmpty()) {
                it.clearError()
            } else {
                it.showError()
            }
        }
        errorText?.text = error
    }

    /**
     * Only Done is consumed. Returning false for other actions leaves them to default handling.
     */
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitAuthCode()
            return true
        }
        return false
    }
}
