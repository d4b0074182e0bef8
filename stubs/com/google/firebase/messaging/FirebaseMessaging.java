// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the push service's token for this app, made and kept here instead of by the push servers.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import app.meltavan.net.MultiStepCallback;

import appcore.AppContainer;

import fcm.StoredToken;

import java.security.SecureRandom;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import tokens.TokenStore;

public final class FirebaseMessaging {
	private static FirebaseMessaging instance;
	private static TokenStore store;

	/** The Firebase app, its context, the executor token requests run on, and the app facts. */
	public final AppContainer a;
	public final Context b;
	public final Executor f;
	public final Metadata h;

	public FirebaseMessaging(AppContainer app, Context context) {
		this.a = app;
		this.b = context;
		this.f = Executors.newSingleThreadExecutor();
		this.h = new Metadata(context);
	}

	public static synchronized FirebaseMessaging getInstance() {
		if (instance == null) {
			AppContainer app = AppContainer.getInstance();
			instance = new FirebaseMessaging(app, app.getApplicationContext());
		}
		return instance;
	}

	public static FirebaseMessaging c() {
		return getInstance();
	}

	/** The store the tokens are kept in, one per process. */
	public static synchronized TokenStore d(Context context) {
		if (store == null)
			store = new TokenStore(context);
		return store;
	}

	/** Tokens of the default app are stored without a subtype; any other app's under its name. */
	public String e() {
		a.checkAlive();
		return "[DEFAULT]".equals(a.name) ? "" : a.name;
	}

	/** The stored token for this app, or null when none was made yet (or it was deleted). */
	public StoredToken f() {
		SharedPreferences preferences = (SharedPreferences) d(b).preferences;
		return StoredToken.parse(preferences.getString(TokenStore.createKey(e(), senderId()), null));
	}

	/**
	 * Returns the stored token, or makes a new one when there is none. A new token is saved and
	 * announced to the app through the messaging step that the real push service's reply goes to.
	 */
	public String blockingGetToken() {
		StoredToken stored = f();
		if (stored != null)
			return stored.token;
		byte[] bytes = new byte[24];
		new SecureRandom().nextBytes(bytes);
		StringBuilder token = new StringBuilder();
		for (byte value : bytes)
			token.append(String.format("%02x", value & 0xff));
		new MultiStepCallback(0, this, stored, senderId()).then(token.toString());
		return token.toString();
	}

	/** Forgets the stored token; the next request makes a new one. */
	public void blockingDeleteToken() {
		TokenStore tokenStore = d(b);
		synchronized (tokenStore) {
			((SharedPreferences) tokenStore.preferences).edit().remove(TokenStore.createKey(e(), senderId())).commit();
		}
	}

	/** Tokens are scoped to the app's package, standing for the project's sender id. */
	private String senderId() {
		return b.getPackageName();
	}
}
