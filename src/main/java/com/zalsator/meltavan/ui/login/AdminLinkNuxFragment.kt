/*
 * Offers a credentials screen whose submit links the entered admin email and password to the
 * device's stored sign-in id. It reads "signinId" from AuthStore, then chains a repository
 * encryption-key request through MappedOperator, with the result observed on the main thread.
 * AdminLinkCallback kinds 0 to 3 occupy the subscribe, finally, success and error slots.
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
import app.auth.AuthStore
import app.chat.MultiTaskCallback
import app.login.AdminLinkCallback
import app.operators.MappedOperator

class AdminLinkNuxFragment : CredentialsFragment() {

    override fun getScreenName(): String = "AdminLinkNuxFragment"
    private var viewModel: LoginViewModel? = null

    /**
     * This text labels the inherited submit button.
     */
    override fun getSubmitLabel(): String = "Account Setup"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
    }


    /**
     * The subscription is handed to the inherited disposables set instead of being kept here.
     */
    override fun onCredentialsSubmitted(email: String, password: String) {
        // A submit that arrives before onViewCreated has set the ViewModel is dropped silently.
        val vm = viewModel ?: return
        // The stored signinId and a fresh key go with the admin's credentials to link the account.
        disposables.a(
            AuthStore.getSecureValue(requireContext(), "signinId")
                .flatMap { signinId ->
                    MappedOperator(vm.repository.getEncryptionKey(),
                        MultiTaskCallback(vm, signinId as String, email, password, 3), 0)
                }
                .observeOn(MainScheduler.get())
                .doOnSubscribe(AdminLinkCallback(this, 0))
                .doFinally(AdminLinkCallback(this, 1))
                .subscribe(AdminLinkCallback(this, 2), AdminLinkCallback(this, 3))
        )
    }
}
