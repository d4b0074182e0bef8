package app.shared.common.ui.login;

import android.content.Context;
import android.content.SharedPreferences;

import app.alerts.DateUtils2;
import app.auth.AuthStore;
import app.prefs.DefaultPreferences;

import com.zalsator.meltavan.data.models.legacy.EDUserAuth;
import com.zalsator.meltavan.ui.account.AdminLinkFragment;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Keeps the auth that the link answered with, as sign-in does, and tells whether it now names an
 * admin. Without a context nothing is kept and the link counts as failed.
 */
public final class SubscribeHandler implements Function<EDUserAuth, SingleSource<Boolean>> {
    public final AdminLinkFragment fragment;

    public SubscribeHandler(AdminLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public SingleSource<Boolean> apply(EDUserAuth auth) {
        Context context = fragment.getContext();
        if (context == null || auth.data == null) return Single.just(false);
        SharedPreferences.Editor editor = DefaultPreferences.get(context).edit();
        AuthStore.saveUserAuth(context, editor, auth);
        editor.apply();
        return Single.just(DateUtils2.isTrueString(auth.data.adminId));
    }
}
