package com.dispatch.app.ui.onboarding;

import android.view.View;

import com.zalsator.meltavan.ui.login.NeedsMigrateFragment;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * A request of the screen starts: it is counted, and progress shows while any runs.
 */
public class NeedsMigrateLoadingConsumer implements Consumer<Disposable> {
    public final NeedsMigrateFragment fragment;

    public NeedsMigrateLoadingConsumer(NeedsMigrateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Disposable disposable) {
        fragment.requestCounter.incrementAndGet();
        if (fragment.progressBar != null) fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
