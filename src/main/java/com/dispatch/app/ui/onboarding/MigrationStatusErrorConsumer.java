/*
 * An RxJava error consumer for the migration status request, forwarding each failure to
 * ErrorReporter with the label "checking migration status".
 */
package com.dispatch.app.ui.onboarding;

import com.zalsator.meltavan.ui.login.ErrorReporter;
import com.zalsator.meltavan.ui.login.NeedsMigrateFragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Reports a failed migration status request; dropped once the fragment has no context.
 */
public final class MigrationStatusErrorConsumer implements Consumer<Throwable> {
    public final NeedsMigrateFragment fragment;

    public MigrationStatusErrorConsumer(NeedsMigrateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        // ErrorReporter.report takes the fragment's Context, which Fragment.getContext() gives as
        // null while the fragment is not attached to a host.
        if (fragment.getContext() != null)
            ErrorReporter.report(fragment.getContext(), "checking migration status", error);
    }
}
