/*
 * Shows the terms page in a WebView, with a themed status bar, a toolbar and an agree button whose
 * click goes to ClickDispatcher. The AuthCodeVerifyViewModel comes from the activity, so within
 * one activity it is the same instance SignUpFragment uses.
 */
package com.zalsator.meltavan.ui.login

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import app.chat.ClickDispatcher
import app.login.AuthCodeVerifyViewModel
import app.login.LoginBaseFragment
import com.bumptech.glide.d_2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import compat.ViewSupport
import compat.ViewSupportApi
import androidx.appcompat.app.AppCompatActivity as HostActivity
import insets.InsetsListener
import org.me.edispatchesapp.R

open class TermsFragment : LoginBaseFragment(R.layout.fragment_nux_tos) {
    lateinit var viewModel: AuthCodeVerifyViewModel

    final override fun getScreenName(): String = "TermsFragment"

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hostActivity = activity as HostActivity?
        hostActivity?.apply {
            // The status bar color comes from the theme's colorToolbar attribute.
            window?.statusBarColor = d_2.g(R.attr.colorToolbar, this, 0)
        }
        view.findViewById<WebView>(R.id.wv_nux_tos).loadUrl("https://www.terms.example/terms-of-service")
        view.findViewById<MaterialButton>(R.id.bt_tos_agree).apply {
            // Code 6 selects the handler for this click inside ClickDispatcher.
            setOnClickListener(ClickDispatcher(this@TermsFragment, 6))
        }
        hostActivity?.apply {
            viewModel = ViewModelProvider(this).get(AuthCodeVerifyViewModel::class.java)
            setSupportActionBar(view.findViewById<MaterialToolbar>(R.id.tb_nux_tos))
            supportActionBar?.apply {
                setDisplayOptions(14)
            }
        }
        val parentLayout = view.findViewById<View>(R.id.cl_button_container)
        val insetsListener = InsetsListener(12)
        val tags = ViewSupport.viewCache
        // Window insets for the button container are handled by the listener built with 12.
        ViewSupportApi.setOnApplyWindowInsetsListener(parentLayout, insetsListener)
    }
}
