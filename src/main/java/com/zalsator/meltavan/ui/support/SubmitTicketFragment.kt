/*
 * Runs a support request form. onViewCreated binds the fields, attaches text watchers and click
 * listeners, and observes four per-field error values from SupportViewModel. It then restores
 * saved input, installs the toolbar, and turns off log attachment when debug logging is off. On
 * start, if the email field and then the name field are absent or pass c_2.t, it combines the
 * stored signinId with a ContextCallable, maps the pair through SupportViewModelMapper, and
 * subscribes on MainScheduler with SubmitTicketCallbacks. Otherwise it just enables both fields.
 * onSaveInstanceState writes the keys that onViewCreated reads back, and the subscription is
 * cleared in onStop.
 */
package com.zalsator.meltavan.ui.support

import adapters.Observer as ResultObserver
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import app.alerts.hideKeyboard
import app.auth.AuthStore
import app.chat.DialogClickListener as DismissDialogListener
import app.disposables.DisposableSet
import app.dispatch2.ErrorHandlingFragment
import app.dispatch2.SearchTextWatcher
import app.maps.internal.ViewUtils
import app.troubleshoot.FieldErrorObserver
import app.troubleshoot.SubmitTicketCallbacks
import app.troubleshoot.SubmitTicketClickListener
import app.troubleshoot.SupportViewModel
import app.troubleshoot.SupportViewModelMapper
import com.bumptech.glide.c_2
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import common.ContextCallable
import app.login.DialogClickListener
import errors.ExceptionUtils
import listeners.FocusChangeListener
import app.callbacks.ActionCallbacks
import consumer.ConsumerObserver
import org.me.edispatchesapp.R
import app.rx.ZipOperator
import app.mainthread.MainScheduler

class SubmitTicketFragment : ErrorHandlingFragment(R.layout.fragment_submit_ticket) {

    @JvmField
    var tabBar: CollapsingToolbarLayout? = null
    lateinit var viewModel: SupportViewModel
    @JvmField
    var nameEditText: EditText? = null
    lateinit var nameInputLayout: TextInputLayout
    @JvmField
    var emailEditText: EditText? = null
    lateinit var emailInputLayout: TextInputLayout
    @JvmField
    var subjectEditText: EditText? = null
    lateinit var subjectInputLayout: TextInputLayout
    @JvmField
    var categoryEditText: EditText? = null
    lateinit var categoryInputLayout: TextInputLayout
    @JvmField
    var descriptionEditText: EditText? = null
    lateinit var descriptionInputLayout: TextInputLayout
    @JvmField
    var submitButton: MaterialButton? = null
    lateinit var attachLogsCheckBox: CheckBox
    @JvmField
    var progressIndicator: LinearProgressIndicator? = null

    /**
     * Index into the ticket_type_entries array; null until a category is restored or set
     * elsewhere.
     */
    @JvmField
    var category: Int? = null
    @JvmField
    var pendingCount = 0

    @JvmField
    val disposables = DisposableSet(0)
    /**
     * The watchers are created once per fragment instance, so a re-created view gets the same
     * watcher objects.
     */
    @JvmField
    val nameWatcher = SearchTextWatcher(SubmitTicketCallbacks(this, 2))
    @JvmField
    val emailWatcher = SearchTextWatcher(SubmitTicketCallbacks(this, 3))
    @JvmField
    val subjectWatcher = SearchTextWatcher(SubmitTicketCallbacks(this, 4))
    @JvmField
    val descriptionWatcher = SearchTextWatcher(SubmitTicketCallbacks(this, 5))

    override fun getScreenName(): String = "SupportTicketFragment"

    /**
     * Yields null when category is null or not below the array size. For example, with three
     * entries, category 1 gives the second label and category 3 gives null.
     */
    fun getSelectedCategoryLabel(): String? = getResources().getStringArray(R.array.ticket_type_entries)?.takeIf {
        val integer = category
        integer != null && it.size > integer
    }?.get(category!!)

    fun showCategoryPicker(editText: View?) {
        editText?.run { isEnabled = false }
        val context = context
        if (context != null) {
            // The dialog is shown only with a context, and it lists the same ticket_type_entries
            // array that getSelectedCategoryLabel indexes.
            MaterialAlertDialogBuilder(context, 0).apply {
                setTitle(R.string.title_select_category)
                setItems(R.array.ticket_type_entries, DialogClickListener(this@SubmitTicketFragment, 12))
            }.show()
        }
        editText?.run { isEnabled = true }
    }

