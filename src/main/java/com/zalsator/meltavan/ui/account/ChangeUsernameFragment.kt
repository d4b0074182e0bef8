/*
 * Collects the current password and a new username typed twice, validates them locally, and runs a
 * two-step change request only when every check passes. attemptChange is called from the change
 * button and from the Done key on the current-password field. It writes each field's state into
 * ChangeUsernameViewModel live values, which the observers registered in onViewCreated render. The
 * request's result is mapped through ChangeUsernameAction 6 before it reaches the handlers, and
 * its subscriber is added to disposables for release in onStop and onDestroy. Besides its own view
 * model, the fragment takes one shared with the hosting activity.
 */
package com.zalsator.meltavan.ui.account

import account.AccountViewModel as AccountSharedViewModel
import accounts.ChangeUsernameAction
import account.ChangeUsernameObserver
import accounts.ChangeUsernameViewModel
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthStore
import app.dispatch2.ErrorHandlingFragment
import app.dispatch2.SearchTextWatcher
import cd.b_2
import com.bumptech.glide.c_2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import dd.o_2
import ed.a_2
import functions.SigninRequestFunction
import app.dialog.MessageDialogs
import org.me.edispatchesapp.R
import api.ApiRepository
import ud.e_2
import app.meltavan.net.MultiStepCallback
import app.settings.ChoiceValue

