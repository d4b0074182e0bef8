package app.shared.common.ui.login;

import android.content.Context;

import api.ApiRepository;
import api.ResponseMapper;
import app.auth.AuthStore;
import app.rx.Schedulers;

import com.zalsator.meltavan.data.models.legacy.EDLinkAdmin;
import com.zalsator.meltavan.data.models.legacy.EDUserAuth;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Asks the server to link the signed-in account to the admin with these credentials. The answer is
 * the account's new auth; refused admin credentials fail with InvalidAdminLoginException, other
 * error statuses with HttpException. Runs on the io scheduler.
 */
public final class CheckAdminRequest implements Function<ApiRepository, SingleSource<EDUserAuth>> {
    public final Context context;
    public final String username;
    public final String password;

    public CheckAdminRequest(Context context, String username, String password) {
        this.context = context;
        this.username = username;
        this.password = password;
    }

    @Override
    public SingleSource<EDUserAuth> apply(ApiRepository repository) {
        return Single.just(repository).map(api -> {
            String signinId = (String) AuthStore.getSecureValue(context, "signinId").blockingGet();
            Object response = api.authApi.linkAdmin(new EDLinkAdmin(signinId, username, password)).blockingGet();
            return (EDUserAuth) new ResponseMapper(1).apply(response);
        }).subscribeOn(Schedulers.io);
    }
}
