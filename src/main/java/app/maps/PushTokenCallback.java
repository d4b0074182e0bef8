package app.maps;

import com.bumptech.glide.c_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalsator.meltavan.FcmTooManyRegistrationsException;

import app.messaging.MessagingRunnable;

import app.settings.SignalFlagRunnable;

import app.helpers.AppUtils;

import app.async.Call2;
import app.callbacks.ResultCallback2;

import java.io.IOException;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

/**
 * A {@link Call2} based on its corresponding task that yields the FCM push notification token.
 */
public final class PushTokenCallback extends Call2 implements OnCompleteListener, OnFailureListener {
	
	// Concurrency
	public final Object lock = new Object();
	public ResultCallback2 callback;
	public SignalFlagRunnable readyState;
	
	@Override
	public final void subscribeActual(ResultCallback2 callback) {
		readyState = new SignalFlagRunnable(2);
		readyState.done = false;
		
		synchronized (lock) {
			this.callback = callback;
			// Runs under the same lock as onComplete and onFailure, so those see the callback only
			// together with its ready state.
			callback.a(readyState);
		}
		
		if (!readyState.done) {
			FirebaseMessaging messaging = FirebaseMessaging.c();
			TaskCompletionSource source = new TaskCompletionSource();
			// The token request runs on the messaging executor; the listeners are attached to the
			// task afterwards.
			messaging.f.execute(new MessagingRunnable(messaging, source, 0));
			Task task = source.getTask();
			task.addOnCompleteListener(this);
			task.addOnFailureListener(TaskExecutors.MAIN_THREAD, this);
		}
	}
	
	/*
	 * ! -- FCM Token listeners -- !
	 */
	
	/**
	 * Notify subscribers when the task completes. A missing, unusable or failed result is reported as an error.
	 */
	@Override
	public final void onComplete(Task result) {
		synchronized (lock) {
			// Results that arrive after disposal, or before a subscriber is set, are dropped.
			if (callback != null && !readyState.done) {
				if (result.isSuccessful()) {
					if (result.getResult() != null) {
						String token = (String)result.getResult();
						// A non-null token that is not usable is still reported as an error, never
						// as a success.
						if (AppUtils.isUsableValue(token))
							callback.onSuccess(token);
						else
							callback.onError(new RuntimeException("Invalid token returned from FCM InstanceIdResult"));
					}
					else
						callback.onError(new RuntimeException("No Task result from FCM InstanceIdResult"));
				}
				else {
					// A failure that carries an exception is reported by onFailure.
					if (result.getException() == null)
						callback.onError(new RuntimeException("Unknown Task Exception"));
				}
			}
		}
	}
	
	/**
	 * Notify subscribers on any exception. An {@link IOException} reporting too many registrations is wrapped in a
	 * {@link FcmTooManyRegistrationsException}.
	 */
	@Override
	public final void onFailure(Exception exception) {
		synchronized (lock) {
			if (readyState.done || callback == null)
				return;
			else {
				// Only an IOException whose message contains TOO_MANY_REGISTRATIONS is wrapped;
				// every other exception is passed on unchanged.
				boolean redirect = false;
				if (exception instanceof IOException) {
					String message = ((IOException)exception).getMessage();
					if (!c_2.u(message))
						redirect = message.contains("TOO_MANY_REGISTRATIONS");
				}
				
				if (redirect)
					callback.onError(new FcmTooManyRegistrationsException(exception));
				else
					callback.onError(exception);
			}
		}
	}
}
