// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the app service a push (or a new token) is handed to.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
	public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
	public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

	public void onMessageReceived(RemoteMessage message) {
	}

	public void onNewToken(String token) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Handles the intents the push service starts this service with: a message event carries the
	 * message in its extras, a new-token event the token under "token". The service stops once
	 * the intent is handled.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null)
			handleIntent(intent);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	public final void handleIntent(Intent intent) {
		if (ACTION_NEW_TOKEN.equals(intent.getAction()))
			onNewToken(intent.getStringExtra("token"));
		else if (ACTION_MESSAGING_EVENT.equals(intent.getAction()) || "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction()))
			onMessageReceived(new RemoteMessage(intent.getExtras() != null ? intent.getExtras() : new android.os.Bundle()));
	}

	/**
	 * Delivers a push to the app as the push service would: finds the service this package
	 * registers for MESSAGING_EVENT, creates it on the app's context, and hands it the message on
	 * a worker thread, as the push service does, waiting until it is handled (an error it throws
	 * comes back to the caller). The service is returned still alive, so its background work can
	 * finish; the caller destroys it.
	 */
	public static FirebaseMessagingService deliver(Context context, RemoteMessage message) throws ReflectiveOperationException, InterruptedException {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		Intent query = new Intent(ACTION_MESSAGING_EVENT).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveService(query, 0);
		if (info == null || info.serviceInfo == null)
			throw new ClassNotFoundException("No service for " + ACTION_MESSAGING_EVENT + " in " + app.getPackageName());
		String name = info.serviceInfo.name.startsWith(".") ? app.getPackageName() + info.serviceInfo.name : info.serviceInfo.name;
		FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(name, true, app.getClassLoader()).getDeclaredConstructor().newInstance();
		service.attachBaseContext(app);
		service.onCreate();
		RuntimeException[] failure = new RuntimeException[1];
		Thread worker = new Thread(() -> {
			try {
				service.onMessageReceived(message);
			} catch (RuntimeException e) {
				failure[0] = e;
			}
		}, "push-message");
		worker.start();
		worker.join();
		if (failure[0] != null)
			throw failure[0];
		return service;
	}
}
