/*
 * RxJava subscribe callback for the migration request: it gets the stream's Disposable as
 * subscription starts and switches the fragment to its loading state before the request runs.
 */
package com.dispatch.app.ui.onboarding;

import com.zalsator.meltavan.ui.login.AdminVerifyFragment;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows the loading state while the migration request runs.
 */
public final class MigrationLoadingConsumer implements Consumer<Disposable> {
    public final AdminVerifyFragment fragment;

    public MigrationLoadingConsumer(AdminVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Disposable disposable) {
        // The Disposable is ignored here, so cancelling stays with the subscriber.
        fragment.showLoading();
    }
}
