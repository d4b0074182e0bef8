package chat;

import android.content.Context;

import api.ApiRepository;
import app.cache.schema.ChatService;

/**
 * The main screen's chat sign-in after the chat server refused its token. Kind 0 maps the stored
 * signinId to a completable that signs in to chat again through the chat login flow (ChatService
 * seed 4, which stores the new chat token). Without a signinId there is no account to sign in
 * with, and the completable fails.
 */
public final class ChatLoginAction implements functions.ActionCallback {
    public final ApiRepository session;
    public final Context context;
    public final int kind;

    public ChatLoginAction(ApiRepository session, Context context, int kind) {
        this.session = session;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object apply(Object signinId) {
        if (com.bumptech.glide.c_2.u((String) signinId)) {
            throw new IllegalStateException("no signinId to sign in to chat with");
        }
        // The login runs where the completable is subscribed; MainActivity moves it off the main
        // thread.
        return new kd.c_2((app.functions.Action) () -> new ChatService(context, 4).buildSyncFlow().blockingGet(), 0);
    }
}
