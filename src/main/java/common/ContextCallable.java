package common;

import android.content.Context;

import com.zalsator.meltavan.data.models.legacy.EDProfile;

import api.ApiRepository;
import api.ResponseMapper;
import app.api.ApiResponse;
import app.async.Call2;
import app.rx.ZipOperator;
import functions.ActionCallback;

/**
 * Maps a stored value to the request that gives what it names (a flatMap step), with the context
 * to build the request.
 * Kind 6 takes the sign-in id and gives the signed-in profile; ResponseMapper 16 fails on an HTTP
 * error or a profile without data.
 */
public final class ContextCallable implements ActionCallback {
    public final Context context;
    public final int kind;

    public ContextCallable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 6: {
                Call2<ApiResponse<EDProfile>> profile = new ApiRepository(context).authApi.getProfile((String) value);
                return new ZipOperator(profile, new ResponseMapper(16), 1);
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
