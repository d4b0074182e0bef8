/*
 * Shows the privacy policy in a WebView with an agree button wired to ClickDispatcher. On view
 * creation it sets the status bar color from the colorToolbar attribute through d_2.g. It also
 * installs the layout's toolbar as the action bar and builds SignUpData from the activity-scoped
 * AuthCodeVerifyViewModel. onDestroyView sets the status bar from colorBackground again. Both view
 * models come from the activity, so they are shared with other screens of that activity rather
 * than tied to this fragment.
 */
package com.zalsator.meltavan.ui.login

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.d_2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import app.disposables.DisposableSet
import h.k_2
import app.chat.ClickDispatcher
import app.login.AuthCodeVerifyViewModel
import app.login.LoginBaseFragment
import app.login.RepositoryHolderViewModel
import app.login.SignUpData
import org.me.edispatchesapp.R

class PrivacyPolicyFragment : LoginBaseFragment(R.layout.fragment_nux_privacy_policy) {
    private val analyticsScreenName = "PrivacyPolicyFragment"

    override fun getScreenName():String{
        return analyticsScreenName
    }

    /**
     * The body is empty, so the not-a-customer callback has no effect on this screen.
     */
    override fun showNotCustomerError() {}

    @JvmField
    val disposables = DisposableSet(0)
    /** The sign-in progress dialog while the request runs. */
    @JvmField
    var progressDialog: AlertDialog? = null
    lateinit var viewModel: RepositoryHolderViewModel
    /** What the earlier sign-up screens collected, taken from the activity's sign-up model. */
    lateinit var signUpData: SignUpData
    lateinit var toolbarHelper: k_2

    override fun onDestroy() {
        // dispose() runs once, at destroy, and only while the set is not yet disposed. clear()
        // runs on every stop.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Casting to a nullable type lets a null activity through as null. An attached activity
        // that is not an AppCompatActivity throws ClassCastException.
        val activity = activity as AppCompatActivity?

        if (activity != null) {
            // This color stays in place while the view exists. onDestroyView sets it back.
            activity.window?.statusBarColor =
                d_2.g(R.attr.colorToolbar, activity, 0)
        }

        view.findViewById<WebView>(R.id.wv_nux_pp).loadUrl("https://www.app.example/privacy-policy")

        // The agree button's listener receives this fragment and the integer 5.
        view.findViewById<MaterialButton>(R.id.bt_pp_agree).setOnClickListener(
            ClickDispatcher(this, 5))

        if (activity != null) {
            // Using the activity as the ViewModelProvider owner returns the same instances that
            // the activity's other fragments get.
            viewModel = ViewModelProvider(activity).get(RepositoryHolderViewModel::class)
            val signUp = ViewModelProvider(activity).get(AuthCodeVerifyViewModel::class.java)
            // The sign-up screens collect no company code.
            signUpData = SignUpData(signUp.username, signUp.password, null, signUp.phoneNumber)

            // setSupportActionBar has to run first, so that supportActionBar refers to this
            // toolbar. Assigning displayOptions replaces the whole flag set, so any flag not ORed
            // in here is cleared.
            activity.setSupportActionBar(view.findViewById<MaterialToolbar>(R.id.tb_nux_pp))
            // show home, home as up and title
            activity.supportActionBar?.displayOptions =
                ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE
        }

        // Only the bottom of the button container is padded, by the system bar inset, which keeps
        // the agree button above the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.cl_button_container)){ v, windowInsets ->
            val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(bottom = bars.bottom)
            windowInsets
        }
    }

    override fun onDestroyView() {
        val activity = activity as AppCompatActivity?

        if(activity != null){
            // This runs before super.onDestroyView and undoes the colorToolbar value set in
            // onViewCreated.
            activity.window?.statusBarColor =
                d_2.g(R.attr.colorBackground, activity, 0)
        }

        super.onDestroyView()
    }
}