    fun showProgress() {
        hideKeyboard(activity)
        val progressIndicator = progressIndicator
        if (progressIndicator != null) {
            progressIndicator.visibility = View.VISIBLE
        }
        val submitProgressIndicator = submitButton
        if (submitProgressIndicator != null) {
            // The submit button stays disabled until hideProgress runs.
            submitProgressIndicator.isEnabled = false
        }
    }

    fun hideProgress() {
        // INVISIBLE keeps the indicator's layout space, so the form does not shift when it hides.
        progressIndicator?.visibility = View.INVISIBLE
        submitButton?.isEnabled = true
    }

    override fun onDestroy() {
        if (!disposables.disposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // tabBar is set in onViewCreated only when the host is an AppCompatActivity; otherwise it
        // is null and the title is left alone.
        tabBar?.title = getString(R.string.title_submit_ticket)
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Each text is stored only when c_2.u rejects it, and the keys match the ones
        // onViewCreated restores from.
        val name = c_2.m(nameEditText)
        if (!c_2.u(name)) {
            bundle.putString("name", name)
        }
        val email = c_2.m(emailEditText)
        if (!c_2.u(email)) {
            bundle.putString("email", email)
        }
        val subject = c_2.m(subjectEditText)
        if (!c_2.u(subject)) {
            bundle.putString("subject", subject)
        }
        // The category is stored whenever it is non-null, even if it has no matching label.
        category?.let { bundle.putInt("category", it) }
        val description = c_2.m(descriptionEditText)
        if (!c_2.u(description)) {
            bundle.putString("description", description)
        }
    }

    override fun onStart() {
        super.onStart()
        // Without a context, onStart returns before either branch, so the fields' enabled state is
        // left unchanged.
        val context = context ?: return
        val emailField = emailEditText
        if (emailField == null || c_2.t(emailField.text)) {
            val nameField = nameEditText
            if (nameField == null || c_2.t(nameField.text)) {
                // Both fields are empty: load the stored sign-in details
                val model = viewModel
                // The stored signinId is zipped with ContextCallable 6, and the pair is then
                // mapped by SupportViewModelMapper into this fragment's view model.
                val signinId = AuthStore.getSecureValue(context, "signinId")
                val combined = ZipOperator(signinId, ContextCallable(context, 6), 0)
                val mapped = ZipOperator(combined, SupportViewModelMapper(model), 1)
                        .observeOn(MainScheduler.get())
                val resultCallback = SubmitTicketCallbacks(this, 13)
                val eventCallback = SubmitTicketCallbacks(this, 14)
                val valueCallback = SubmitTicketCallbacks(this, 0)
                val errorCallback = SubmitTicketCallbacks(this, 1)
                // The observer receives values through callback 0 and errors through callback 1,
                // and it is the object tracked in disposables.
                val observer = ActionCallbacks(1, valueCallback, errorCallback)
                // Subscribe directly; unexpected failures are rethrown as a NullPointerException
                try {
                    val wrapped = ConsumerObserver(observer, eventCallback, 1)
                    try {
                        // The observers are nested ResultObserver, then ConsumerObserver, then
                        // ActionCallbacks, and each layer has its own SubmitTicketCallbacks.
                        mapped.subscribeActual(ResultObserver(wrapped, resultCallback))
                    } catch (e: NullPointerException) {
                        throw e
                    } catch (e: Throwable) {
                        // Any fatal failure is rethrown as is; any other is thrown as a
                        // NullPointerException with it as cause. For example, an
                        // IllegalStateException surfaces as NullPointerException("subscribeActual
                        // failed") caused by it.
                        ViewUtils.rethrowIfFatal(e)
                        val failure: Throwable = NullPointerException("subscribeActual failed")
                        failure.initCause(e)
                        throw failure
                    }
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    // A NullPointerException from the inner block passes through unchanged; any
                    // other failure goes through ExceptionUtils.toSubscribeError.
                    throw ExceptionUtils.toSubscribeError(e, "subscribeActual failed", e)
                }
                disposables.add(observer)
                // The return skips the enabling below, so on this path any change to the fields'
                // enabled state is left to the callbacks.
                return
            }
        }
        // This is reached when either field exists and fails the c_2.t check.
        emailEditText?.isEnabled = true
        nameEditText?.isEnabled = true
    }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The watchers are added before the state restore below, so restored text also passes
        // through them.
        nameEditText = view.findViewById<EditText>(R.id.tet_submit_ticket_name).also {
            it.addTextChangedListener(nameWatcher)
        }
        nameInputLayout = view.findViewById(R.id.til_submit_ticket_name)
        emailEditText = view.findViewById<EditText>(R.id.tet_submit_ticket_email).also {
            it.addTextChangedListener(emailWatcher)
            it.setOnClickListener(SubmitTicketClickListener(this, 0))
        }
        emailInputLayout = view.findViewById(R.id.til_submit_ticket_email)
        subjectEditText = view.findViewById<EditText>(R.id.tet_submit_ticket_subject).also {
            it.addTextChangedListener(subjectWatcher)
        }
        subjectInputLayout = view.findViewById(R.id.til_submit_ticket_subject)
        // Both the category field and its layout use click listener 2, so tapping either one has
        // the same effect.
        categoryEditText = view.findViewById<EditText>(R.id.tet_ticket_category).also {
            it.setOnClickListener(SubmitTicketClickListener(this, 2))
            // Focus changes on the category field go to FocusChangeListener 4.
            it.onFocusChangeListener = FocusChangeListener(this, 4)
        }
        categoryInputLayout = view.findViewById<TextInputLayout>(R.id.til_ticket_category).also {
            it.setOnClickListener(SubmitTicketClickListener(this, 2))
        }
        descriptionEditText = view.findViewById<EditText>(R.id.tet_submit_ticket_description).also {
            it.addTextChangedListener(descriptionWatcher)
        }
        descriptionInputLayout = view.findViewById(R.id.til_submit_ticket_description)
        submitButton = view.findViewById<MaterialButton>(R.id.bt_submit_ticket).also {
            it.setOnClickListener(SubmitTicketClickListener(this, 3))
        }
        attachLogsCheckBox = view.findViewById(R.id.cb_attach_logs)
        progressIndicator = view.findViewById(R.id.lpi_submit_ticket)

        // onStart reads this view model, so view creation must happen before start.
        viewModel = viewModels<SupportViewModel>().value
        // Each field has its own FieldErrorObserver index, from 0 for name to 3 for description.
        viewModel.nameError.observe(viewLifecycleOwner, FieldErrorObserver(this, 0))
        viewModel.emailError.observe(viewLifecycleOwner, FieldErrorObserver(this, 1))
        viewModel.subjectError.observe(viewLifecycleOwner, FieldErrorObserver(this, 2))
        viewModel.descriptionError.observe(viewLifecycleOwner, FieldErrorObserver(this, 3))

        if (bundle != null) {
            if (bundle.containsKey("name")) nameEditText?.setText(bundle.getString("name"))
            if (bundle.containsKey("email")) emailEditText?.setText(bundle.getString("email"))
            if (bundle.containsKey("subject")) subjectEditText?.setText(bundle.getString("subject"))
            if (bundle.containsKey("category")) {
                // The label is looked up after category is restored; an index with no entry sets
                // null text.
                category = bundle.getInt("category")
                categoryEditText?.let {
                    it.setText(getSelectedCategoryLabel())
                    categoryInputLayout.setHint(R.string.title_category)
                }
            }
            if (bundle.containsKey("description")) descriptionEditText?.setText(bundle.getString("description"))
        }

        (activity as AppCompatActivity?)?.let { hostActivity ->
            val toolbar: MaterialToolbar? = view.findViewById(R.id.tb_submit_ticket)
            tabBar = view.findViewById(R.id.ctl_submit_ticket)
            hostActivity.setSupportActionBar(toolbar)
            // setDisplayOptions replaces every display option with just these three flags.
            hostActivity.supportActionBar?.setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE
            )
        }

        // The default is true, so the warning appears only when the preference is stored as false.
        if (!ViewUtils.getBooleanPreference(requireContext(), "debugLogEnabled", true)) {
            activity?.let { ctx ->
                MaterialAlertDialogBuilder(ctx, 0).apply {
                    setTitle(R.string.title_logging_disabled_warning)
                    setMessage(R.string.descr_logging_disabled_warning)
                    setPositiveButton(R.string.action_ok, DismissDialogListener(24))
                }.show()
            }
            // The checkbox is unchecked and disabled, so the form cannot request log attachment.
            attachLogsCheckBox.isChecked = false
            attachLogsCheckBox.isEnabled = false
        }
    }
}
