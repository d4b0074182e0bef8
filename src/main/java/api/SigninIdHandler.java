package api;

import android.content.Context;

import app.async.Call2;
import functions.ActionCallback;

/**
 * Turns the stored sign-in id into the source the repository hands on. Kind 1 is the one
 * repositories use: a blank id means nobody is signed in, and the chain fails with that.
 */
public final class SigninIdHandler implements ActionCallback {
    public final ApiRepository repository;
    public final Context context;
    public final int kind;

    public SigninIdHandler(ApiRepository repository, Context context, int kind) {
        this.repository = repository;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        String signinId = (String) value;
        if (com.bumptech.glide.c_2.u(signinId)) {
            return Call2.error(new IllegalStateException("No signinId stored"));
        }
        return Call2.just(signinId);
    }
}
