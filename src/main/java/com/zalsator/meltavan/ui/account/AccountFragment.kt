/*
 * Shows the account profile: username, name, email, phone and an admin link row whose label and
 * action depend on whether an admin is linked. onViewCreated binds the views and click handlers,
 * calls updateAdminLinkUi, then installs the toolbar and gets the activity-scoped
 * AccountViewModel, observing its LiveData for the view's lifetime. onStart uses that view model
 * to load the profile asynchronously: signinId is looked up, passed to the repository and mapped
 * through ProfileMapper. updateAdminLinkUi and onStart add their observers to the shared
 * disposables, which onStop and onDestroy then act on.
 */
package com.zalsator.meltavan.ui.account

import account.AccountClickHandler
import account.AccountFragmentCallback
import account.AccountLiveDataObserver
import account.AccountNameConsumer
import account.AccountViewModel
import account.ProfileMapper
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.alerts.DateUtils2
import app.auth.AuthStore
import app.auth.PreferenceLiveData
import app.login.ResultMapper
import app.dispatch2.ErrorHandlingFragment
import errors.ErrorConsumer as ErrorLogger
import com.google.android.material.progressindicator.LinearProgressIndicator
import id.b_2
import org.me.edispatchesapp.R

class AccountFragment : ErrorHandlingFragment(R.layout.fragment_account) {

    @JvmField
    var username: TextView? = null
    @JvmField
    var nameView: TextView? = null
    @JvmField
    var progressIndicator: LinearProgressIndicator? = null
    @JvmField
    var adminLinkLayout: RelativeLayout? = null
    @JvmField
    var adminCategoryTitle: TextView? = null
    @JvmField
    var adminLinkTitle: TextView? = null
    @JvmField
    var adminLinkSummary: TextView? = null
    @JvmField
    var adminSeparator: View? = null
    @JvmField
    var emailLayout: ValidatedLayout? = null
    @JvmField
    var phoneLayout: ValidatedLayout? = null
    /**
     * Stays null until onViewCreated runs with a host activity, and onStart dereferences it with
     * !!, so that must happen first.
     */
    @JvmField
    var viewModel: AccountViewModel? = null

    /**
     * Holds the observers added by updateAdminLinkUi and onStart; onStop calls c() on it each
     * time, and onDestroy calls b() only while r is false.
     */
    @JvmField
    val disposables = ed.a_2(0)

    companion object {
        @JvmStatic
        fun dismissDialog(dialog: DialogInterface?) {
            try {
                // A null dialog throws a NullPointerException here, which the RuntimeException
                // clause logs instead of crashing.
                dialog!!.dismiss()
            } catch (re: RuntimeException) {
                r6.n_2.n(re, StringBuilder("unable to dismiss unlink dialog: "))
            }
        }
    }

    override fun getScreenName(): String = "AccountFragment"

    fun updateAdminLinkUi() {
        context?.let {
            if (DateUtils2.isTrueString(AuthStore.getSecureValue(it, "adminId").a() as String?)) {
                adminLinkTitle!!.setText(R.string.title_pref_admin_unlink)

                // In the linked branch the summary is filled in later, when the admin link name
                // arrives through AccountNameConsumer.
                val adminLinkName = AuthStore.getSecureValue(it, "adminLinkName").d(cd.b_2.a())
                val nameObserver = jd.c_2(1,
                        AccountNameConsumer(
                                this,
                                it, 1), ErrorLogger(11))
                adminLinkName.e(nameObserver)
                // Registering the observer lets onStop and onDestroy reach this pending name
                // lookup.
                disposables.a(nameObserver)
            } else {
                // Clearing the summary stops a previously loaded admin name from showing next to
                // the "link" title.
                adminLinkSummary!!.text = ""
                adminLinkTitle!!.setText(R.string.title_pref_admin_link)

                adminLinkLayout!!.setOnClickListener(
                        AccountClickHandler(
                                this,
                                0)
                )
            }
        }
    }

    fun hideProgress() {
        if (isFragmentActive()) {
            progressIndicator?.visibility = View.INVISIBLE
        }
    }

