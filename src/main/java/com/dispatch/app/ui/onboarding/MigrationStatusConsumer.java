package com.dispatch.app.ui.onboarding;

import com.zalsator.meltavan.data.models.legacy.EDMigrate;
import com.zalsator.meltavan.ui.login.NeedsMigrateFragment;

import io.reactivex.rxjava3.functions.Consumer;

import org.me.edispatchesapp.R;

/**
 * Shows where the account's migration stands: a partly moved account is told to finish it, and a
 * moved one leaves for user login, where it signs in with its username.
 */
public final class MigrationStatusConsumer implements Consumer<EDMigrate> {
    public final NeedsMigrateFragment fragment;

    public MigrationStatusConsumer(NeedsMigrateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(EDMigrate status) {
        if (status.isAlreadyMigrated()) {
            fragment.navigate(R.id.needsMigrateFragment, R.id.action_global_userLoginFragment);
        } else if (status.isPartiallyMigrated() && fragment.migrateTitleView != null) {
            fragment.migrateTitleView.setText(R.string.title_partially_migrated);
            fragment.migrateDetailsView.setText(R.string.descr_partially_migrated);
        }
    }
}
