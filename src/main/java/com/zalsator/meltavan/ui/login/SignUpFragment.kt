/*
 * Runs a sign-up form of seven text fields, an opt-in checkbox and two submit buttons. When the
 * view is created, the fields are filled from saved state and then from an activity-scoped
 * AuthCodeVerifyViewModel. Only after that are the watchers, delayed validators and focus handlers
 * attached. Every submit and validation run is a deferred task whose subscription goes into one
 * DisposableSet; onStop clears the set and onDestroy disposes it. onDestroyView removes what
 * onViewCreated attached and nulls each view reference, so every method that uses the views must
 * run between those two callbacks.
 */
package com.zalsator.meltavan.ui.login

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.alerts.hideKeyboard
import app.chat.DispatchingObserver
import app.dispatch2.ErrorSnackbars
import app.dispatch2.SearchTextWatcher
import app.disposables.DisposableSet
import app.login.AuthCodeVerifyViewModel
import app.login.DelayedTextWatcher
import app.login.EditorActionListener
import app.login.LoginBaseFragment
import app.login.PhoneNumberFormatter
import app.login.PhoneValidationTask
import app.login.SignUpCallback
import app.login.SignUpClickListener
import app.login.SignupValidationSubscriber
import app.login.SignupViewModel
import app.login.TextFieldState
import app.login.ValidityWatcher
import app.callbacks.ActionCallbacks
import com.bumptech.glide.c_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import errors.ExceptionUtils
import functions.DefaultFunctions
import androidx.appcompat.app.AppCompatActivity as HostActivity
import java.util.concurrent.atomic.AtomicBoolean
import org.me.edispatchesapp.R
import app.completables.DeferredOperator
import app.rx.PeekOperator
import app.mainthread.MainScheduler
import app.rx.Schedulers

open class SignUpFragment : LoginBaseFragment(R.layout.fragment_nux_sign_up), View.OnFocusChangeListener {
    @JvmField
    var continueButton: MaterialButton? = null
    @JvmField
    var noEmailButton: LinearLayout? = null
    @JvmField
    var progressIndicator: LinearProgressIndicator? = null
    @JvmField
    var emailOptinCheckBox: CheckBox? = null
    @JvmField
    var firstNameField: NuxEditText? = null
    @JvmField
    var lastNameField: NuxEditText? = null
    @JvmField
    var nicknameField: NuxEditText? = null
    @JvmField
    var phoneNumber1Field: NuxEditText? = null
    @JvmField
    var phoneNumber2Field: NuxEditText? = null
    @JvmField
    var email1Field: NuxEditText? = null
    @JvmField
    var email2Field: NuxEditText? = null
    /**
     * Taken from the host activity in onViewCreated, so its values outlive this fragment. It is
     * never assigned if activity is null at that point, and any later read would then throw.
     */
    lateinit var signUpViewModel: AuthCodeVerifyViewModel
    /**
     * Scoped to this fragment. Its stateLiveData is observed in onViewCreated, and onFocusChange
     * mutates formState and reposts it.
     */
    lateinit var nuxViewModel: SignupViewModel
    @JvmField
    val disposables: DisposableSet = DisposableSet(0)

    @JvmField
    val firstNameWatcher = SearchTextWatcher(SignUpCallback(this, 0))
    @JvmField
    val lastNameWatcher = SearchTextWatcher(SignUpCallback(this, 22))
    @JvmField
    val email1Watcher = SearchTextWatcher(SignUpCallback(this, 23))
    @JvmField
    val email2Watcher = SearchTextWatcher(SignUpCallback(this, 24))
    @JvmField
    val phoneNumber1Watcher = SearchTextWatcher(SignUpCallback(this, 25))
    @JvmField
    val phoneNumber2Watcher = SearchTextWatcher(SignUpCallback(this, 1))
    @JvmField
    val phoneNumber2FocusHandler = PhoneNumberFormatter(SignUpCallback(this, 2))