    override fun onDestroy() {
        if (!disposables.r) {
            disposables.b()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Every AccountClickHandler holds a reference to this fragment, so the listener is
        // detached along with the view.
        adminLinkLayout?.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        context?.let {
            // Throws if onViewCreated had no host activity, because viewModel is then never
            // assigned.
            val viewModel = viewModel!!
            val signinId = AuthStore.getSecureValue(it, "signinId")
            val repositoryCall = ResultMapper(viewModel.repository, 4)
            val profileSource = od.c_2(signinId, repositoryCall, 0)
            val profileDetails = kd.a_2(4, profileSource,
                    ProfileMapper(viewModel, 0)).c(cd.b_2.a())
            // The profile load runs on each start, so returning to the screen fetches the profile
            // again.
            val profileSingle: dd.a_2 = kd.j(profileDetails, AccountFragmentCallback(
                    this,
                    0), b_2.d, b_2.c)
            val terminateCallback = AccountFragmentCallback(
                    this,
                    2)
            val profileObserver = jd.c_2(0, AccountFragmentCallback(
                    this,
                    9), b_2.c)
            try {
                profileSingle.d(consumer.ConsumerObserver(profileObserver, terminateCallback, 0))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                throw r6.n_2.f(e, e, "Actually not, but can't pass out an exception otherwise...", e)
            }
            // Adding the observer here lets the onStop call on disposables reach a load that is
            // still in flight.
            disposables.a(profileObserver)
        }
    }

    override fun onStop() {
        disposables.c()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(view) {
            findViewById<TextView>(R.id.tv_refresh_token).setOnClickListener(
                    AccountClickHandler(
                            this@AccountFragment,
                            3))
            findViewById<TextView>(R.id.tv_logout).setOnClickListener(
                    AccountClickHandler(
                            this@AccountFragment,
                            4))
            adminLinkLayout = findViewById(R.id.rl_admin_link)
            progressIndicator = findViewById(R.id.lpi_account_profile)
            adminLinkTitle = findViewById(R.id.tv_admin_link_title)
            adminLinkSummary = findViewById(R.id.tv_admin_link_summary)
            username = findViewById(R.id.tv_username)
            emailLayout = findViewById(R.id.vl_email)
            phoneLayout = findViewById(R.id.vl_phone)
            // The phone field is always shown disabled, while the email field keeps its default
            // enabled state.
            phoneLayout!!.setEnabled(false)
            nameView = findViewById(R.id.tv_name)
            adminCategoryTitle = findViewById(R.id.tv_cat_title_admin_link)
            adminSeparator = findViewById(R.id.profile_admin_seperator)
            findViewById<LinearLayout>(R.id.ll_edit_profile).setOnClickListener(
                    AccountClickHandler(
                            this@AccountFragment,
                            5))
        }
        // This call comes after all findViewById assignments because updateAdminLinkUi uses the
        // bound views.
        updateAdminLinkUi()

        // If the fragment has no host activity, the toolbar, the view model and all observers are
        // skipped.
        val hostActivity = activity as h.n_2?
        if (hostActivity != null) {
            hostActivity.setSupportActionBar(view.findViewById<Toolbar>(R.id.tb_profile))
            hostActivity.supportActionBar?.setDisplayOptions(14)

            // Obtain the activity-scoped AccountViewModel
            val activityStore = hostActivity.viewModelStore
            val activityFactory = hostActivity.defaultViewModelProviderFactory
            val activityExtras = hostActivity.defaultViewModelCreationExtras
            // The provider is built from the activity's store, so the AccountViewModel outlives
            // this fragment and is shared with other screens of the same activity.
            val provider = r6.n_2.k(activityExtras, "defaultCreationExtras", activityStore,
                    activityFactory, activityExtras)
            val reference = AccountViewModel::class
            // qualifiedName is null for local and anonymous classes, and the key below cannot be
            // built without it.
            val className = reference.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            val accountViewModel = provider.getViewModel(reference,
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className) as AccountViewModel
            viewModel = accountViewModel

            // Watches the "isSponsorOnly" preference, treating a missing value as false.
            PreferenceLiveData(accountViewModel.preferences, "isSponsorOnly", false, 0).e(viewLifecycleOwner,
                    AccountLiveDataObserver(
                            this, 3))
            // Each status LiveData gets an AccountLiveDataObserver that differs only by its
            // integer argument, and all are bound to viewLifecycleOwner, so they stop when the
            // view is destroyed.
            val adminLinkResult = viewModel!!.adminLinkResult
            adminLinkResult.e(viewLifecycleOwner,
                    AccountLiveDataObserver(
                            this, 1))
            val singinStatus = viewModel!!.signinStatus
            singinStatus.e(viewLifecycleOwner,
                    AccountLiveDataObserver(
                            this, 6))
            val loginStatus = viewModel!!.loginStatus
            loginStatus.e(viewLifecycleOwner,
                    AccountLiveDataObserver(
                            this, 5))
            val deleteStatus = viewModel!!.deleteStatus
            deleteStatus.e(viewLifecycleOwner,
                    AccountLiveDataObserver(
                            this, 0))
            val emailStatus = viewModel!!.emailStatus
            emailStatus.e(viewLifecycleOwner,
                    AccountLiveDataObserver(
                            this, 4))
            val usernameStatus = viewModel!!.usernameStatus
            usernameStatus.e(viewLifecycleOwner,
                    AccountLiveDataObserver(
                            this, 2))
        }
    }
}
