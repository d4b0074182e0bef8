/*
 * Error callback of the migration request: it passes the error to ErrorReporter with the label
 * "creating account", which goes with the error in the report.
 */
package com.dispatch.app.ui.onboarding;

import com.zalsator.meltavan.ui.login.AdminVerifyFragment;
import com.zalsator.meltavan.ui.login.ErrorReporter;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Reports a failed migration; dropped once the fragment has no context.
 */
public final class MigrationErrorConsumer implements Consumer<Throwable> {
    public final AdminVerifyFragment fragment;

    public MigrationErrorConsumer(AdminVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        // The context is read again for the report. The null check only guards a fragment already
        // detached when the error arrives.
        if (fragment.getContext() != null)
            ErrorReporter.report(fragment.getContext(), "creating account", error);
    }
}
