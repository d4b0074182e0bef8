package com.dispatch.app.ui.onboarding;

import com.zalsator.meltavan.ui.login.NeedsMigrateFragment;

/**
 * The migration status request starts; counted with the screen's other requests.
 */
public final class MigrationStatusLoadingConsumer extends NeedsMigrateLoadingConsumer {
    public MigrationStatusLoadingConsumer(NeedsMigrateFragment fragment) {
        super(fragment);
    }
}
