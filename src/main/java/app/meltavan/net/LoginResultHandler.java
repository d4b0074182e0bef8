/*
 * Handles two matrix results, using the Context from the ChatService's secondary field. As a
 * Consumer it records the current clock time under matrixLastSync after a sync response. As an
 * ActionCallback it turns a successful login response into stored matrixUser and matrixToken
 * preferences.
 */
package app.meltavan.net;

import android.content.Context;
import android.content.SharedPreferences;

import app.alerts.Clock;
import app.cache.schema.ChatService;
import app.maps.internal.ViewUtils;

import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.clients.matrix.data.LoginResponse;
import com.zalsator.meltavan.clients.matrix.data.SyncResponse;

import app.api.ApiResponse;

import functions.ActionCallback;
import app.functions.Consumer;

import kotlin.Unit;

public final class LoginResultHandler implements Consumer, ActionCallback {
    public final ChatService chatService;

    public LoginResultHandler(ChatService chatService) {
        this.chatService = chatService;
    }

    @Override
    public void accept(Object obj) {
        // The cast makes any argument that is not a SyncResponse fail with ClassCastException,
        // even though the value is not read.
        SyncResponse response = (SyncResponse) obj;
        ViewUtils.putLongPreference((Context) this.chatService.secondary, "matrixLastSync", Clock.now());
    }

    @Override
    public Object apply(Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        Context context = (Context) this.chatService.secondary;
        // A non-success HTTP status throws HttpException before the body is read, so neither
        // preference changes.
        if (!apiResponse.raw.isSuccessful()) {
            throw new HttpException(apiResponse);
        }
        LoginResponse loginResponse = (LoginResponse) apiResponse.body;
        if (loginResponse == null) {
            throw new RuntimeException("empty body");
        }
        String userId = loginResponse.user_id;
        SharedPreferences.Editor editor = ViewUtils.getPreferencesEditor(context);
        editor.putString("matrixUser", userId);
        // commit() writes synchronously, so matrixUser is on disk before the token is stored by
        // the next call.
        editor.commit();
        ViewUtils.putStringPreference(context, "matrixToken", loginResponse.access_token);
        return Unit.INSTANCE;
    }
}
