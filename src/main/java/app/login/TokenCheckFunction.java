package app.login;

import android.content.Context;

import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.models.legacy.EDPushTokens;

import app.api.ApiResponse;
import app.maps.internal.ViewUtils;
import functions.ActionCallback;

/**
 * Kind 18 (the only one made): true when the server's list of push tokens for the signed-in user
 * holds this device's stored token ("regID"). A failed status throws HttpException.
 */
public final class TokenCheckFunction implements ActionCallback {
    public final Context context;
    public final int kind;

    public TokenCheckFunction(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        ApiResponse response = (ApiResponse) value;
        if (!response.raw.isSuccessful()) {
            throw new HttpException(response);
        }
        EDPushTokens tokens = (EDPushTokens) response.body;
        return Boolean.valueOf(tokens != null && tokens.hasToken(ViewUtils.getStringPreference(context, "regID", "")));
    }
}
