/*
 * Drives a screen with a username field and two password fields whose contents are checked and
 * submitted through CredentialsValidator against a fragment-scoped CredentialsViewModel.
 * onViewCreated binds the views, restores their text from saved state and then from the
 * activity-scoped AuthCodeVerifyViewModel, runs one validation, and only then attaches the text
 * watchers. Validation runs again whenever a field loses focus, and submitAccount runs the same
 * request with forced validation. Request subscriptions go into one DisposableSet that is cleared
 * in onStop and disposed in onDestroy, while view references are dropped in onDestroyView.
 */
package com.zalsator.meltavan.ui.login

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.alerts.hideKeyboard
import app.chat.DispatchingObserver
import app.dispatch2.ErrorSnackbars
import app.dispatch2.SearchTextWatcher
import app.disposables.DisposableSet
import app.login.AuthCodeVerifyViewModel
import app.login.CredentialsValidator
import app.login.CredentialsViewModel
import app.login.DelayedTextWatcher
import app.login.LoginBaseFragment
import app.login.UserAccountCallback
import app.login.UserAccountEditorActionListener
import app.login.ValidityWatcher
import app.observables.ObservableFlatMap
import com.bumptech.glide.c_2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.me.edispatchesapp.R

/**
 * Collects a username and password to create a new account with [signUpViewModel].
 */
