package com.dispatch.app.data;

/**
 * Takes the account's migration status out of its response: the same result as the phone check's,
 * so the same mapper.
 */
public final class MigrationStatusMapper {
    public static final PhoneVerifyResultMapper INSTANCE = PhoneVerifyResultMapper.INSTANCE;

    private MigrationStatusMapper() {
    }
}
