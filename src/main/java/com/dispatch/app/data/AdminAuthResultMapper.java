package com.dispatch.app.data;

import app.api.ApiResponse;
import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.models.legacy.EDUserAuth;
import com.zalsator.meltavan.ui.login.InvalidAdminLoginException;

import io.reactivex.rxjava3.functions.Function;

/**
 * Gives the admin id of a successful admin sign-in. Refused credentials (401), and a sign-in that
 * is no admin's, fail with InvalidAdminLoginException; other error statuses with HttpException.
 */
public final class AdminAuthResultMapper implements Function<ApiResponse<EDUserAuth>, Long> {
    public static final AdminAuthResultMapper INSTANCE = new AdminAuthResultMapper();

    private AdminAuthResultMapper() {
    }

    @Override
    public Long apply(ApiResponse<EDUserAuth> response) {
        if (response.raw.code() == 401)
            throw new InvalidAdminLoginException();
        if (!response.raw.isSuccessful() || response.body == null)
            throw new HttpException(response);
        EDUserAuth.Data data = response.body.data;
        if (data == null || data.adminId == null || data.adminId.trim().isEmpty())
            throw new InvalidAdminLoginException();
        try {
            return Long.valueOf(data.adminId.trim());
        } catch (NumberFormatException e) {
            throw new InvalidAdminLoginException();
        }
    }
}
