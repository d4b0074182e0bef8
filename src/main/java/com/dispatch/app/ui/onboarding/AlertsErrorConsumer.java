/*
 * An RxJava error consumer for the migration screen's recent-alert requests, which forwards each
 * failure to ErrorReporter under the label "loading recent alerts".
 */
package com.dispatch.app.ui.onboarding;

import com.zalsator.meltavan.ui.login.ErrorReporter;
import com.zalsator.meltavan.ui.login.NeedsMigrateFragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Reports failed recent-alert requests; dropped once the fragment has no context.
 */
public final class AlertsErrorConsumer implements Consumer<Throwable> {
    public final NeedsMigrateFragment fragment;

    public AlertsErrorConsumer(NeedsMigrateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        // Fragment.getContext() is null while the fragment has no host, and report needs a
        // Context, so the check must stay ahead of the report call.
        if (fragment.getContext() != null)
            ErrorReporter.report(fragment.getContext(), "loading recent alerts", error);
    }
}
