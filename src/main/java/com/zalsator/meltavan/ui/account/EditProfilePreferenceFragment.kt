/*
 * Binds the profile settings screen to its listeners and to the account view-model.
 * onCreatePreferences inflates settings_profile, finds each preference by key and attaches an
 * EditProfileListener whose integer code identifies the row. onViewCreated then gets the
 * activity-scoped AccountViewModel and registers six EditProfileObserver instances, each with its
 * own code. Listeners and observers receive this fragment, so they can reach the preference
 * fields, showUpdateError and showParentView. onStop calls c on the disposables holder and
 * onDestroy calls b, each before the superclass call.
 */
package com.zalsator.meltavan.ui.account

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import account.AccountViewModel
import account.EditProfileListener
import account.EditProfileObserver
import app.dialog.MessageDialogs
import app.settings.BaseDispatchFragment
import org.me.edispatchesapp.R

/**
 * Edit Profile Preference screen
 */
internal class EditProfilePreferenceFragment : BaseDispatchFragment() {
    @JvmField
    val disposables = ed.a_2(0)
    /**
     * Assigned only in onViewCreated and only when an activity is attached; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AccountViewModel
    @JvmField
    var emailPreference: Preference? = null
    @JvmField
    var nicknamePreference: EditTextPreference? = null
    @JvmField
    var firstNamePreference: EditTextPreference? = null
    @JvmField
    var lastNamePreference: EditTextPreference? = null
    @JvmField
    var usernamePreference: Preference? = null
    @JvmField
    var emailOptInPreference: CheckBoxPreference? = null

    override fun getScreenName(): String = "EditProfilePreferenceFragment"

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Load the preferences from an XML resource
        setPreferencesFromResource(R.xml.settings_profile, rootKey)

        // When the key is absent the field is null and the safe call attaches nothing; code 0
        // tells the listener the email row was clicked.
        emailPreference = findPreference("pref_app_profile_email")
        emailPreference?.onPreferenceClickListener = EditProfileListener(this, 0)

        usernamePreference = findPreference("pref_app_profile_username")
        usernamePreference?.onPreferenceClickListener = EditProfileListener(this, 6)

        firstNamePreference = findPreference("pref_app_profile_first_name")
        // The three name rows use change listeners (codes 15 to 17), which the preference library
        // calls with the new value before storing it.
        firstNamePreference?.onPreferenceChangeListener = EditProfileListener(this, 15)

        lastNamePreference = findPreference("pref_app_profile_last_name")
        lastNamePreference?.onPreferenceChangeListener = EditProfileListener(this, 16)

        nicknamePreference = findPreference("pref_app_profile_nickname")
        nicknamePreference?.onPreferenceChangeListener = EditProfileListener(this, 17)

        // The change-password and forgot-password rows are not kept in fields; only their click
        // codes 18 and 19 identify them to the listener.
        findPreference<Preference>("pref_app_profile_change_password")?.onPreferenceClickListener =
            EditProfileListener(this, 18)

        findPreference<Preference>("pref_app_profile_forgot_pass")?.onPreferenceClickListener =
            EditProfileListener(this, 19)

        emailOptInPreference = findPreference("pref_app_profile_email_optin")
        emailOptInPreference?.onPreferenceChangeListener = EditProfileListener(this, 20)

        findPreference<Preference>("pref_delete_account")?.onPreferenceClickListener =
            EditProfileListener(this, 21)
    }

    /**
     * Show an error message, if success is false.
     */
    fun showUpdateError(success: Boolean?, msg: String?) {
        // Callers must pass a non-null success; a null value throws NullPointerException through
        // the !! operator.
        if (!success!!) {
            val ctx = context
            // The dialog is built only while a context exists, so a call after detaching does
            // nothing.
            if (ctx != null) {
                // The message goes into the first format slot of error_profile_update_fmt; a null
                // msg is formatted as the text "null".
                val text = String.format(
                    ctx.getString(R.string.error_profile_update_fmt),
                    msg
                )
                MessageDialogs.showMessage(view, text)
            }
        }
    }

    fun showParentView() {
        val parent = parentFragment
        // The progress indicator is shown only when this fragment is hosted inside an
        // EditProfileFragment; under any other parent the call does nothing.
        if (parent is EditProfileFragment) {
            parent.progressIndicator?.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        if (!disposables.r) disposables.b()
        super.onDestroy()
    }

    override fun onStop() {
        disposables.c()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = this.activity
        if (activity != null) {
            // Scoping to the activity makes every fragment of that activity that asks this way
            // share one AccountViewModel instance.
            viewModel = ViewModelProvider(activity)[AccountViewModel::class]

            // Tying each observer to viewLifecycleOwner removes it when the view is destroyed, so
            // a recreated view registers fresh observers without duplicates.
            viewModel.adminLinkResult.observe(
                viewLifecycleOwner,
                EditProfileObserver(this, 5)
            )

            viewModel.passwordStatus.observe(
                viewLifecycleOwner,
                EditProfileObserver(this, 0)
            )

            viewModel.adminLinkError.observe(
                viewLifecycleOwner,
                EditProfileObserver(this, 1)
            )

            viewModel.unlinkResult.observe(
                viewLifecycleOwner,
                EditProfileObserver(this, 2)
            )

            viewModel.emailStatus.observe(
                viewLifecycleOwner,
                EditProfileObserver(this, 3)
            )

            viewModel.loginStatus.observe(
                viewLifecycleOwner,
                EditProfileObserver(this, 4)
            )
        }
    }
}
