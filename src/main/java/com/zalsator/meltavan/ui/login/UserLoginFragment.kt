package com.zalsator.meltavan.ui.login

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.dispatch2.SearchTextWatcher
import app.disposables.DisposableSet
import app.login.AuthCodeVerifyViewModel
import app.login.LoginBaseFragment
import app.login.UserLoginCallback
import app.login.UserLoginClickListener
import app.login.ValidityWatcher
import api.ApiRepository
import com.bumptech.glide.c_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.zalsator.meltavan.data.models.AuthUserArgs
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.me.edispatchesapp.R

class UserLoginFragment : LoginBaseFragment(R.layout.fragment_nux_login_user),
    View.OnFocusChangeListener,
    TextView.OnEditorActionListener {

    var usernameEditText: EditText? = null
    var passwordEditText: EditText? = null
    var usernameLayout: TextInputLayout? = null
    var passwordLayout: TextInputLayout? = null
    var errorText: TextView? = null
    var progressIndicator: LinearProgressIndicator? = null
    var loginButton: MaterialButton? = null
    /**
     * Cleared in onStop and disposed in onDestroy, so a login response never reaches a destroyed
     * fragment.
     */
    val disposables = DisposableSet(0)
    // checks text values for error messages
    val usernameValidator = SearchTextWatcher(UserLoginCallback(this, 1))
    val passwordValidator = SearchTextWatcher(UserLoginCallback(this, 2))
    // phone number restored from saved state or the activity's view model
    var phoneNumber: String? = null

    override fun getScreenName(): String {
        return "UserLoginFragment"
    }

    /**
     * Make a network call to verify that the user data matches an existing account.
     * Executes a request that transforms UI fields data into request arguments as well as succeeds
     * and error branch consumption.
     */
    fun attemptLogin() {
        errorText?.apply {
            visibility = View.INVISIBLE
        }
        val username = c_2.o(usernameEditText)
        val password = c_2.m(passwordEditText)
        var validatedCredentials = true
        // Validate that the username has text entered
        if (c_2.u(username)) {
            usernameLayout!!.error = getString(R.string.error_user_blank)
            usernameValidator.lastText = ""
            validatedCredentials = false
        } else {
            usernameLayout!!.error = null
        }
        // Validate that the password has text entered
        if (c_2.u(password)) {
            passwordLayout!!.error = getString(R.string.error_pass_blank)
            passwordValidator.lastText = ""
            validatedCredentials = false
        } else {
            passwordLayout!!.error = null
        }
        // No request is sent when either field failed its check, or when the fragment has no
        // context.
        if (validatedCredentials) {
            val context = context
            if (context != null) {
                // create and submit a login request with the data the user entered
                val loginRequest = ApiRepository(context)
                    .signIn(AuthUserArgs(username, password))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(UserLoginCallback(this, 4))
                    .doFinally(UserLoginCallback(this, 5))
                    .subscribe(
                        UserLoginCallback(this, 6),
                        UserLoginCallback(this, 7)
                    )
                disposables.add(loginRequest)
            }
        }
    }

    /**
     * Updates the status of the login button. Controlled through various text field callbacks
     * for when the button needs to be enabled/disabled based on text input field contents.
     */
    fun updateLoginButton() {
        // Skipped while the fragment is not active, so a late focus or text callback does not
        // change a button that is going away.
        if (isFragmentActive()) {
            loginButton?.apply {
                // check that this button can be pressed based on the contents of the fields
                val password = c_2.m(passwordEditText)
                val username = c_2.m(usernameEditText)
                // The button is enabled only when both the username and the password pass the
                // c_2.u check.
                when {
                    c_2.u(username) -> {
                        isEnabled = false
                    }
                    c_2.u(password) -> {
                        isEnabled = false
                    }
                    else -> {
                        isEnabled = true
                    }
                }
            }
        }
    }

    /**
     * Removes any dangling logic that will try to execute when navigating away from this fragment
     */
    override fun onDestroy() {
        if (!disposables.disposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        loginButton?.apply {
            setOnClickListener(null)
            loginButton = null
        }
        progressIndicator?.apply {
            progressIndicator = null
        }
        super.onDestroyView()
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the done action starts a login. Returning false for any other action leaves it to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            attemptLogin()
            return true
        }
        return false
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            updateLoginButton()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        usernameEditText?.apply {
            c_2.m(this).apply {
                if (!c_2.u(this)) {
                    // The key "Username" is capitalised and must match the read in onViewCreated.
                    outState.putString("Username", this)
                }
            }
        }
        // Written even when phoneNumber is null.
        outState.putString("phoneNumber", phoneNumber)
    }

    /**
     * Removes any dangling logic that will try to execute when navigating away from this fragment
     */
    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    /**
     * Assign the EditText objects and their callbacks to attach data validation for determining if
     * the login button can or cannot be pressed based on the field values.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        usernameEditText = view.findViewById(R.id.tet_username)
        usernameEditText!!.apply {
            onFocusChangeListener = this@UserLoginFragment
            addTextChangedListener(ValidityWatcher(UserLoginCallback(this@UserLoginFragment, 0)))
            addTextChangedListener(usernameValidator)
        }
        usernameLayout = view.findViewById(R.id.til_username)
        passwordEditText = view.findViewById(R.id.tet_password)
        passwordEditText!!.apply {
            onFocusChangeListener = this@UserLoginFragment
            addTextChangedListener(ValidityWatcher(UserLoginCallback(this@UserLoginFragment, 3)))
            addTextChangedListener(passwordValidator)
            setOnEditorActionListener(this@UserLoginFragment)
        }
        passwordLayout = view.findViewById(R.id.til_password)
        errorText = view.findViewById(R.id.tv_login_error)
        loginButton = view.findViewById<MaterialButton>(R.id.bt_login)!!.apply {
            setOnClickListener(UserLoginClickListener(this@UserLoginFragment, 0))
        }
        progressIndicator = view.findViewById(R.id.lpi_user_login)
        view.findViewById<Button>(R.id.bt_forgot_pass)!!.apply {
            setOnClickListener(UserLoginClickListener(this@UserLoginFragment, 1))
        }
        view.findViewById<Button>(R.id.bt_forgot_user)!!.apply {
            setOnClickListener(UserLoginClickListener(this@UserLoginFragment, 2))
        }
        view.findViewById<Button>(R.id.bt_signup)!!.apply {
            setOnClickListener(UserLoginClickListener(this@UserLoginFragment, 3))
        }
        savedInstanceState?.apply {
            // When the key is missing, getString gives null and the field is set from that.
            getString("Username").apply {
                usernameEditText!!.setText(this)
            }
            getString("phoneNumber").apply {
                phoneNumber = this
            }
        }
        // This runs after the bundle restore. Whenever an activity is attached, the view model's
        // phoneNumber replaces the saved one, even if it is null.
        activity?.let { hostActivity ->
            phoneNumber = ViewModelProvider(hostActivity)[AuthCodeVerifyViewModel::class].phoneNumber
        }
        // Sets the initial button state after any restored username is in place.
        updateLoginButton()
    }

    /**
     * Marks both fields as erroneous and shows the login error message.
     */
    override fun showUnauthorizedError(responseStr: String) {
        usernameLayout?.apply {
            // A single space puts both layouts into their error state without text of their own.
            // The message itself is shown through errorText.
            error = " "
            val username = c_2.m(usernameEditText)
            usernameValidator.lastText = username
        }
        passwordLayout?.apply {
            error = " "
            val password = c_2.m(passwordEditText)
            passwordValidator.lastText = password
        }
        errorText?.apply {
            visibility = View.VISIBLE
        }
    }

    override fun showNotCustomerError() {
        navigateIfCurrent(
            R.id.userLoginFragment,
            R.id.action_userLoginFragment_to_notACustomerFragment
        )
    }
}
