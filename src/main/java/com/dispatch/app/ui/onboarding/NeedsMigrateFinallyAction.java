package com.dispatch.app.ui.onboarding;

import android.view.View;

import com.zalsator.meltavan.ui.login.NeedsMigrateFragment;

import io.reactivex.rxjava3.functions.Action;

/**
 * A request of the screen ended, whatever its outcome; progress hides when none is left.
 */
public final class NeedsMigrateFinallyAction implements Action {
    public final NeedsMigrateFragment fragment;

    public NeedsMigrateFinallyAction(NeedsMigrateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // onDestroyView nulls the bar, so nothing is touched once the view is gone.
        if (fragment.requestCounter.decrementAndGet() <= 0 && fragment.progressBar != null)
            fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
