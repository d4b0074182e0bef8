/*
 * Shows the last sign-up step: two buttons wired to FinishSetupClickListener, a progress
 * indicator, and a link-admin row that is hidden when the navigation arguments set isAdminLinked.
 * The view model is scoped to this fragment. The error callbacks from LoginBaseFragment either
 * navigate to the not-a-customer screen or show a fixed snackbar message. The disposables field is
 * handled in onStop and again in onDestroy.
 */
package com.zalsator.meltavan.ui.login

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.disposables.DisposableSet
import app.login.FinishSetupClickListener
import app.login.FinishSetupFragmentArgs
import app.login.LoginBaseFragment
import app.login.RepositoryViewModel
import app.dialog.MessageDialogs.showSnackbar
import org.me.edispatchesapp.R

class FinishSetupFragment : LoginBaseFragment(R.layout.fragment_nux_finish_setup) {
    private val analyticsScreenName = "FinishSetupFragment"

    override fun getScreenName():String{
        return analyticsScreenName
    }

    @JvmField
    val disposables = ed.a_2(0)
    lateinit var viewModel: RepositoryViewModel
    lateinit var progressIndicator: LinearProgressIndicator
    override fun showNotCustomerError() {
        navigateIfCurrent(R.id.finishSetupFragment, R.id.action_finishSetupFragment_to_notACustomerFragment)
    }

    override fun showUnauthorizedError(errorJson: String) {
        showSnackbar(view, R.string.error_login_unauthorized)
    }

    override fun onDestroy() {
        // c() runs on every stop, before super.onStop(). b() is called only from onDestroy, and
        // only while r is false.
        if (!disposables.r) {
            disposables.b()
        }
        super.onDestroy()
    }

    override fun onStop() {
        disposables.c()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both buttons use the same listener class with this fragment and a different integer: 0
        // for finish setup and 1 for link admin.
        view.findViewById<MaterialButton>(R.id.bt_finish_setup).setOnClickListener(
            FinishSetupClickListener(this, 0))
        view.findViewById<MaterialButton>(R.id.bt_link_admin).setOnClickListener(
            FinishSetupClickListener(this, 1))

        progressIndicator = view.findViewById(R.id.lpi_nux_finish_setup)

        // ViewModelProvider(this) ties the view model to this fragment, not to the activity.
        viewModel = ViewModelProvider(this).get(RepositoryViewModel::class)

        // With no arguments, or when fromBundle throws IllegalArgumentException, the link-admin
        // row keeps the visibility set in the layout. Only a parsed isAdminLinked of true hides
        // it.
        arguments?.let { bundle ->
            try {
                val fragmentArgs = FinishSetupFragmentArgs.fromBundle(bundle)

                if (fragmentArgs.isAdminLinked) {
                    view.findViewById<ConstraintLayout>(R.id.cl_link_admin).visibility = View.GONE
                }
            } catch (ignored: IllegalArgumentException) {}
        }

        // cl_content gets top and bottom padding equal to the system bar insets, so a 24 px status
        // bar and a 48 px navigation bar give top 24 and bottom 48. The insets are returned
        // unchanged rather than consumed.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.cl_content)){ v, windowInsets ->
            val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = bars.top, bottom = bars.bottom)
            windowInsets
        }
    }
}
