/*
 * Screen for accounts that are not customers, offering logout and a refresh that re-checks status
 * through AccountViewModel.getAlerts. Each action is an Rx chain whose subscribe, finish, success
 * and error stages go to NotACustomerCallback with separate integer codes. Each subscription is
 * kept in disposables, which is cleared on stop and disposed on destroy. retryOnLoad comes from
 * navigation arguments and decides whether a resume refreshes. An unauthorized error or a missing
 * stored username leads to logout.
 */
package com.zalsator.meltavan.ui.login

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthStore.hasUsername
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.disposables.DisposableSet
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.login.AccountViewModel
import app.login.LoginBaseFragment
import app.login.NotACustomerCallback
import app.login.NotACustomerClickListener
import app.login.NotACustomerFragmentArgs
import org.me.edispatchesapp.R

class NotACustomerFragment : LoginBaseFragment(R.layout.fragment_notacustomer) {
    private val analyticsScreenName = "NotACustomerFragment"

    override fun getScreenName():String{
        return analyticsScreenName
    }

    val disposables = DisposableSet(0)
    lateinit var viewModel: AccountViewModel

    lateinit var refreshButton: MaterialButton
    lateinit var progressIndicator: LinearProgressIndicator

    var retryOnLoad = false

    override fun onDestroy() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    /**
     * The first resume only sets retryOnLoad unless the arguments already set it. For example,
     * with false from the arguments, opening the screen does nothing, and returning to it later
     * calls refreshStatus.
     */
    override fun onResume() {
        super.onResume()

        if(retryOnLoad){
            refreshStatus()
        } else {
            retryOnLoad = true
        }
    }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    fun logout(){
        // A detached fragment has no context, so nothing is started.
        val contextTemp = context ?: return

        // clearData is subscribed on the io scheduler and reports on the main thread. Code 1 for
        // doFinally is shared with refreshStatus.
        disposables.add(
            viewModel.clearData(contextTemp)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(NotACustomerCallback(this, 4))
                .doFinally(NotACustomerCallback(this, 1))
                .subscribe(NotACustomerCallback(this, 5), NotACustomerCallback(this, 6)))
        }

    fun refreshStatus(){
        val contextTemp = context ?: return

        if(!hasUsername(contextTemp)){
            logout()
            return
        }

        // There is no subscribeOn here, so getAlerts decides which thread it works on, and only
        // delivery moves to the main thread.
        disposables.add(
        viewModel.getAlerts(contextTemp)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(NotACustomerCallback(this, 0))
            .doFinally(NotACustomerCallback(this, 1))
            .subscribe(NotACustomerCallback(this, 2), NotACustomerCallback(this, 3)))
    }

    override fun showUnauthorizedError(errorJson: String) {
        logout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<MaterialButton>(R.id.bt_nocustomer_logout)!!.setOnClickListener(
            NotACustomerClickListener(this, 0))
        refreshButton = view.findViewById<MaterialButton>(R.id.bt_nocustomer_refresh)!!.also {
            it.setOnClickListener(
                NotACustomerClickListener(this, 1)) }

        progressIndicator = view.findViewById(R.id.lpi_nocustomer)!!

        viewModel = ViewModelProvider(this).get(AccountViewModel::class)

        arguments?.let { bundle ->
            try {
                val fragmentArgs = NotACustomerFragmentArgs.fromBundle(bundle)

                // This runs in onViewCreated, before the first onResume that reads the flag.
                retryOnLoad = fragmentArgs.retryOnLoad
            } catch (ignored: IllegalArgumentException) {}
        }
    }
}