    // all six delayed validators share the same callback
    @JvmField
    val firstNameValidator = DelayedTextWatcher(SignUpCallback(this, 4))
    @JvmField
    val lastNameValidator = DelayedTextWatcher(SignUpCallback(this, 4))
    @JvmField
    val email1Validator = DelayedTextWatcher(SignUpCallback(this, 4))
    @JvmField
    val email2Validator = DelayedTextWatcher(SignUpCallback(this, 4))
    @JvmField
    val phoneNumber1Validator = DelayedTextWatcher(SignUpCallback(this, 4))
    @JvmField
    val phoneNumber2Validator = DelayedTextWatcher(SignUpCallback(this, 4))

    /**
     * ValidityWatcher instances are attached to the two email fields and the second phone field
     * only.
     */
    @JvmField
    val email1Listener = ValidityWatcher(SignUpCallback(this, 8))
    @JvmField
    val email2Listener = ValidityWatcher(SignUpCallback(this, 17))
    @JvmField
    val submitting = AtomicBoolean(false)
    @JvmField
    val phoneNumber2Listener = ValidityWatcher(SignUpCallback(this, 20))
    @JvmField
    var pendingNavigation = false
    /**
     * Added to phoneNumber1Field before that field's other watchers, so TextView notifies it first
     * on every change.
     */
    @JvmField
    val phoneNumber1FocusHandler = PhoneNumberFormatter(SignUpCallback(this, 21))

    final override fun getScreenName(): String = "SignUpFragment"

    /**
     * Saves the entered fields to the AuthCodeVerifyViewModel, then navigates to the user
     * account screen.
     */
    fun saveFormAndNavigate() {
        // Reads the views with !!, so it must only run while the view exists, between
        // onViewCreated and onDestroyView.
        val bindingView = signUpViewModel
        val firstName = firstNameField!!.text
        val lastName = lastNameField!!.text
        val nickname = nicknameField!!.text
        val phoneNumber = phoneNumber1Field!!.text
        val email = email1Field!!.text
        val checked = emailOptinCheckBox!!.isChecked
        bindingView.firstName = firstName
        bindingView.lastName = lastName
        bindingView.nickname = nickname
        // Only the phone number goes through c_2.z before it is stored. onViewCreated passes the
        // stored value through c_2.i before showing it, so the two calls are used as a pair.
        bindingView.phoneNumber = c_2.z(phoneNumber)
        bindingView.email = email
        // Stored as the strings "1" or "0". onViewCreated treats "0", or a value for which c_2.u
        // is true, as unchecked.
        bindingView.emailOptin = if (checked) "1" else "0"
        // Navigates only when the current destination is signUpFragment, so a repeated call after
        // navigation does not fire the action twice.
        navigateIfCurrent(R.id.signUpFragment, R.id.action_signUpFragment_to_userAccountFragment)
    }

    fun submitNuxSignUp() {
        // Disabled before the task is built, so the button cannot start a second run while it
        // stays disabled.
        continueButton?.isEnabled = false
        hideKeyboard(requireActivity())
        // Passes true to PhoneValidationTask, whereas validateForm passes false. subscribeOn pins
        // the start of the task to the main thread.
        val validatePhoneNumber = DeferredOperator(PhoneValidationTask(this, true), 0)
            .subscribeOn(MainScheduler.mainThread())
        // Only the third argument slot holds a fragment callback. The other slots hold the
        // library's empty consumer and action.
        val source = PeekOperator(
            validatePhoneNumber, DefaultFunctions.emptyConsumer, SignUpCallback(this, 5),
            DefaultFunctions.emptyAction
        )
        // Subscribed first and then added to disposables, so onStop or onDestroy can cancel it
        // while it is still pending.
        val dis = ActionCallbacks(0, SignUpCallback(this, 7), SignUpCallback(this, 6))
        source.subscribe(dis)
        disposables.add(dis)
    }

