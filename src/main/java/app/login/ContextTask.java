package app.login;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zalsator.meltavan.clients.matrix.data.LoginTokenParams;
import com.zalsator.meltavan.data.models.AuthUserArgs;
import com.zalsator.meltavan.data.models.legacy.EDUserAuth;
import com.zalsator.meltavan.data.models.legacy.RestUserAuth;
import com.zalsator.meltavan.ui.availability.AvailabilitiesViewModel;
import com.zalsator.meltavan.ui.availability.AvailabilityResultHandler;

import java.util.Map;
import java.util.concurrent.Callable;

import account.AccountViewModel;
import api.ApiRepository;
import app.api.ApiResponse;
import app.async.Call2;
import app.auth.AuthStore;
import app.auth.LoginResultHandler;
import app.diagnostics.SupportDiagnostics;
import app.functions.Consumer;
import app.prefs.DefaultPreferences;
import functions.ActionCallback;

/**
 * Steps of the sign-in, chat and support flows that need only a context; kind selects the step.
 * call: 7 dumps the app's log to a file, 11 reads the stored credentials, 12 builds the chat
 * server's token login. apply: 13 stores the loaded duty status (current recipients by subscriber)
 * in the activity's AvailabilitiesViewModel, 16 signs in again with the credentials, 17 and 20
 * store a returned user auth, 22 signs out on this device once the account is deleted. accept: 19
 * stores the chat sync filter id, 21 stores the user auth an admin link returned.
 */
public final class ContextTask implements Callable, ActionCallback, Consumer {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        switch (kind) {
            case 7:
                return SupportDiagnostics.logLogcat(context);
            case 12: {
                // The chat server takes the account's live dashboard token as its login token.
                SharedPreferences prefs = DefaultPreferences.get(context);
                return new LoginTokenParams((String) AuthStore.getSecureValue(context, "authToken").blockingGet(), prefs.getString("matrixUser", ""));
            }
            default: {
                // 11: the username is kept in the secure store, the password in the encrypted one.
                String username = (String) AuthStore.getSecureValue(context, "username").blockingGet();
                String password = (String) AuthStore.getEncryptedValue(context, "password").blockingGet();
                return new AuthUserArgs(username, password);
            }
        }
    }

    @Override
    public Object apply(Object value) throws Throwable {
        switch (kind) {
            case 13: {
                // The context is the host activity; its view model republishes the on-duty list.
                Map recipients = (Map) value;
                return new kd.c_2((app.functions.Action) () -> new AvailabilityResultHandler(
                        new ViewModelProvider((ViewModelStoreOwner) context).get(AvailabilitiesViewModel.class), 1).apply(recipients), 0);
            }
            case 16: {
                // Signs in with the stored credentials; true once the new login is saved.
                AuthUserArgs args = (AuthUserArgs) value;
                ApiRepository repository = new ApiRepository(context);
                return new od.c_2(repository.publicApi.authBySignin(new RestUserAuth(args.username, args.password)),
                        new LoginResultHandler(context, args), 1);
            }
            case 22: {
                boolean deleted = (Boolean) value;
                if (deleted) {
                    AccountViewModel.logout(context);
                }
                return value;
            }
            default: {
                // 17 and 20: the response of a token reset or an admin unlink carries a new auth.
                Object body = value instanceof ApiResponse ? ((ApiResponse) value).body : value;
                EDUserAuth auth = (EDUserAuth) body;
                if (auth == null) {
                    throw new RuntimeException("empty body");
                }
                if (!auth.hasValidAuthToken()) {
                    throw new RuntimeException("no valid auth token");
                }
                SharedPreferences.Editor editor = DefaultPreferences.get(context).edit();
                AuthStore.saveUserAuth(context, editor, auth);
                editor.apply();
                return Call2.just(Boolean.TRUE);
            }
        }
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 21: {
                SharedPreferences.Editor editor = DefaultPreferences.get(context).edit();
                AuthStore.saveUserAuth(context, editor, (EDUserAuth) value);
                editor.apply();
                break;
            }
            default:
                // 19: the uploaded filter's id, reused by later syncs.
                DefaultPreferences.get(context).edit().putString("matrixFilterId_2", (String) value).apply();
                break;
        }
    }
}