class UserAccountFragment : LoginBaseFragment(R.layout.fragment_nux_user_account),
    View.OnFocusChangeListener {

    @JvmField
    var password1Field: NuxEditText? = null
    @JvmField
    var password2Field: NuxEditText? = null
    @JvmField
    var usernameField: NuxEditText? = null
    @JvmField
    var continueButton: MaterialButton? = null
    @JvmField
    var progressIndicator: LinearProgressIndicator? = null
    /**
     * Obtained from the host activity's ViewModelProvider, so its values outlive this fragment's
     * view and are copied back into the fields on each onViewCreated.
     */
    lateinit var accountViewModel: AuthCodeVerifyViewModel
    /**
     * Obtained with this fragment as owner, so it lives as long as the fragment rather than the
     * activity.
     */
    lateinit var signUpViewModel: CredentialsViewModel
    /**
     * Holds each request subscription made by submitAccount and validateAccountFields.
     */
    val disposables = DisposableSet(0)
    /**
     * Each validator is attached only to its own field, and password2Field additionally carries
     * password2Watcher.
     */
    @JvmField
    val usernameValidator = SearchTextWatcher(UserAccountCallback(this, 0))
    @JvmField
    val password1Validator = SearchTextWatcher(UserAccountCallback(this, 6))
    @JvmField
    val password2Validator = SearchTextWatcher(UserAccountCallback(this, 7))
    val password2Watcher = ValidityWatcher(UserAccountCallback(this, 8))
    /**
     * All three delayed trackers are built with callback index 9, and onFocusChange cancels the
     * tracker of the field that lost focus before validating at once.
     */
    val usernameFocusTracker = DelayedTextWatcher(UserAccountCallback(this, 9))
    val password1FocusTracker = DelayedTextWatcher(UserAccountCallback(this, 9))
    val password2FocusTracker = DelayedTextWatcher(UserAccountCallback(this, 9))

    override fun getScreenName(): String {
        return "UserAccountFragment"
    }

    /**
     * Creates and executes a [CredentialsValidator] request to create an account with
     * [signUpViewModel]
     */
    fun submitAccount() {
        // The button is disabled before the request starts, so another tap cannot submit again
        // while it runs.
        continueButton?.apply {
            isEnabled = false
        }
        hideKeyboard(requireActivity()) // remove the keyboard
        // Validation is forced here, unlike the focus-driven check, and an error passes through
        // callback 1 before reaching the subscribe error handler.
        val createAccountRequest = createAccountRequest(forceValidation = true)
            .doOnError(UserAccountCallback(this, 1))
        // For a Completable, the first argument runs on completion and the second on error.
        val requestCallbacks = createAccountRequest
            .subscribe(UserAccountCallback(this, 2), UserAccountCallback(this, 3))
        disposables.add(reactive.TaskScheduler.wrap(requestCallbacks))
    }

    /**
     * Builds a credentials validation request with what the user has entered.
     * @param forceValidation if the request should force validation of the fields
     */
    fun createAccountRequest(
        forceValidation: Boolean
    ): Completable {
        // Text is read when the request is built, not when it is subscribed, and the !! calls
        // require the view to exist; validateAccountFields checks this, submitAccount does not.
        val username = usernameField!!.text
        val password1 = password1Field!!.text
        val password2 = password2Field!!.text

        val validator =
            CredentialsValidator(signUpViewModel, username, forceValidation, password1, password2)
        // The validation blocks an io thread instead of the main thread, and its outcome is
        // delivered on the main thread; callback 4 runs on subscription and callback 5 after
        // completion, error or disposal.
        return Completable.fromAction { ObservableFlatMap(validator, 1).blockingAwait() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(UserAccountCallback(this, 4))
            .doFinally(UserAccountCallback(this, 5))
    }

    /**
     * Creates a credentials validation request and submits it to validate the user's account.
     * Called whenever one of the username or password fields loses focus.
     */
    fun validateAccountFields() {
        // After onDestroyView the fields are null, so a late call returns without building a
        // request that would fail on the !! reads.
        if (usernameField != null && password1Field != null && password2Field != null) {
            // Non-forced check whose errors go to the shared ErrorSnackbars consumer.
            val fieldChecker = createAccountRequest(false)
                .subscribe(UserAccountCallback(this, 10), ErrorSnackbars.errorConsumer)
            disposables.add(reactive.TaskScheduler.wrap(fieldChecker))
        }
    }


    override fun onDestroy() {
        // The check keeps dispose from running a second time on an already disposed set.
        if (!disposables.disposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // logic to clean the views before destroying them
        usernameField?.apply {
            // Watchers are removed before the references are dropped, so the detached views no
            // longer call back into this fragment.
            removeTextChangedListener(usernameValidator)
            removeTextChangedListener(usernameFocusTracker)
            usernameField = null
        }
        password1Field?.apply {
            removeTextChangedListener(password1Validator)
            removeTextChangedListener(password1FocusTracker)
            password1Field = null
        }
        password2Field?.apply {
            removeTextChangedListener(password2Validator)
            removeTextChangedListener(password2FocusTracker)
            removeTextChangedListener(password2Watcher)
            password2Field = null
        }
        // The tracker objects are fragment fields kept across view recreations, and are disposed
        // here once detached from their views.
        usernameFocusTracker.dispose()
        password1FocusTracker.dispose()
        password2FocusTracker.dispose()
        continueButton?.apply {
            setOnClickListener(null)
            continueButton = null
        }
        progressIndicator?.apply {
            progressIndicator = null
        }
        super.onDestroyView()
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Only focus loss acts; a view that is none of the three fields cancels no tracker but
        // still triggers validation.
        if (!hasFocus) {
            when {
                password1Field?.isOwnView(view) == true -> {
                    password1FocusTracker.cancel()
                }
                password2Field?.isOwnView(view) == true -> {
                    password2FocusTracker.cancel()
                }
                usernameField?.isOwnView(view) == true -> {
                    usernameFocusTracker.cancel()
                }
            }
            validateAccountFields()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        usernameField?.apply {
            text.apply {
                // The username is stored under the key "username" only when c_2.u returns false
                // for it, and onViewCreated reads the same key back.
                if (!c_2.u(this)) {
                    outState.putString("username", this)
                }
            }
        }
    }

    override fun onStop() {
        // Subscriptions made while the screen was started are cleared here, and onDestroy disposes
        // the set itself.
        disposables.clear()
        super.onStop()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        usernameField = view.findViewById(R.id.net_username)
        password1Field = view.findViewById(R.id.net_password1)
        password2Field = view.findViewById(R.id.net_password2)
        continueButton = view.findViewById(R.id.mb_nux_user_account_continue)
        usernameField!!.apply {
            onFocusChangeListener = this@UserAccountFragment
            setOnEditorActionListener(UserAccountEditorActionListener(this@UserAccountFragment, 0))
        }
        password1Field!!.apply {
            onFocusChangeListener = this@UserAccountFragment
            setOnEditorActionListener(UserAccountEditorActionListener(this@UserAccountFragment, 1))
        }
        password2Field!!.apply {
            onFocusChangeListener = this@UserAccountFragment
            setOnEditorActionListener(UserAccountEditorActionListener(this@UserAccountFragment, 2))
        }
        progressIndicator = view.findViewById(R.id.lpi_nux_user_account)
        // Saved text is applied first, so a username from accountViewModel for which c_2.u returns
        // false replaces it below.
        if (savedInstanceState != null) {
            usernameField!!.setText(savedInstanceState.getString("username"))
        }
        (activity as AppCompatActivity?)?.apply {
            // The view-model owners differ: signUpViewModel belongs to this fragment, while
            // accountViewModel belongs to the activity and is shared with anything else requesting
            // that type from it.
            signUpViewModel = ViewModelProvider(this@UserAccountFragment)[CredentialsViewModel::class]
            accountViewModel = ViewModelProvider(this)[AuthCodeVerifyViewModel::class]
            // this fragment may have been created as a recreation, so restore the values from saved data
            accountViewModel.apply {
                // Each value is copied into its field only if the field exists and c_2.u returns
                // false for it, leaving the current text otherwise.
                val username = username
                if (usernameField != null) {
                    if (!c_2.u(username)) {
                        usernameField!!.setText(username)
                    }
                }
                val password1 = password
                if (password1Field != null) {
                    if (!c_2.u(password1)) {
                        password1Field!!.setText(password1)
                    }
                }
                val password2 = confirmPassword
                if (password2Field != null) {
                    if (!c_2.u(password2)) {
                        password2Field!!.setText(password2)
                    }
                }
            }
            // validate the restored account fields
            validateAccountFields()
            // The layout's toolbar becomes the activity's action bar, showing the home item, the
            // up arrow and the title.
            setSupportActionBar(view.findViewById<MaterialToolbar>(R.id.tb_nux_user_account))
            supportActionBar?.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE
            )
        }
        // Watchers are attached only after the restoring setText calls and the first validation,
        // so filling the fields here does not fire them.
        usernameField!!.addTextChangedListener(usernameValidator)
        usernameField!!.addTextChangedListener(usernameFocusTracker)
        password1Field!!.addTextChangedListener(password1Validator)
        password1Field!!.addTextChangedListener(password1FocusTracker)
        password2Field!!.addTextChangedListener(password2Validator)
        password2Field!!.addTextChangedListener(password2FocusTracker)
        password2Field!!.addTextChangedListener(password2Watcher)
        // dispatching observer listens to the states from the CredentialsViewModel
        signUpViewModel.state.observe(
            viewLifecycleOwner,
            DispatchingObserver(this, 5)
        )
    }
}