    // user is trying to sign up without providing any email address
    fun submitWithoutEmail() {
        // Mirrors submitNuxSignUp step for step, but disables noEmailButton and routes results to
        // SignUpCallback arguments 12, 13 and 14 instead of 5, 6 and 7.
        noEmailButton?.isEnabled = false
        hideKeyboard(requireActivity())
        val validatePhoneNumber = DeferredOperator(PhoneValidationTask(this, true), 0)
            .subscribeOn(MainScheduler.mainThread())
        val source = PeekOperator(
            validatePhoneNumber, DefaultFunctions.emptyConsumer, SignUpCallback(this, 12),
            DefaultFunctions.emptyAction
        )
        val dis = ActionCallbacks(0, SignUpCallback(this, 14), SignUpCallback(this, 13))
        source.subscribe(dis)
        disposables.add(dis)
    }

    fun registerAccount(emailOptin: Boolean) {
        // Returns without doing anything when the fragment is inactive, because the steps below
        // read the field views.
        if (!isFragmentActive()) {
            return
        }
        val viewModel = nuxViewModel
        val f1 = c_2.n(firstNameField)
        val f2 = c_2.n(lastNameField)
        val f3 = c_2.n(phoneNumber1Field)
        val f4 = c_2.n(phoneNumber2Field)
        val f5 = c_2.n(email1Field)
        val f6 = c_2.n(email2Field)
        // The arguments follow the constructor's order: phone 1, phone 2, first name, opt-in, last
        // name, email 1, email 2. This is not the order in which the fields are read above, so
        // keep the constructor order when editing.
        val validator = SignupValidationSubscriber(viewModel, f3, f4, f1, emailOptin, f2, f5, f6)
        // The validator runs on Schedulers.background and its results come back on the main
        // thread, so the callbacks below run where views may be touched.
        val registration = DeferredOperator(validator, 0)
            .subscribeOn(Schedulers.background)
            .observeOn(MainScheduler.mainThread())
        // Unlike the submit methods, the fragment callback sits in the second argument slot and
        // the third slot is the empty consumer.
        val source = PeekOperator(
            registration, SignUpCallback(this, 16), DefaultFunctions.emptyConsumer,
            DefaultFunctions.emptyAction
        )
        val callback = SignUpCallback(this, 18)
        // Errors go to ErrorSnackbars.errorConsumer. The ConsumerObserver below adds
        // SignUpCallback 18 around this observer.
        val dis = ActionCallbacks(0, SignUpCallback(this, 19), ErrorSnackbars.errorConsumer)
        try {
            // A NullPointerException from subscribe is rethrown unchanged. Any other throwable is
            // handed to ExceptionUtils.wrapAsNullPointer and whatever that returns is thrown.
            source.subscribe(consumer.ConsumerObserver(dis, callback, 0))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw ExceptionUtils.wrapAsNullPointer(
                e, e, "Actually not, but can't pass out an exception otherwise...", e
            )
        }
        // Runs only if subscribe did not throw, so a failed subscription is never tracked.
        disposables.add(dis)
    }

    fun validateForm() {
        // Runs with the false flag and without a PeekOperator stage. It is called on blur from
        // onFocusChange and once after the fields are prefilled in onViewCreated.
        val task = DeferredOperator(PhoneValidationTask(this, false), 0)
            .subscribeOn(MainScheduler.mainThread())
        val dis = ActionCallbacks(0, SignUpCallback(this, 3), ErrorSnackbars.errorConsumer)
        task.subscribe(dis)
        disposables.add(dis)
    }

