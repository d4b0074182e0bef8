/*
 * Runs the change-email step of the login flow. onViewCreated binds two email fields, a continue
 * button and a progress bar, fetches the two view models and prefills the current address. Each
 * field gets a ValidityWatcher and a SearchTextWatcher. The ValidityWatcher repaints the field's
 * layout from the EmailConfirmViewModel form state and re-evaluates the button. Submitting, from
 * the button or the keyboard's done action, goes one of two ways. If the first field already
 * matches the current address, the user jumps to email verification. Otherwise both fields are
 * sent through EmailConfirmViewModel on an observable whose subscription sits in disposables until
 * stop or destroy.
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
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.chat.MultiCallback
import consumer.ConsumerObserver
import app.disposables.DisposableSet
import errors.ExceptionUtils
import androidx.appcompat.app.AppCompatActivity as HostActivity
import app.login.ActionChangeEmailToDeviceVerifyEmail
import app.login.AuthCodeVerifyViewModel
import app.login.ChangeEmailHandler
import app.login.EmailConfirmViewModel
import app.login.LoginBaseFragment
import app.login.TextFieldState
import com.zalsator.meltavan.ui.login.EditTextState as ValidationStatus
import app.login.ValidityWatcher
import app.callbacks.ActionCallbacks
import org.me.edispatchesapp.R
import app.mainthread.MainScheduler
import app.observables.ObservableFlatMap
import adapters.Observer
import app.maps.internal.ViewUtils
import app.dispatch2.SearchTextWatcher

/**
 * A screen shown as a subpage of NUX. This page allows the user to change their email address; the
 * user can enter their new email address (twice for validation purposes).
 */
