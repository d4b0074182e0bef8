/*
 * Reuses the admin verification screen for linking an admin: it inflates the same verify layout,
 * hides the continue-without-admin button and sets the toolbar title. performLogin gets the API
 * client and checks the credentials. It then switches to the main thread and passes results to the
 * shared subscribe, error, success and failure handlers, each given this fragment. Its
 * subscriptions live in disposables2, which is cleared at onStop and disposed at onDestroy.
 */
package com.zalsator.meltavan.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.shared.common.ui.login.CheckAdminRequest;
import app.shared.common.ui.login.ErrorHandler;
import app.shared.common.ui.login.FailureHandler;
import app.shared.common.ui.login.SubscribeHandler;
import app.shared.common.ui.login.SuccessHandler;
import app.client.core.util.ViewUtils;
import api.ApiClient;

import com.zalsator.meltavan.ui.login.AdminVerifyFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import org.me.edispatchesapp.R;

public class AdminLinkFragment extends AdminVerifyFragment {

    public static final int DEFAULT_STATE = 0;

    /**
     * Holds the subscriptions made by performLogin. Once it is disposed, anything added later is
     * disposed at once.
     */
    public final CompositeDisposable disposables2 = new CompositeDisposable();

    @Override
    public void showLoading() {
        // Hides the keyboard and blocks the connect button while a request runs. The null checks
        // cover calls made before the views are bound.
        ViewUtils.hideKeyboard(getActivity());
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        if (connectButton != null) connectButton.setClickable(false);
    }

    @Override
    public void hideLoading() {
        // A request can finish after the view is gone, so views are touched only while it lives.
        // Clickability is restored through updateConnectState, not set directly here.
        if (isViewAlive()) {
            if (progressBar != null)
                progressBar.setVisibility(View.INVISIBLE);

            updateConnectState();
        }
    }

    @Override
    public void performLogin(String username, String password) {
        Context context = getContext();

        // With no context the client can't be obtained, so the call does nothing.
        if (context == null) return;

        // CheckAdminRequest turns the client into the credential check. observeOn moves
        // SubscribeHandler and both callbacks to the main thread. doOnError runs ErrorHandler
        // before FailureHandler receives the same error.
        disposables2.add(ApiClient.getInstance(context)
                .flatMap(new CheckAdminRequest(context, username, password))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new SubscribeHandler(this))
                .doOnError(new ErrorHandler(this))
                .subscribe(
                        new SuccessHandler(this),
                        new FailureHandler(this)
                ));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nux_admin_verify, container, false);
    }

    @Override
    public void onDestroy() {
        if(!disposables2.isDisposed())
            disposables2.dispose();

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is set on each start, so it returns whenever the fragment becomes visible
        // again. The cast needs an AppCompatActivity host.
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();

            if (actionBar != null) {
                View customView = actionBar.getCustomView();
                if (customView != null)
                    ((TextView) customView.findViewById(R.id.tv_ab_profile_title)).setText(R.string.title_link_admin);
            }
        }
    }

    @Override
    public void onStop() {
        // clear, unlike dispose, keeps the container usable, so a new login can be added after a
        // restart.
        disposables2.clear();
        super.onStop();
    }

    @Override
    public String getScreenName() {
        return "AdminLinkFragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This link flow has no path to continue without an admin, so that button is hidden.
        view.findViewById(R.id.bt_no_admin_continue).setVisibility(View.GONE);
    }
}
