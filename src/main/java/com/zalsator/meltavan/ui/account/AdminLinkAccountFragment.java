/*
 * Links an admin account from a credentials form. On submit, it reads the stored "signinId" value
 * and combines it with a multi-step sign-in built from the entered id and password. The result is
 * observed on the main thread and fed to four callbacks bound to this fragment, one each for
 * subscribe, terminate, success and error. When the fragment starts, it titles the action bar.
 */
package com.zalsator.meltavan.ui.account;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.login.CredentialsFragment;

import app.mainthread.MainScheduler;

import app.async.Call2;

import app.maps.internal.ViewUtils;

import consumer.ConsumerObserver;

import adapters.Observer;

import org.me.edispatchesapp.R;

import app.meltavan.net.MultiStepCallback;

import account.AdminLinkFragmentCallback;

import errors.ExceptionUtils;

import app.callbacks.ActionCallbacks;

import app.auth.AuthStore;

import app.rx.ZipOperator;

public class AdminLinkAccountFragment extends CredentialsFragment {

    @NonNull @Override public final String getScreenName() {
        return "AdminLinkAccountFragment";
    }

    @NonNull
    @Override public final String getSubmitLabel() {
        return "Account";
    }

    @Override public final void onCredentialsSubmitted(
            String id,
            String password) {
        Context context = getContext();
        // A detached fragment has no context, so the submission is dropped without any callback
        // firing.
        if (context == null) return;
        Call2 signinIdCall = AuthStore.getSecureValue(context, "signinId");
        MultiStepCallback signinStep = new MultiStepCallback(2, context, id, password);
        // Results are delivered on the main thread
        Call2 signinCall = new ZipOperator(signinIdCall, signinStep, 0).observeOn(MainScheduler.get());
        AdminLinkFragmentCallback subscribeCallback = new AdminLinkFragmentCallback(this, 0);
        AdminLinkFragmentCallback terminateCallback = new AdminLinkFragmentCallback(this, 1);
        AdminLinkFragmentCallback successCallback = new AdminLinkFragmentCallback(this, 2);
        AdminLinkFragmentCallback errorCallback = new AdminLinkFragmentCallback(this, 3);
        ActionCallbacks callbacks = new ActionCallbacks(1, successCallback, errorCallback);
        try {
            ConsumerObserver consumerObserver = new ConsumerObserver(callbacks, terminateCallback, 1);
            try {
                // The Observer pairs the consumer with the subscribe callback, so all four
                // callbacks are wired before subscription starts.
                signinCall.subscribeActual(new Observer(consumerObserver, subscribeCallback));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                ViewUtils.rethrowIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw ExceptionUtils.wrap(e, "subscribeActual failed", e);
        }
        // This is reached only when subscription returned without throwing.
        disposables.a(callbacks);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The cast requires an AppCompatActivity host, and a missing activity or action bar leaves
        // the title unset.
        var activity = (AppCompatActivity) getActivity();
        if (activity == null) return;
        var actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_link_admin);
        }
    }

}
