/*
 * Provides a form for changing the account email, with a new-address field and a confirmation
 * field. The Done key on the confirmation field calls submitEmailChange. That method sends both
 * entries through an EmailChangeRequest on the fragment-scoped AccountSettingsViewModel and then
 * through MultiStepCallback, with ChangeEmailCallback2 variants receiving the subscribe, result,
 * error and termination events. Field errors and the email status come back as LiveData observed
 * in onViewCreated, which must run with a host activity before any submission. The activity-scoped
 * AccountViewModel is the same instance AccountFragment uses.
 */
package com.zalsator.meltavan.ui.account

import account.AccountSettingsViewModel
import account.AccountViewModel
import account.ChangeEmailCallback2
import account.ChangeEmailObserver
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.chat.ClickDispatcher as ChangeEmailClickListener
import app.chat.MultiTaskCallback as EmailChangeRequest
import app.dispatch2.ErrorHandlingFragment
import app.dispatch2.SearchTextWatcher
import app.meltavan.net.MultiStepCallback
import app.maps.internal.ViewUtils
import app.dialog.MessageDialogs as ViewUtils2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import org.me.edispatchesapp.R

class ChangeEmailFragment : ErrorHandlingFragment(R.layout.fragment_change_email),
        TextView.OnEditorActionListener {

    @JvmField
    var newEmailEdit: EditText? = null
    @JvmField
    var confirmEmailEdit: EditText? = null
    @JvmField
    var newEmailLayout: TextInputLayout? = null
    @JvmField
    var confirmEmailLayout: TextInputLayout? = null
    @JvmField
    var changeButton: MaterialButton? = null
    @JvmField
    var progressIndicator: LinearProgressIndicator? = null
    @JvmField
    var errorsView: TextView? = null
    /**
     * Assigned only in onViewCreated, and submitEmailChange dereferences it with !!, so submitting
     * before that throws.
     */
    @JvmField
    var emailViewModel: AccountSettingsViewModel? = null
    @JvmField
    var profileViewModel: AccountViewModel? = null

    /**
     * Each field gets its own watcher, whose ChangeEmailCallback2 is distinguished only by its
     * integer argument of 4 or 5.
     */
    @JvmField
    val newEmailWatcher = SearchTextWatcher(
            ChangeEmailCallback2(this,
                    4))

    @JvmField
    val confirmEmailWatcher = SearchTextWatcher(
            ChangeEmailCallback2(this,
                    5))

    /**
     * submitEmailChange adds its result observer here, so each submission's observer is reachable
     * from onStop and onDestroy.
     */
    @JvmField
    val disposables = ed.a_2(0)

    override fun getScreenName(): String = "ChangeEmailFragment"

    /**
     * Both fields are read before the context check, so with no attached context the entries are
     * read but nothing is submitted.
     */
    fun submitEmailChange() {
        val context = context
        val email1 = com.bumptech.glide.c_2.o(newEmailEdit)
        val email2 = com.bumptech.glide.c_2.o(confirmEmailEdit)
        if (context != null) {
            val emailViewModel = emailViewModel!!
            val changeRequest = EmailChangeRequest(emailViewModel, email1, context, email2, 7)
            val requestSource = nd.z_2(changeRequest, 1)
            val changeHandler = MultiStepCallback(this, context, email1, 3)
            val changeResult = od.c_2(requestSource, changeHandler, 0).d(cd.b_2.a())
            val subscribeCallback = ChangeEmailCallback2(
                    this,
                    0)
            val terminateCallback = ChangeEmailCallback2(
                    this,
                    1)
            val resultCallback = ChangeEmailCallback2(
                    this,
                    2)
            val errorCallback = ChangeEmailCallback2(
                    this,
                    3)
            val resultObserver = jd.c_2(1, resultCallback, errorCallback)
            try {
                val terminateObserver = consumer.ConsumerObserver(resultObserver, terminateCallback, 1)
                try {
                    // Any non-NullPointerException from subscribing is first passed to
                    // rethrowIfFatal, then rewrapped as a NullPointerException with the original
                    // as its cause.
                    changeResult.e(adapters.Observer(terminateObserver, subscribeCallback))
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
                throw r6.n_2.e(e, "subscribeActual failed", e)
            }
            disposables.a(resultObserver)
        }
    }

    /**
     * Shows the same fixed failure message whatever email is passed in.
     */
    override fun showForbiddenError(email: String?) {
        ViewUtils2.showMessage(view, R.string.msg_change_email_failed)
    }

    override fun onDestroy() {
        if (!disposables.r) {
            disposables.b()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaching the listener and clearing the indicator keeps this fragment from holding them
        // after its view is gone.
        changeButton?.setOnClickListener(null)
        progressIndicator = null
        super.onDestroyView()
    }

    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // Returning false for any other action leaves it to the default editor handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false
        } else {
            submitEmailChange()
            return true
        }
    }

    override fun onStart() {
        super.onStart()
        val hostActivity = activity as h.n_2?
        if (hostActivity != null) {
            hostActivity.supportActionBar?.setTitle(
                    R.string.title_change_email)
        }
    }

    override fun onStop() {
        disposables.c()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        newEmailEdit = view.findViewById(R.id.tet_new_email1)
        // Only the confirmation field also gets this fragment as its editor listener, so only its
        // Done key submits.
        newEmailEdit!!.addTextChangedListener(newEmailWatcher)
        confirmEmailEdit = view.findViewById(R.id.tet_new_email2)
        confirmEmailEdit!!.setOnEditorActionListener(this)
        confirmEmailEdit!!.addTextChangedListener(confirmEmailWatcher)
        newEmailLayout = view.findViewById(R.id.til_new_email1)
        confirmEmailLayout = view.findViewById(R.id.til_new_email2)
        changeButton = view.findViewById(R.id.bt_change_email)
        changeButton!!.setOnClickListener(ChangeEmailClickListener(this,
                16))
        progressIndicator = view.findViewById(R.id.lpi_change_email)
        errorsView = view.findViewById(R.id.tv_change_email_errors)

        val hostActivity = activity as h.n_2?
        if (hostActivity != null) {
            hostActivity.setSupportActionBar(view.findViewById<MaterialToolbar>(R.id.tb_change_email))
            hostActivity.supportActionBar?.setDisplayOptions(14)

            // Obtain the fragment-scoped AccountSettingsViewModel
            val fragmentStore = viewModelStore
            val fragmentFactory = defaultViewModelProviderFactory
            val fragmentExtras = defaultViewModelCreationExtras
            // This provider uses the fragment's own store, so the AccountSettingsViewModel lasts
            // as long as this fragment and is not shared with other screens.
            val fragmentProvider = r6.n_2.k(fragmentExtras, "defaultCreationExtras", fragmentStore,
                    fragmentFactory, fragmentExtras)
            val settingsReference = AccountSettingsViewModel::class
            val settingsClassName = settingsReference.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            emailViewModel = fragmentProvider.getViewModel(settingsReference,
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + settingsClassName) as AccountSettingsViewModel
            // The email error, confirmation error and status observers are tied to
            // viewLifecycleOwner and stop when the view is destroyed.
            emailViewModel!!.emailError.e(viewLifecycleOwner,
                    ChangeEmailObserver(this, 1))
            val settingsError = emailViewModel!!.confirmEmailError
            settingsError.e(viewLifecycleOwner,
                    ChangeEmailObserver(this, 2))
            val settingsResult = emailViewModel!!.emailStatus
            settingsResult.e(viewLifecycleOwner,
                    ChangeEmailObserver(this, 0))

            // Obtain the activity-scoped AccountViewModel
            val activityStore = hostActivity.viewModelStore
            val activityFactory = hostActivity.defaultViewModelProviderFactory
            val activityExtras = hostActivity.defaultViewModelCreationExtras
            val activityProvider = r6.n_2.k(activityExtras, "defaultCreationExtras", activityStore,
                    activityFactory, activityExtras)
            val accountReference = AccountViewModel::class
            val accountClassName = accountReference.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            profileViewModel = activityProvider.getViewModel(accountReference,
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + accountClassName) as AccountViewModel
        }
    }
}