    final override fun onDestroy() {
        // The check keeps a second onDestroy from calling dispose on a set that is already
        // disposed.
        if (!disposables.disposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    final override fun onDestroyView() {
        // detach the text watchers before the views go away
        firstNameField?.apply {
            removeTextChangedListener(firstNameValidator)
            removeTextChangedListener(firstNameWatcher)
            setText(null)
        }
        firstNameField = null

        lastNameField?.apply {
            removeTextChangedListener(lastNameValidator)
            removeTextChangedListener(lastNameWatcher)
            setText(null)
        }
        lastNameField = null

        email1Field?.apply {
            removeTextChangedListener(email1Watcher)
            removeTextChangedListener(email1Validator)
            removeTextChangedListener(email1Listener)
            setText(null)
        }
        email1Field = null

        email2Field?.apply {
            removeTextChangedListener(email2Watcher)
            removeTextChangedListener(email2Validator)
            removeTextChangedListener(email2Listener)
            setText(null)
        }
        email2Field = null

        phoneNumber1Field?.apply {
            removeTextChangedListener(phoneNumber1Watcher)
            removeTextChangedListener(phoneNumber1Validator)
            removeTextChangedListener(phoneNumber1FocusHandler)
            setText(null)
        }
        phoneNumber1Field = null

        phoneNumber2Field?.apply {
            removeTextChangedListener(phoneNumber2Watcher)
            removeTextChangedListener(phoneNumber2Validator)
            removeTextChangedListener(phoneNumber2Listener)
            removeTextChangedListener(phoneNumber2FocusHandler)
            setText(null)
        }
        phoneNumber2Field = null

        // The validators are disposed only after they are detached, so no field can feed them text
        // afterwards.
        firstNameValidator.dispose()
        lastNameValidator.dispose()
        email1Validator.dispose()
        email2Validator.dispose()
        phoneNumber1Validator.dispose()
        phoneNumber2Validator.dispose()

        noEmailButton?.apply { setOnClickListener(null) }
        noEmailButton = null

        continueButton?.apply { setOnClickListener(null) }
        continueButton = null

        // The nickname field has no text watchers, only the focus and editor-action listeners set
        // in onViewCreated.
        nicknameField?.apply {
            onFocusChangeListener = null
            setOnEditorActionListener(null)
        }
        nicknameField = null
        emailOptinCheckBox = null

        progressIndicator.apply { progressIndicator = null }
        super.onDestroyView()
    }

    final override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // After onDestroyView every field is null, so a late focus event is ignored here.
        if (firstNameField == null || lastNameField == null || email1Field == null ||
            email2Field == null || phoneNumber1Field == null || phoneNumber2Field == null
        ) {
            return
        }
        // Gaining focus on phone 1 while c_2.u holds for email 1's text marks the email state
        // WARNING. Gaining focus on phone 1 otherwise does nothing.
        if (hasFocus && phoneNumber1Field!!.isOwnView(v)) {
            if (c_2.u(email1Field!!.text)) {
                // warn if the first email field is empty when phone 1 is focused
                val viewModel = nuxViewModel
                val formState = viewModel.formState
                val fieldState = formState.emailState
                fieldState.state = EditTextState.WARNING
                fieldState.errorMessageRes = 0
                // formState is changed in place and reposted with postValue. LiveData then
                // delivers it to observers on the main thread.
                viewModel.stateLiveData.postValue(formState)
                return
            }
        } else {
            // Any blur, or gaining focus on a field other than email 2, cancels that view's
            // pending delayed validator and runs validateForm. For example, tabbing from email 1
            // to email 2 first validates on email 1's blur, then runs the email 2 warning check. A
            // nickname blur matches no branch but still validates.
            if (!hasFocus || !email2Field!!.isOwnView(v)) {
                when {
                    firstNameField!!.isOwnView(v) -> firstNameValidator.cancel()
                    lastNameField!!.isOwnView(v) -> lastNameValidator.cancel()
                    email1Field!!.isOwnView(v) -> email1Validator.cancel()
                    email2Field!!.isOwnView(v) -> email2Validator.cancel()
                    phoneNumber1Field!!.isOwnView(v) -> phoneNumber1Validator.cancel()
                    phoneNumber2Field!!.isOwnView(v) -> phoneNumber2Validator.cancel()
                }
                validateForm()
                return
            }
            // Reached only when email 2 gains focus.
            if (c_2.u(email1Field!!.text)) {
                // warn if the first field is empty when the second field is focused
                val viewModel = nuxViewModel
                val formState = viewModel.formState
                val fieldState = formState.emailState
                fieldState.state = EditTextState.WARNING
                fieldState.errorMessageRes = 0
                viewModel.stateLiveData.postValue(formState)
            }
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // Each text is saved only when c_2.u is false for it. A missing key reads back as null on
        // restore.
        super.onSaveInstanceState(outState)
        firstNameField?.text?.apply {
            if (!c_2.u(this)) {
                outState.putString("firstName", this)
            }
        }
        lastNameField?.text?.apply {
            if (!c_2.u(this)) {
                outState.putString("lastName", this)
            }
        }
        nicknameField?.text?.apply {
            if (!c_2.u(this)) {
                outState.putString("nickname", this)
            }
        }
        phoneNumber1Field?.text?.apply {
            if (!c_2.u(this)) {
                outState.putString("phoneNumber1", this)
            }
        }
        phoneNumber2Field?.text?.apply {
            if (!c_2.u(this)) {
                outState.putString("phoneNumber2", this)
            }
        }
        email1Field?.text?.apply {
            if (!c_2.u(this)) {
                outState.putString("email1", this)
            }
        }
        email2Field?.text?.apply {
            if (!c_2.u(this)) {
                outState.putString("email2", this)
            }
        }
        emailOptinCheckBox?.apply {
            // Always saved when the checkbox exists. The true default used on restore applies only
            // if the checkbox was null at save time.
            outState.putBoolean("emailOptin", isChecked)
        }
    }

    final override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The steps run in a fixed order: bind views, set listeners, restore saved state, let the
        // view-model values override it, validate, and only then attach the text watchers. Because
        // of this, none of the setText calls here fire the watchers or validators.
        firstNameField = view.findViewById(R.id.net_first_name)
        lastNameField = view.findViewById(R.id.net_last_name)
        nicknameField = view.findViewById(R.id.net_nickname)
        phoneNumber1Field = view.findViewById(R.id.net_phone_number1)
        phoneNumber2Field = view.findViewById(R.id.net_phone_number2)
        email1Field = view.findViewById(R.id.net_email1)
        email2Field = view.findViewById(R.id.net_email2)
        noEmailButton = view.findViewById<LinearLayout>(R.id.ll_no_email_button).apply {
            setOnClickListener(SignUpClickListener(this@SignUpFragment, 0))
        }
        emailOptinCheckBox = view.findViewById(R.id.cb_email_permission)
        continueButton = view.findViewById(R.id.mb_nux_sign_up_continue)
        firstNameField!!.onFocusChangeListener = this
        firstNameField!!.setOnEditorActionListener(EditorActionListener(this, 0))
        lastNameField!!.onFocusChangeListener = this
        lastNameField!!.setOnEditorActionListener(EditorActionListener(this, 1))
        nicknameField!!.onFocusChangeListener = this
        nicknameField!!.setOnEditorActionListener(EditorActionListener(this, 2))
        phoneNumber1Field!!.onFocusChangeListener = this
        phoneNumber1Field!!.setOnEditorActionListener(EditorActionListener(this, 3))
        phoneNumber2Field!!.onFocusChangeListener = this
        phoneNumber2Field!!.setOnEditorActionListener(EditorActionListener(this, 4))
        email1Field!!.onFocusChangeListener = this
        email1Field!!.setOnEditorActionListener(EditorActionListener(this, 5))
        email2Field!!.onFocusChangeListener = this
        email2Field!!.setOnEditorActionListener(EditorActionListener(this, 6))
        progressIndicator = view.findViewById(R.id.lpi_nux_sign_up)
        if (savedInstanceState != null) {
            firstNameField!!.setText(savedInstanceState.getString("firstName"))
            lastNameField!!.setText(savedInstanceState.getString("lastName"))
            nicknameField!!.setText(savedInstanceState.getString("nickname"))
            phoneNumber1Field!!.setText(savedInstanceState.getString("phoneNumber1"))
            phoneNumber2Field!!.setText(savedInstanceState.getString("phoneNumber2"))
            email1Field!!.setText(savedInstanceState.getString("email1"))
            email2Field!!.setText(savedInstanceState.getString("email2"))
            // The value restored here is overwritten further down whenever activity is present,
            // because the opt-in is always recomputed from signUpViewModel.
            emailOptinCheckBox!!.isChecked = savedInstanceState.getBoolean("emailOptin", true)
        }
        activity?.apply {
            // ViewModelProvider gets the fragment here, but inside this apply block "this" is the
            // activity, which is what makes the two view models differently scoped.
            nuxViewModel = ViewModelProvider(this@SignUpFragment).get(SignupViewModel::class.java)
            signUpViewModel = ViewModelProvider(this).get(AuthCodeVerifyViewModel::class.java)

            // pre-populate phone, email, and other fields
            val phoneNumber = signUpViewModel.phoneNumber
            if (!c_2.u(phoneNumber)) {
                // The same transformed value goes into both phone fields, and the email below goes
                // into both email fields, so a prefilled pair starts out matching.
                val phoneNumberPlain = c_2.i(phoneNumber)
                phoneNumber1Field!!.setText(phoneNumberPlain)
                phoneNumber2Field!!.setText(phoneNumberPlain)
            }
            val email = signUpViewModel.email
            if (!c_2.u(email)) {
                email1Field!!.setText(email)
                email2Field!!.setText(email)
            }
            val firstName = signUpViewModel.firstName
            if (!c_2.u(firstName)) firstNameField!!.setText(firstName)
            val lastName = signUpViewModel.lastName
            if (!c_2.u(lastName)) lastNameField!!.setText(lastName)
            val nickname = signUpViewModel.nickname
            if (!c_2.u(nickname)) nicknameField!!.setText(nickname)
            val emailOptin = signUpViewModel.emailOptin
            // Worked examples: "1" gives checked, while "0" or a value for which c_2.u is true
            // gives unchecked.
            val optedIn = !(c_2.u(emailOptin) || emailOptin == "0")
            emailOptinCheckBox?.apply {
                isChecked = optedIn
            }

            validateForm()
        }
        firstNameField!!.addTextChangedListener(firstNameWatcher)
        firstNameField!!.addTextChangedListener(firstNameValidator)
        // Sets the same editor-action listener that was already set on this field above.
        firstNameField!!.setOnEditorActionListener(EditorActionListener(this, 0))
        lastNameField!!.addTextChangedListener(lastNameWatcher)
        lastNameField!!.addTextChangedListener(lastNameValidator)
        email1Field!!.addTextChangedListener(email1Watcher)
        email1Field!!.addTextChangedListener(email1Validator)
        email1Field!!.addTextChangedListener(email1Listener)
        email2Field!!.addTextChangedListener(email2Watcher)
        email2Field!!.addTextChangedListener(email2Validator)
        email2Field!!.addTextChangedListener(email2Listener)
        phoneNumber1Field!!.addTextChangedListener(phoneNumber1FocusHandler)
        phoneNumber1Field!!.addTextChangedListener(phoneNumber1Watcher)
        phoneNumber1Field!!.addTextChangedListener(phoneNumber1Validator)
        phoneNumber2Field!!.addTextChangedListener(phoneNumber2FocusHandler)
        phoneNumber2Field!!.addTextChangedListener(phoneNumber2Watcher)
        phoneNumber2Field!!.addTextChangedListener(phoneNumber2Validator)
        phoneNumber2Field!!.addTextChangedListener(phoneNumber2Listener)
        // Observing with viewLifecycleOwner ends the observation when the view is destroyed, not
        // the fragment.
        nuxViewModel.stateLiveData.observe(viewLifecycleOwner, DispatchingObserver(this, 4))
        (activity as HostActivity?)?.apply {
            setSupportActionBar(view.findViewById<Toolbar>(R.id.tb_nux_sign_up))
            supportActionBar?.apply {
                setDisplayOptions(14)
            }
        }
    }

    companion object {
        @JvmField
        val sharedState = TextFieldState()

        @JvmStatic
        fun dismissDialogSafely(di: DialogInterface) {
            try {
                di.dismiss()
            } catch (e: RuntimeException) {
                ExceptionUtils.logException(e, StringBuilder("unable to dismiss dismiss dialog: "))
            }
        }
    }
}
