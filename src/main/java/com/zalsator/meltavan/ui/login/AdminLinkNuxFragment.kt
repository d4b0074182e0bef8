/*
 * Admin account-setup screen built on a credentials form. A valid submission reads the stored
 * sign-in id and calls initAdminLink with it and the entered email and password, then handles the
 * outcome on the main thread. An ACCOUNT_LINKED step clears the user and goes to user login. Any
 * other step starts a normal login with the same credentials, and errors appear in a long
 * snackbar.
 */
package com.zalsator.meltavan.ui.login

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import app.login.CredentialsFragment
import app.login.LoginViewModel
import org.me.edispatchesapp.R
import app.mainthread.MainScheduler
import secure.getSecureValue

class AdminLinkNuxFragment : CredentialsFragment() {

    override fun getScreenName(): String = "AdminLinkNuxFragment"
    private var viewModel: LoginViewModel? = null

    override fun getSubmitLabel(): String = "Account Setup"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
    }


    override fun onCredentialsSubmitted(email: String, password: String) {
        if (!isFormValid()) {
            return
        }
        // If onViewCreated has not supplied a view model, the submission is dropped silently.
        val vm = viewModel ?: return
        // The subscription joins the base class's disposables. Both handlers run on the main
        // scheduler, so they can touch views and navigation.
        disposables.add(
            getSecureValue(requireContext(), "signinId")
                .flatMap { signinId ->
                    vm.initAdminLink(signinId, email, password)
                }
                .observeOn(MainScheduler.get())
                .doOnSubscribe { }
                .doAfterTerminate { }
                .subscribe(
                    { (_, nextStep) ->
                        if (nextStep == NextStep.ACCOUNT_LINKED) {
                            vm.clearUser()
                            findNavController().navigate(R.id.action_global_userLoginFragment)
                        } else  {
                            vm.startLogin(email, password)
                        }
                    },
                    { error ->
                        Snackbar.make(
                            requireView(),
                            getString(R.string.format_authentication_error, error.message),
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                )
        )
    }
}
