package app.auth;

import app.chat.MultiCallback;

import android.content.Context;
import android.content.SharedPreferences;

import com.bumptech.glide.c_2;
import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.models.legacy.EDChangePasswordResponse;
import com.zalsator.meltavan.ui.login.ApiShowErrorResponseException;

import app.diagnostics.SupportDiagnostics;

import app.maps.internal.ViewUtils;

import app.rx.CallbackObserver;

import app.rx.core.Source;

import functions.ActionCallback;

import app.api.ApiResponse;

import java.io.IOException;
import java.security.GeneralSecurityException;

import nd.SourceSingle;

import app.cache.CacheUtils;

/**
 * {@link #apply(Object)} checks a change-password response and saves the new password. {@link #subscribe(CallbackObserver)} reads the
 * value stored under the hashed form of {@link #key}, moves it to plain storage and removes the hashed entry.
 */
public final class PasswordUpdater implements Source, ActionCallback {
	
	public final Context context;
	public final String key;
	/**
	 * Controls where {@link #subscribe(CallbackObserver)} stores the value.
	 * <ul>
	 * <li>0= the default preferences
	 * <li>otherwise= the encrypted preferences (as an empty string)
	 */
	public final int mode;
	
	public PasswordUpdater(int mode, Context c, String requestKey) {
		this.mode = mode;
		context = c;
		key = requestKey;
	}
	
	/**
	 * Checks the change-password response and, when it reports success, saves {@link #key} as the password.
	 * 
	 * @param apiResponse
	 *            The API response holding an {@link EDChangePasswordResponse}
	 */
	@Override
	public Object apply(Object apiResponse) {
		ApiResponse response = (ApiResponse)apiResponse;
		// An unsuccessful HTTP status fails before the body is read.
		if (!response.raw.isSuccessful())
			throw new HttpException(response);

		EDChangePasswordResponse item = (EDChangePasswordResponse)response.body;
		// Checks run in order: missing body, bad password, listed errors. The password is saved
		// only when none of them apply.
		if (item == null)
			throw new RuntimeException("empty body");
		else if (item.hasBadPassword())
			throw new HttpException("Bad password");
		else if (item.hasErrors()) {
			throw new ApiShowErrorResponseException(item.getErrors());
		} else {
			// Here key holds the new password; the response only supplies the success value that
			// is returned.
			AuthStore.savePassword(context, key); 
			return item.success;
		}
	}
	
	/**
	 * Reads the value stored under the hashed form of {@link #key} and emits it. The hashed entry is removed afterwards, also when
	 * reading fails (an empty string is emitted then).
	 */
	@Override
	public void subscribe(CallbackObserver callback) throws IOException, GeneralSecurityException {
		Context c = context;
		String k = key;
		// Stays empty when reading fails, so the subscriber then gets an empty string rather than
		// an error.
		String val = "";
		switch (mode) {
			case 0: {
				try {
					// Blocks the calling thread until the stored value has been read.
					MultiCallback call = new MultiCallback(SecurePreferences.getInstance(), c, k, 24);
					val = (String)new SourceSingle(call, 1).blockingGet();
					SharedPreferences.Editor editor = ViewUtils.getPreferencesEditor(c);
					editor.putString(k, val);
					// The plain entry is written and the hashed entry removed in one editor, so
					// both changes are applied together.
					editor.remove(c_2.B(k));
					editor.apply();
				}
				catch (RuntimeException exc) {
					SupportDiagnostics.logThrowable(exc);
					SharedPreferences.Editor editor = ViewUtils.getPreferencesEditor(c);
					// The hashed entry is dropped even on failure, so later reads no longer take
					// the migration path and yield an empty string.
					SecurePreferences.removeSecure(editor, k);
					editor.apply();
				}
				
				// Emits after a failure as well; skipped only when the subscriber has disposed.
				if (!callback.isDisposed())
					callback.trySuccess(val);
			}
			break;
			default: {
				try {
					MultiCallback call = new MultiCallback(SecurePreferences.getInstance(), c, k, 24);
					val = (String)new SourceSingle(call, 1).blockingGet();
					SharedPreferences.Editor editor = CacheUtils.getEncryptedPreferences(c).edit();
					editor.putString(k, "");
					editor.apply();
					// The hashed entry lives in the default preferences, so a second editor is
					// needed to remove it.
					editor = ViewUtils.getPreferencesEditor(c);
					SecurePreferences.removeSecure(editor, k);
					editor.apply();
				}
				catch (RuntimeException exc) {
					SupportDiagnostics.logThrowable(exc);
					SharedPreferences.Editor editor = ViewUtils.getPreferencesEditor(c);
					SecurePreferences.removeSecure(editor, k);
					editor.apply();
				}
				
				if (!callback.isDisposed())
					callback.trySuccess(val);
			}
		}
	}
}
