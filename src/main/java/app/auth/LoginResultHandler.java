/*
 * Handles a login API response and stores the credentials the user entered. apply returns TRUE
 * only when the HTTP response succeeded and its non-null body has a valid auth token; every other
 * case returns FALSE. subscribe writes the username and a true notACustomer flag to the default
 * preferences, then passes the password to AuthStore.savePassword and completes the emitter. Any
 * RuntimeException is reported through onError unless the emitter is already disposed.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalsator.meltavan.data.models.AuthUserArgs;
import com.zalsator.meltavan.data.models.Login;
import com.zalsator.meltavan.data.models.legacy.EDUserAuth;

import app.settings.SettingsCallbackDispatcher;

import app.async.ResultCallback;

import functions.ActionCallback;

import app.api.ApiResponse;

import app.emitters.CancellableEmitter;
import app.completables.DeferredOperator;

import app.rx.Schedulers;

import app.prefs.DefaultPreferences;

/**
 * {@link #apply(Object)} builds a {@link Login} from the {@link AuthUserArgs} and the returned {@link EDUserAuth} and saves it.
 * {@link #subscribe(CancellableEmitter)} stores the entered username and password.
 */
public final class LoginResultHandler implements ResultCallback, ActionCallback {
	public final Context context;
	public final AuthUserArgs userArgs;
	
	public LoginResultHandler(Context c, AuthUserArgs loginArgs) {
		context = c;
		userArgs = loginArgs;
	}
	
	@Override
	public Object apply(Object result) {
		ApiResponse response = (ApiResponse)result;
		if(response.raw.isSuccessful()) {
			EDUserAuth body = (EDUserAuth)response.body;
			if(body != null) {
				if(body.hasValidAuthToken()) {
					Login login = new Login(userArgs, body);
					SettingsCallbackDispatcher call = new SettingsCallbackDispatcher(20, context, login);
					// await blocks the calling thread until the dispatcher built from the Login
					// has run on the io scheduler, so TRUE is returned only after that work ends.
					new DeferredOperator(call, 0).subscribeOn(Schedulers.io).await();
					return Boolean.TRUE;
				}
			}
		}
		return Boolean.FALSE;
	}
	
	@Override
	public void subscribe(CancellableEmitter emitter) {
		Context c = context;
		AuthUserArgs args = userArgs;
		try {
			// Nothing is written once the emitter is disposed.
			if(!emitter.isDisposed()) {
				SharedPreferences.Editor editor = DefaultPreferences.get(c).edit();
				editor.putBoolean("notACustomer", true);
				editor.putString("username", args.username);
				editor.apply();
				// savePassword catches and logs its own failures, so a password that can't be
				// stored still leads to completion.
				AuthStore.savePassword(c, args.password);
			}
			// Is Disposed
			if (!emitter.isDisposed()) {
				emitter.complete();
			}
		} catch (RuntimeException exc) {
			// Is Disposed
			if (!emitter.isDisposed()) {
				emitter.onError(exc);
			}
		}
	}
}