class ChangeUsernameFragment
    : ErrorHandlingFragment(R.layout.fragment_change_username),
    TextView.OnEditorActionListener {
    override fun getScreenName(): String = "ChangeUsernameFragment"

    // Resources
    var viewModel: ChangeUsernameViewModel? = null
    // Assigned in onViewCreated only when an AppCompatActivity is attached. Reading it earlier, or
    // after the early return there, throws UninitializedPropertyAccessException.
    lateinit var activityViewModel: AccountSharedViewModel

    // UI components
    var currentPasswordEdit: EditText? = null
    var newUsername1Edit: EditText? = null
    var newUsername2Edit: EditText? = null

    var currentPasswordLayout: TextInputLayout? = null
    var newUsername1Layout: TextInputLayout? = null
    var newUsername2Layout: TextInputLayout? = null

    var changeButton: MaterialButton? = null

    var progressIndicator: LinearProgressIndicator? = null
    var errorsText: TextView? = null

    // Rx Subscriptions
    val disposables: a_2 = a_2(0)

    // Text Watchers
    val currentPasswordWatcher = SearchTextWatcher(ChangeUsernameAction(this, 0))

    val newUsername1Watcher = SearchTextWatcher(ChangeUsernameAction(this, 4))

    val newUsername2Watcher = SearchTextWatcher(ChangeUsernameAction(this, 5))

    // Every check runs even after an earlier one fails, so all three fields update together. A
    // detached fragment returns at once, and a null view model throws.
    fun attemptChange() {
        val context: Context = context ?: return
        val viewModel = viewModel!!
        val currentPassword: String = c_2.m(currentPasswordEdit)
        val newUsername1: String = c_2.o(newUsername1Edit)
        val newUsername2: String = c_2.o(newUsername2Edit)
        // A new ApiRepository is created on every submit, even one that aborts, and only the
        // sign-in step uses it.
        val accountStorage = ApiRepository(context)
        var abort: Boolean = false

        // Validate current password
        if (c_2.u(currentPassword)) {
            // emailResult holds the current-password state: the required message, or
            // ChoiceValue(false) when the input is accepted.
            viewModel.emailResult.i(ChoiceValue(context.getString(R.string.error_password_required)))
            abort = true
        } else {
            viewModel.emailResult.i(ChoiceValue(false))
        }

        // Validate new username
        if (c_2.u(newUsername1)) {
            viewModel.emailError.i(
                ChoiceValue(context.getString(R.string.error_username_required))
            )
            viewModel.emailLoading.i(ChoiceValue(false))
            abort = true
        } else if (newUsername1.length >= 5 && newUsername1.length <= 20) {
            if (newUsername1.isNotEmpty() && newUsername1.matches(Regex("[a-zA-Z0-9]*"))) {
                viewModel.emailError.i(ChoiceValue(false))
                viewModel.emailLoading.i(ChoiceValue(false))
            } else {
                viewModel.emailLoading.i(
                    ChoiceValue(context.getString(R.string.error_username_invalid))
                )
                viewModel.emailError.i(ChoiceValue(true))
                abort = true
            }
        } else {
            // The message goes to emailLoading and true goes to emailError, the same pairing used
            // for an invalid pattern.
            viewModel.emailLoading.i(
                ChoiceValue(context.getString(R.string.error_username_length))
            )
            viewModel.emailError.i(ChoiceValue(true))
            abort = true
        }

        // Validate match new username
        if (c_2.u(newUsername2)) {
            viewModel.emailStatus.i(
                ChoiceValue(context.getString(R.string.error_username_required))
            )
            abort = true
        } else if (newUsername2 == newUsername1) {
            viewModel.emailStatus.i(ChoiceValue(false))
        } else {
            abort = true
            viewModel.emailStatus.i(
                ChoiceValue(context.getString(R.string.error_username_not_matched))
            )
        }

        // Attempt if previous check is passed
        val requestAccountEdit = if (!abort) {
            val fetchSigninId = AuthStore.getSecureValue(context, "signinId")
            // The sign-in step gets the stored sign-in id, the repository, the current password
            // and both copies of the new username.
            val sendTokenInfo = od.c_2(
                fetchSigninId,
                SigninRequestFunction(accountStorage, context, currentPassword, newUsername1, newUsername2, 3),
                0
            )
            val scheduler = e_2.c
            val subscribedRequest = sendTokenInfo.g(scheduler)
            // MultiStepCallback runs as the second step after the sign-in request and receives the
            // view model and the new username. Each step is followed by .g(e_2.c).
            od.c_2(subscribedRequest, MultiStepCallback(viewModel, context, newUsername1, 4), 1).g(scheduler)
        } else {
            // An aborted submit still yields a stream, so action 6 and the handlers below are
            // attached in both cases.
            o_2.c("")
        }

        // All systems go: map the result with action 6, observe on the main thread, wrap the
        // subscriber with actions 7 and 1, handle success and failure with actions 2 and 3
        val observed = od.c_2(requestAccountEdit, ChangeUsernameAction(this, 6), 1).d(b_2.a())
        val subscribe = jd.c_2(1, ChangeUsernameAction(this, 2), ChangeUsernameAction(this, 3))
        observed.e(adapters.Observer(consumer.ConsumerObserver(subscribe, ChangeUsernameAction(this, 1), 1), ChangeUsernameAction(this, 7)))
        // Adding the subscriber lets onStop and onDestroy release it; each submit adds another
        // entry.
        disposables.a(subscribe)
    }

    // The bad-password message reaches the current-password field only when both the view model
    // and a context exist; the dialog is shown regardless.
    override fun showForbiddenError(message: String?) {
        // Show password incorrect error on the current password field
        val context: Context? = context
        viewModel?.apply {
            if (context != null) {
                emailResult.i(ChoiceValue(context.getString(R.string.error_bad_pass)))
            }
        }

        // Show error
        MessageDialogs.showMessage(view, R.string.msg_change_username_failed)
    }

    override fun onDestroy() {
        // Dispose subscriptions
        if (!disposables.r) disposables.b()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Removing the listener drops the lambda that calls attemptChange on this fragment, which
        // can outlive its view.
        changeButton?.setOnClickListener((null as View.OnClickListener?))

        // Clear references
        if (progressIndicator != null) progressIndicator = null
        super.onDestroyView()
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the current-password field registers this listener, so Done on the username fields
        // does not submit. Returning true consumes the action.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            attemptChange()
            true
        } else {
            false
        }
    }

    public override fun onStart() {
        super.onStart()

        // Set activity title
        val appCompatActivity = activity as AppCompatActivity? ?: return
        val supportActionBar = appCompatActivity.supportActionBar
        supportActionBar?.setTitle(R.string.title_change_username)
    }

    public override fun onStop() {
        disposables.c()
        super.onStop()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attach text change watchers and event listeners to corresponding edit text
        currentPasswordEdit = view.findViewById(R.id.tet_current_password)
        currentPasswordEdit?.addTextChangedListener(currentPasswordWatcher)
        currentPasswordEdit?.setOnEditorActionListener(this)

        newUsername1Edit = view.findViewById(R.id.tet_new_username1)
        newUsername1Edit?.addTextChangedListener(newUsername1Watcher)
        newUsername2Edit = view.findViewById(R.id.tet_new_username2)
        newUsername2Edit?.addTextChangedListener(newUsername2Watcher)

        currentPasswordLayout = view.findViewById(R.id.til_current_password)
        newUsername1Layout = view.findViewById(R.id.til_new_username1)
        newUsername2Layout = view.findViewById(R.id.til_new_username2)

        // Set on click listener for buttons and grab progress indicator
        changeButton = view.findViewById(R.id.bt_change_username)
        changeButton?.setOnClickListener((View.OnClickListener { v: View -> attemptChange() }))

        progressIndicator = view.findViewById(R.id.lpi_change_username)
        errorsText = view.findViewById(R.id.tv_change_username_errors)

        // Grab viewmodel
        val viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[ChangeUsernameViewModel::class.java]
        this.viewModel = viewModel
        // Observers tied to viewLifecycleOwner detach with the view, so building the view again
        // does not duplicate them.
        viewModel.emailResult.observe(viewLifecycleOwner, ChangeUsernameObserver(this, 0))
        viewModel.emailError.observe(viewLifecycleOwner, ChangeUsernameObserver(this, 1))
        viewModel.emailStatus.observe(viewLifecycleOwner, ChangeUsernameObserver(this, 2))
        viewModel.emailLoading.observe(viewLifecycleOwner, ChangeUsernameObserver(this, 3))

        // Returning here leaves activityViewModel unset and skips the toolbar setup.
        val appCompatActivity = activity as AppCompatActivity? ?: return

        // View model shared with the parent activity
        activityViewModel = ViewModelProvider(appCompatActivity.viewModelStore, appCompatActivity.defaultViewModelProviderFactory, appCompatActivity.defaultViewModelCreationExtras)[AccountSharedViewModel::class.java]

        // Set support action bar
        appCompatActivity.setSupportActionBar(view.findViewById<MaterialToolbar>(R.id.tb_change_username))
        appCompatActivity.supportActionBar?.setDisplayOptions(14)
    }
}
