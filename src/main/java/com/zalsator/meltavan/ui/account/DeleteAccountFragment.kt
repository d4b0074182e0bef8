/*
 * Shows a password field and a delete button, and wires the button through ClickDispatcher index
 * 19. The password field gets two watchers that both drive DeleteAccountAction. Subscriptions
 * collected in disposables are released in onStop and onDestroy. A refused request shows a fixed
 * failure message.
 */
package com.zalsator.meltavan.ui.account

import accounts.DeleteAccountAction
import account.LinkedAccountViewModel
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.dispatch2.ErrorHandlingFragment
import app.dispatch2.SearchTextWatcher
import app.chat.ClickDispatcher
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import ed.a_2
import app.dialog.MessageDialogs
import org.me.edispatchesapp.R
import watchers.SimpleTextWatcher

class DeleteAccountFragment : ErrorHandlingFragment(R.layout.fragment_delete_account) {
    override fun getScreenName(): String = "DeleteAccountFragment"

    // Resources
    val disposables: a_2 = a_2(0)

    /**
     * Assigned at the end of onViewCreated, after the activity check. If no activity is attached
     * there it stays unset, and reading it throws.
     */
    lateinit var viewModel: LinkedAccountViewModel

    // UI components
    var progressIndicator: LinearProgressIndicator? = null

    var currentPasswordEdit: EditText? = null
    var currentPasswordLayout: TextInputLayout? = null
    var deleteButton: MaterialButton? = null

    // Text Watchers
    val currentPasswordWatcher = SearchTextWatcher(DeleteAccountAction(this, 0))

    override fun showForbiddenError(message: String?) {
        // Show error
        MessageDialogs.showText(view, "Failed to delete account")
    }

    override fun onDestroy() {
        // Dispose subscriptions
        if (!disposables.r) disposables.b()
        super.onDestroy()
    }

    public override fun onStop() {
        disposables.c()
        super.onStop()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // View references
        progressIndicator = view.findViewById(R.id.lpi_delete_account)

        // Request account deletion button
        deleteButton = view.findViewById(R.id.mb_delete_account)
        // The non-null assertions require the layout to contain these ids; a missing view throws
        // here.
        deleteButton!!.setOnClickListener(ClickDispatcher(this, 19))
        currentPasswordEdit = view.findViewById(R.id.tet_current_password)
        // Two watchers are added in this order, SimpleTextWatcher with action 1 and then
        // SearchTextWatcher with action 0, so both respond to every edit.
        currentPasswordEdit!!.addTextChangedListener(SimpleTextWatcher(DeleteAccountAction(this, 1)))
        currentPasswordEdit!!.addTextChangedListener(currentPasswordWatcher)
        currentPasswordLayout = view.findViewById(R.id.til_current_password)

        // Set support action bar
        val appCompatActivity = activity as AppCompatActivity? ?: return
        appCompatActivity.setSupportActionBar(view.findViewById<MaterialToolbar>(R.id.tb_delete_account))
        val supportActionBar = appCompatActivity.supportActionBar

        // Grab viewmodel
        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[LinkedAccountViewModel::class.java]
        supportActionBar?.setDisplayOptions(14)
    }
}