class ChangeEmailFragment() : LoginBaseFragment(R.layout.fragment_nux_change_email),
    TextView.OnEditorActionListener {

    /**
     * Activity-scoped view model taken from the host's ViewModelStore in onViewCreated, so it is
     * shared with other fragments of that activity; it supplies currentEmail and sessionToken.
     */
    lateinit var viewModel: AuthCodeVerifyViewModel

    @JvmField
    var emailLayout1: TextInputLayout? = null
    @JvmField
    var emailInput1: TextInputEditText? = null
    @JvmField
    var emailLayout2: TextInputLayout? = null
    @JvmField
    var emailInput2: TextInputEditText? = null
    @JvmField
    var continueButton: MaterialButton? = null
    @JvmField
    var progressIndicator: LinearProgressIndicator? = null
    /**
     * Each watcher wraps a ChangeEmailHandler bound to this fragment with a different int
     * argument; submitEmailChange writes the submitted text into its lastText.
     */
    val email1Field = SearchTextWatcher(ChangeEmailHandler(this, 0))
    val email2Field = SearchTextWatcher(ChangeEmailHandler(this, 3))
    /**
     * Fragment-scoped view model from this fragment's own ViewModelStore, so its emailForm state
     * lasts only as long as this fragment.
     */
    lateinit var changeEmailViewModel: EmailConfirmViewModel
    /**
     * Holds the callbacks of each change request; cleared in onStop and disposed in onDestroy.
     */
    @JvmField
    val disposables = DisposableSet(0)

    override fun getScreenName(): String = "ChangeEmailFragment"

    /**
     * Starts changing the user's email address with the entered values. Entering the address that
     * is already on file goes straight to the email verification screen.
     */
    fun submitEmailChange() {
        // The first field is read through c_2.m, and when c_2.u reports true for the result
        // nothing is sent.
        val email1 = c_2.m(emailInput1)
        if (c_2.u(email1)) {
            return
        }

        if (email1.equals(viewModel.currentEmail, ignoreCase = true)) {
            // The user entered the email address that is currently on file. Their change is a
            // no-op, so go straight to the verification screen.
            val currentEmail = viewModel.currentEmail
            // The current address is carried in the navigation action, not the typed one, which
            // can differ only in case.
            navigateIfCurrentWith(R.id.changeEmailFragment,
                ActionChangeEmailToDeviceVerifyEmail(currentEmail)
            )
            return
        }

        // The confirmation field is read only past both early exits, so it plays no part in the
        // unchanged-address case.
        val email2 = c_2.m(emailInput2)

        // Remember the submitted values in the fields
        email1Field.lastText = email1
        email2Field.lastText = email2

        // Submit the change and report the result on the main thread
        val call = ObservableFlatMap(
            MultiCallback(changeEmailViewModel, email1, c_2.m(emailInput2), 3), 1
        ).observeOn(MainScheduler.get())
        // The four handlers differ only in their int argument. onError and onComplete go into
        // ActionCallbacks, onFinally wraps those in a ConsumerObserver, and onSubscribe is handed
        // with it to the Observer that subscribes.
        val onSubscribe = ChangeEmailHandler(this, 4)
        val onFinally = ChangeEmailHandler(this, 5)
        val onError = ChangeEmailHandler(this, 6)
        val onComplete = ChangeEmailHandler(this, 7)
        val callbacks = ActionCallbacks(1, onError, onComplete)
        // Subscription failures all surface as NullPointerException. An NPE passes through both
        // levels unchanged. Any other Throwable from subscribe is first offered to
        // ViewUtils.rethrowIfFatal, then wrapped as the cause of a new NPE with the message
        // subscribeActual failed. Anything else escaping the outer block is wrapped by
        // ExceptionUtils.newNullPointerException.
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
        // The callbacks are added only after subscribe returns, so a subscription that throws is
        // never tracked, while one still in flight is reached by the clear in onStop.
        disposables.add(callbacks)
    }

    /**
     * Maps a field's TextFieldState onto its layout and ignores a null layout. VALIDATED and
     * WARNING clear the error and show a tinted check or warning end icon. ERROR removes the end
     * icon and shows the text of errorMessageRes, and any other state clears both.
     */
    fun applyValidationState(
        field: TextInputLayout?,
        validationResult: TextFieldState
    ) {
        field?.let { layout ->
            when (validationResult.state) {
                ValidationStatus.VALIDATED -> {
                    layout.error = null
                    layout.setEndIconTintList(getColor(R.color.checkbox_green))
                    layout.setEndIconDrawable(R.drawable.ic_check)
                }
                ValidationStatus.WARNING -> {
                    layout.error = null
                    layout.setEndIconTintList(getColor(R.color.warning_yellow))
                    layout.setEndIconDrawable(R.drawable.ic_warning)
                }
                ValidationStatus.ERROR -> {
                    layout.setEndIconDrawable(0)
                    layout.error = getString(validationResult.errorMessageRes)
                }
                else -> {
                    layout.error = null
                    layout.setEndIconDrawable(0)
                }
            }
        }
    }

    /**
     * Only the first field decides: the button is enabled whenever c_2.u does not report true for
     * it, whatever the confirmation field holds or its validation state shows.
     */
    fun updateContinueButton() {
        val email1 = c_2.m(emailInput1)

        continueButton?.isEnabled = !c_2.u(email1)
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
     * Detaches the click listener, whose lambda captures this fragment, and drops the progress bar
     * reference before the view goes away.
     */
    override fun onDestroyView() {
        continueButton?.setOnClickListener(null)

        if (progressIndicator != null) {
            progressIndicator = null
        }

        super.onDestroyView()
    }

    /**
     * Only IME_ACTION_DONE from either field submits and is reported as handled; other actions
     * return false so the platform's default editor handling still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                submitEmailChange()

                true
            }
            else -> {
                false
            }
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
     * Views and listeners are bound first, saved text is restored next, and only then are the view
     * models fetched. A null activity returns before the view models, the prefill, the button
     * state and the toolbar are set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Email addresses
        emailLayout1 = view.findViewById(R.id.til_email1)
        emailInput1 = view.findViewById(R.id.tet_email1)
        // Both fields use this fragment as editor listener, so done on either one submits.
        emailInput1!!.setOnEditorActionListener(this)
        // On each edit, repaints the first layout from emailForm.emailState and re-evaluates the
        // continue button.
        emailInput1!!.addTextChangedListener(ValidityWatcher { _ ->
            applyValidationState(emailLayout1, changeEmailViewModel.emailForm.emailState)
            updateContinueButton()
        })
        // Added after the ValidityWatcher, so on each edit the validation repaint runs before
        // email1Field sees the text.
        emailInput1!!.addTextChangedListener(email1Field)

        emailLayout2 = view.findViewById(R.id.til_email2)
        emailInput2 = view.findViewById(R.id.tet_email2)
        emailInput2!!.setOnEditorActionListener(this)
        emailInput2!!.addTextChangedListener(ValidityWatcher { _ ->
            applyValidationState(emailLayout2, changeEmailViewModel.emailForm.confirmEmailState)
            updateContinueButton()
        })
        emailInput2!!.addTextChangedListener(email2Field)

        continueButton = view.findViewById(R.id.btn_change_email_continue)
        continueButton!!.setOnClickListener {
            submitEmailChange()
        }

        progressIndicator = view.findViewById(R.id.lpi_nux_change_email)

        // Restores both fields from the keys email1 and email2; each setText fires the watchers
        // added above.
        if (savedInstanceState != null) {
            // Try restoring from the last saved state
            emailInput1?.setText(savedInstanceState.getString("email1"))
            emailInput2?.setText(savedInstanceState.getString("email2"))
        }

        val host = activity as HostActivity? ?: return
        val vmProvider = ViewModelProvider(host.viewModelStore, host.defaultViewModelProviderFactory,
            host.defaultViewModelCreationExtras)

        // Taken from the activity's store, while the EmailConfirmViewModel below comes from the
        // fragment's own store.
        val newVm = vmProvider.get(AuthCodeVerifyViewModel::class)
        viewModel = newVm
        changeEmailViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory,
            defaultViewModelCreationExtras).get(EmailConfirmViewModel::class)

        // Two cases follow. A recreated fragment whose sessionToken c_2.u reports true for is sent
        // to the login screen. Otherwise a current address, when present, is written into the
        // first field, replacing any text just restored from the bundle.
        when {
            (savedInstanceState != null && c_2.u(viewModel.sessionToken)) -> {
                // The login state did not survive the restore, so the user has to log in again
                navigateIfCurrent(
                    R.id.changeEmailFragment,
                    R.id.action_global_userLoginFragment
                )
            }
            else -> {
                val currentEmail = viewModel.currentEmail
                if (!c_2.u(currentEmail)) {
                    emailInput1?.setText(currentEmail)
                }

                // Called explicitly so the button matches the first field even when no setText
                // above fired the watchers.
                updateContinueButton()
            }
        }

        // This layout's toolbar becomes the activity's action bar each time the view is created.
        host.setSupportActionBar(view.findViewById<MaterialToolbar>(R.id.tb_nux_change_email))
        host.supportActionBar?.setDisplayOptions(14)
    }
}
