/*
 * Collects the current password and a new password typed twice, checks all three locally, and
 * sends the change request only when every check passes. attemptChange is called from the change
 * button and from the Done key on the current-password field. It writes each field's outcome into
 * ChangeEmailViewModel live values, which the observers registered in onViewCreated render. The
 * subscriber for each request is added to disposables, which onStop and onDestroy release.
 * onViewCreated must run before attemptChange, because it assigns the view model that
 * attemptChange dereferences.
 */
package com.zalsator.meltavan.ui.account

import account.ChangeEmailViewModel
import accounts.ChangePasswordAction
import account.ChangePasswordObserver as ChangePasswordObserverAlias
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
import callbacks.RequestFunction
import cd.b_2
import com.bumptech.glide.c_2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import dd.o_2
import ed.a_2
import app.dialog.MessageDialogs
import org.me.edispatchesapp.R
import app.settings.ChoiceValue

class ChangePasswordFragment
    : ErrorHandlingFragment(R.layout.fragment_change_password),
    TextView.OnEditorActionListener {
    override fun getScreenName(): String = "ChangePasswordFragment"

    // Resources
    var viewModel: ChangeEmailViewModel? = null

    // UI components
    var currentPasswordEdit: EditText? = null
    var newPassword1Edit: EditText? = null
    var newPassword2Edit: EditText? = null

    var currentPasswordLayout: TextInputLayout? = null
    var newPassword1Layout: TextInputLayout? = null
    var newPassword2Layout: TextInputLayout? = null

    var changeButton: MaterialButton? = null

    var progressIndicator: LinearProgressIndicator? = null
    var errorsText: TextView? = null

    // Rx Subscriptions
    val disposables: a_2 = a_2(0)

    // Text Watchers
    val currentPasswordWatcher = SearchTextWatcher(ChangePasswordAction(this, 0))
    val newPassword1Watcher = SearchTextWatcher(ChangePasswordAction(this, 1))
    val newPassword2Watcher = SearchTextWatcher(ChangePasswordAction(this, 2))

    // All three checks run even after one fails, so every field shows its state in one pass; abort
    // only records whether any check failed. A detached fragment returns at once, and a view model
    // that is still null here throws.
    fun attemptChange() {
        val context: Context = context ?: return
        val viewModel = viewModel!!
        val currentPassword: String = c_2.m(currentPasswordEdit)
        val newPassword1: String = c_2.m(newPassword1Edit)
        val newPassword2: String = c_2.m(newPassword2Edit)
        var abort: Boolean = false

        // Validate current password
        if (c_2.u(currentPassword)) {
            // emailResult holds the current-password state: the required message when c_2.u flags
            // the input, otherwise ChoiceValue(false).
            viewModel.emailResult.i(ChoiceValue(context.getString(R.string.error_password_required)))
            abort = true
        } else {
            viewModel.emailResult.i(ChoiceValue(false))
        }

        // Validate new password
        if (c_2.u(newPassword1)) {
            // The new password's state is split across two values. When c_2.u flags it, the
            // required message goes to emailError. When c_2.w accepts it, both values get false.
            // Otherwise the invalid message goes to emailLoading and true goes to emailError.
            viewModel.emailError.i(ChoiceValue(context.getString(R.string.error_password_required)))
            viewModel.emailLoading.i(ChoiceValue(false))
            abort = true
        } else if (c_2.w(newPassword1)) {
            viewModel.emailError.i(ChoiceValue(false))
            viewModel.emailLoading.i(ChoiceValue(false))
        } else {
            viewModel.emailLoading.i(ChoiceValue(context.getString(R.string.error_password_invalid)))
            viewModel.emailError.i(ChoiceValue(true))
            abort = true
        }

        // Validate match new password
        if (c_2.u(newPassword2)) {
            viewModel.emailStatus.i(ChoiceValue(context.getString(R.string.error_password_required)))
            abort = true
        } else if (newPassword2 == newPassword1) {
            viewModel.emailStatus.i(ChoiceValue(false))
        } else {
            abort = true
            viewModel.emailStatus.i(
                ChoiceValue(context.getString(R.string.error_password_not_matched))
            )
        }

        // Attempt if previous check is passed
        val requestAccountEdit = if (!abort) {
            // The sign-in id is read at submit time, so the latest stored value is used.
            val fetchToken = AuthStore.getSecureValue(context, "signinId")
            // The request is built only after every check passed, and it is given the current
            // password and both copies of the new one.
            od.c_2(fetchToken, RequestFunction(context, currentPassword, newPassword1, newPassword2, 8), 0)
        } else {
            // A failed check still yields a stream that goes through the same subscription below,
            // so the handlers wired there are attached in both cases.
            o_2.c(false)
        }

        // All systems go: observe on the main thread, wrap the subscriber with actions 3 and 4,
        // handle success and failure with actions 5 and 6
        val observed = requestAccountEdit.d(b_2.a())
        val subscribe = jd.c_2(1, ChangePasswordAction(this, 5), ChangePasswordAction(this, 6))
        observed.e(adapters.Observer(consumer.ConsumerObserver(subscribe, ChangePasswordAction(this, 4), 1), ChangePasswordAction(this, 3)))
        // Adding the subscriber here is what lets the calls in onStop and onDestroy reach it; each
        // submit adds one more entry.
        disposables.a(subscribe)
    }

    // The bad-password message reaches the current-password field only when both the view model
    // and a context exist, but the dialog is shown either way.
    override fun showForbiddenError(message: String?) {
        // Show password incorrect error on the current password field
        val context: Context? = context
        viewModel?.apply {
            if (context != null) {
                emailResult.i(ChoiceValue(context.getString(R.string.error_bad_pass)))
            }
        }

        // Show error
        MessageDialogs.showMessage(view, R.string.msg_change_password_failed)
    }

    override fun onDestroy() {
        // Dispose subscriptions
        if (!disposables.r) disposables.b()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Dropping the listener releases the lambda that calls back into this fragment, because
        // the fragment can outlive its view on the back stack.
        changeButton?.setOnClickListener((null as View.OnClickListener?))

        // Clear references
        if (progressIndicator != null) progressIndicator = null
        super.onDestroyView()
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the current-password field registers this listener. Returning true consumes the
        // Done key; false leaves every other action to default handling.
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
        supportActionBar?.setTitle(R.string.title_change_password)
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

        newPassword1Edit = view.findViewById(R.id.tet_new_password1)
        newPassword1Edit?.addTextChangedListener(newPassword1Watcher)
        newPassword2Edit = view.findViewById(R.id.tet_new_password2)
        newPassword2Edit?.addTextChangedListener(newPassword2Watcher)

        currentPasswordLayout = view.findViewById(R.id.til_current_password)
        newPassword1Layout = view.findViewById(R.id.til_new_password1)
        newPassword2Layout = view.findViewById(R.id.til_new_password2)

        // Set on click listener for buttons and grab progress indicator
        changeButton = view.findViewById(R.id.bt_change_password)
        changeButton?.setOnClickListener((View.OnClickListener { v: View -> attemptChange() }))

        progressIndicator = view.findViewById(R.id.lpi_change_password)
        errorsText = view.findViewById(R.id.tv_change_password_errors)

        // Grab viewmodel
        val viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[ChangeEmailViewModel::class.java]
        this.viewModel = viewModel
        viewModel.emailResult.observe(viewLifecycleOwner, ChangePasswordObserverAlias(this, 2))
        viewModel.emailError.observe(viewLifecycleOwner, ChangePasswordObserverAlias(this, 3))
        viewModel.emailStatus.observe(viewLifecycleOwner, ChangePasswordObserverAlias(this, 0))
        viewModel.emailLoading.observe(viewLifecycleOwner, ChangePasswordObserverAlias(this, 1))

        // Set support action bar
        val appCompatActivity = activity as AppCompatActivity? ?: return
        appCompatActivity.setSupportActionBar(view.findViewById<MaterialToolbar>(R.id.tb_change_password))
        appCompatActivity.supportActionBar?.setDisplayOptions(14)
    }
}
