/*
 * Turns a string into an asynchronous auth-API operation, and classId picks which one. Branch 0
 * requests an auth-token reset; any other value sends a push-token update. The update's response
 * is mapped by ResponseMapper(8) to a Boolean of HTTP success. The string arrives through apply.
 */
package api;

import android.content.Context;

import app.alerts.DateUtils2;
import app.login.ContextTask;
import app.maps.internal.ViewUtils;

import com.zalsator.meltavan.data.models.legacy.EDApiResponse;
import com.zalsator.meltavan.data.models.legacy.EDUserAuth;
import com.zalsator.meltavan.data.models.legacy.PushToken;

import app.async.Call2;
import functions.ActionCallback;
import app.api.ApiResponse;
import app.operators.MappedOperator;
import app.rx.ZipOperator;

public final class PushTokenRegistrar implements ActionCallback {
    /**
     * Set once at construction. 0 selects the reset branch, and every other value selects the
     * push-token branch.
     */
    public final int classId;
    public final ApiRepository repository;
    public final Context context;

    public PushTokenRegistrar(ApiRepository repository, Context context, int i) {
        this.classId = i;
        this.repository = repository;
        this.context = context;
    }

    @Override // functions.ActionCallback
    public final Object apply(Object obj) {
        switch (this.classId) {
            case 0:
                String str = (String) obj;
                // A string the isTrueString check rejects aborts with a RuntimeException, so no
                // reset request is built.
                if (DateUtils2.isTrueString(str)) {
                    Call2<ApiResponse<EDUserAuth>> authCall = this.repository.authApi.resetAuthToken(str);
                    ContextTask contextCallback = new ContextTask(this.context, 17);
                    return new MappedOperator(4, authCall, contextCallback);
                }
                throw new RuntimeException("Blank signin resetAuthToken");
            default:
                String str2 = (String) obj;
                if (DateUtils2.isTrueString(str2)) {
                    Context context = this.context;
                    // The token is built from the context, the incoming string and the saved regID
                    // preference, which falls back to an empty string when none is stored.
                    Call2<ApiResponse<EDApiResponse>> tokenCall = this.repository.authApi.updatePushToken(new PushToken(context, str2, ViewUtils.getStringPreference(context, "regID", "")));
                    ResponseMapper responseMapper = new ResponseMapper(8);
                    return new ZipOperator(tokenCall, responseMapper, 1);
                }
                // Unlike branch 0, a rejected string does not throw here. It yields an
                // already-made FALSE, the same type that ResponseMapper(8) produces for a sent
                // request.
                return Call2.of(Boolean.FALSE);
        }
    }
}
