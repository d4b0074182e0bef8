/*
 * Runs as a foreground service that takes alert payloads as start intents, decodes each one into
 * its model, queues it in pendingAlerts, vibrates, wakes the screen for most types and asks the
 * audio handler to play a ringtone. onStartCommand reads the type extra and hands off to a
 * per-type handler. A handler that queues an alert leads to START_STICKY. Close taps, unmatched
 * types and failures end in showFallbackNotification and START_NOT_STICKY. The static
 * customSoundPlaying flag is set when playback is requested, and it suppresses both vibration and
 * new ringtones for later alerts. The static create...Intent factories build the intents whose
 * extras onStartCommand expects.
 */
package com.zalsator.meltavan.services.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.d0_2;
import androidx.core.app.i1_2;

import app.alerts.VolumeOverride;
import callbacks.ErrorSnackbarConsumer;
import app.channels.NotificationChannels;

import com.bumptech.glide.c_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.AvailabilityAlert;
import com.zalsator.meltavan.data.models.CadAlertMinimal;
import com.zalsator.meltavan.data.models.PreAlert;
import com.zalsator.meltavan.data.models.PriorityMessage;

import app.completables.DeferredOperator;
import app.diagnostics.SupportDiagnostics;
import app.disposables.DisposableHelper;
import errors.ExceptionUtils;
import servicecompat.ServiceCompatHelper;

import io.sentry.c4_2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media.NotificationSoundPlayer;

import app.notification.AlertAction;
import app.notification.AudioFocusHandler;
import app.notification.PushNotificationTask;
import app.notification.ServiceShutdownTask;

import app.callbacks.ActionCallbacks;

import app.async.Call2;
import consumer.ConsumerObserver;

import org.me.edispatchesapp.R;

import app.prefs.DefaultPreferences;

import retry.Backoff;

import app.rx.Schedulers;

import app.helpers.AppUtils;

public class CustomNotificationService extends Service {

	/**
	 * Waveform timings in milliseconds: no initial delay, then three 500 ms pulses separated by
	 * 100 ms pauses, 1700 ms in all. onStartCommand plays it once by passing repeat index -1.
	 */
	public static final long[] vibratePattern = new long[]{0, 500, 100, 500, 100, 500};
	/**
	 * Shared by every instance and set when playRingtone or playOrganizationRingtone posts a sound
	 * to the handler. onStartCommand reads it once per intent, so while it is set new alerts
	 * neither vibrate nor start another ringtone.
	 */
	public static final AtomicBoolean customSoundPlaying = new AtomicBoolean(false);

	/**
	 * Receives AlertAction and PushNotificationTask entries from the handlers in arrival order. A
	 * concurrent queue can be read from other threads without extra locking.
	 */
	public final ConcurrentLinkedQueue pendingAlerts = new ConcurrentLinkedQueue<>();
	/**
	 * Built on the main looper in onCreate. The play methods post ringtone requests to it as
	 * Messages instead of playing the sound themselves.
	 */
	public AudioFocusHandler handler;
	/**
	 * Callbacks of the most recent shutdown task started by showFallbackNotification; onDestroy
	 * disposes them if they are still active.
	 */
	public ActionCallbacks subscription;
	public PowerManager.WakeLock wakeLock;

	@Override
	public final void onCreate() {
		super.onCreate();
		startForegroundNotification();
		handler = new AudioFocusHandler(this, this.getApplicationContext(), Looper.getMainLooper());
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final void onDestroy() {
		if (null != subscription && !subscription.isDisposed()) {
			DisposableHelper.dispose(subscription);
		}
		// Checking isHeld skips release once the 7 minute timeout has already let the lock go,
		// since releasing an unheld wake lock throws.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		super.onDestroy();
	}

	/**
	 * Returns START_STICKY only when an alert was decoded and queued. Every other path falls
	 * through to showFallbackNotification and START_NOT_STICKY: a null intent, missing extras, the
	 * close action, an unmatched type, a parse failure or any RuntimeException.
	 */
	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getExtras() != null) {
			try {
				Bundle intentExtras = intent.getExtras();
				// A start intent can ask to re-post the foreground notification; the key must be
				// present and its value true.
				if (intentExtras != null && intentExtras.containsKey("isStartForeground")) {
					if (intentExtras.getBoolean("isStartForeground", false)) {
						startForegroundNotification();
					}
				}

				String notificationType = intent.getExtras().getString("type");

				if (!c_2.u(notificationType)) {
					// Read once so that vibration and the chosen handler see the same value, even
					// though the handler's play call sets the flag.
					boolean customSoundPlaying = CustomNotificationService.customSoundPlaying.get();

					// Vibration runs before the switch, so it fires for every type that gets this
					// far, including close and unmatched ones, unless a custom sound is already
					// playing.
					boolean doVibrate = !customSoundPlaying && shouldVibrate(this);
					if (doVibrate) {
						Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						if (v != null) {
							VibrationEffect vibe = VibrationEffect.createWaveform(vibratePattern, -1);
							v.vibrate(vibe);

						}
					}

					// Each case matches a type string written by one of the create...Intent
					// factories below. audioAlert is handled inline, and the other cases delegate
					// to handle methods that return true once the alert is queued.
					switch (notificationType) {
						case "close":
							FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
							if (firebaseAnalytics != null) {
								firebaseAnalytics.a("push_custom_close", null);
							}
							break;
						case "audioAlert": {

							Bundle extras = intent.getExtras();
							if (extras != null) {
								String objectJson = extras.getString("object");
								try {
									// A payload that fails to parse raises IOException; it is
									// logged and the code takes the fallback path without queuing
									// anything.
									AudioAlert audioAlert = new AudioAlert(objectJson);
									AlertAction alertAction = new AlertAction(audioAlert, 0);
									pendingAlerts.add(alertAction);
									acquireScreenWakeLock();

									if (!customSoundPlaying) {
										playOrganizationRingtone(audioAlert.organization);
									}
									return START_STICKY;
								} catch (IOException e) {
									SupportDiagnostics.logThrowable(e);
								}
							}
							break;
						}
						case "preAlert": {

							if (handlePreAlert(intent, customSoundPlaying)) {
								return START_STICKY;
							}
							break;
						}
						case "pText": {

							if (handlePriorityText(intent, customSoundPlaying)) {
								return START_STICKY;
							}
							break;
						}
						case "cadAlert": {

							if (handleCadAlert(intent, customSoundPlaying)) {
								return START_STICKY;
							}
							break;
						}
						case "availability": {

							if (handleAvailabilityAlert(intent, customSoundPlaying)) {
								return START_STICKY;
							}
							break;
						}
						case "pBlast": {

							if (handlePriorityBlast(intent, customSoundPlaying)) {
								return START_STICKY;
							}
							break;
						}
						default:
							break;
					}
				}
			} catch (RuntimeException e) {
				SupportDiagnostics.logThrowable(e);
			}
		}

		showFallbackNotification();

		return START_NOT_STICKY;
	}

	/**
	 * Queues the availability alert and plays the alert's own ringtone. When c_2.u holds for that
	 * value, it plays the availability_request preference instead (default raw/dingdong). Unlike
	 * the other handlers it does not acquire the screen wake lock. Returns false when extras are
	 * absent or parsing throws IOException.
	 */
	public final boolean handleAvailabilityAlert(Intent intent, boolean customSoundPlaying) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			String objectJson = extras.getString("object");
			try {
				AvailabilityAlert alert = new AvailabilityAlert(objectJson);
				AlertAction alertAction = new AlertAction(alert, 1);
				pendingAlerts.add(alertAction);

				if (!customSoundPlaying) {
					if (c_2.u(alert.ringtone)) {
						String ringtone = DefaultPreferences.get(this).getString("ringtone__availability_request__", "raw/dingdong");
						playRingtone(ringtone);
					} else {
						playRingtone(alert.ringtone);
					}
				}

				return true;
			} catch (IOException e) {
				SupportDiagnostics.logThrowable(e);
			}
		}
		return false;
	}

	/**
	 * Queues a PushNotificationTask holding the parsed CAD alert and the title extra (an empty
	 * string if absent), wakes the screen and plays the organization ringtone. It returns false
	 * when extras are missing or the JSON fails to parse.
	 */
	public final boolean handleCadAlert(Intent intent, boolean customSoundPlaying) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			String objectJson = extras.getString("object");
			try {
				CadAlertMinimal cadAlert = new CadAlertMinimal(objectJson);
				String title = extras.getString("title", "");
				PushNotificationTask pushNotificationTask = new PushNotificationTask(cadAlert, title, 2);
				pendingAlerts.add(pushNotificationTask);
				acquireScreenWakeLock();

				if (!customSoundPlaying) {
					playOrganizationRingtone(cadAlert.organization);

				}
				return true;
			} catch (IOException e) {
				SupportDiagnostics.logThrowable(e);
			}
		}
		return false;
	}

	/**
	 * Queues a pre-alert only when its url passes the c_2.u check. Otherwise it returns false
	 * without logging, and onStartCommand falls back as it does for a parse failure.
	 */
	public final boolean handlePreAlert(Intent intent, boolean customSoundPlaying) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			String objectJson = extras.getString("object");
			try {
				PreAlert preAlert = new PreAlert(objectJson);
				if (!(c_2.u(preAlert.url))) {
					AlertAction alertAction = new AlertAction(preAlert, 2);
					pendingAlerts.add(alertAction);
					acquireScreenWakeLock();

					if (!customSoundPlaying) {
						playOrganizationRingtone(preAlert.org);
					}
					return true;
				}
			} catch (IOException e) {
				SupportDiagnostics.logThrowable(e);
			}
		}
		return false;
	}

	/**
	 * Follows the same steps as handlePriorityBlast and differs only in the int passed to
	 * PushNotificationTask (1 here, 0 there). Both play the messageRingtone preference, default
	 * raw/get_done, through playRingtone.
	 */
	public final boolean handlePriorityText(Intent intent, boolean customSoundPlaying) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			String objectJson = extras.getString("object");
			try {
				PriorityMessage priorityMessage = new PriorityMessage(objectJson);
				String title = extras.getString("title", "");
				PushNotificationTask pushNotificationTask = new PushNotificationTask(priorityMessage, title, 1);
				pendingAlerts.add(pushNotificationTask);
				acquireScreenWakeLock();

				if (!customSoundPlaying) {
					String ringtone = DefaultPreferences.get(this).getString("messageRingtone", "raw/get_done");
					playRingtone(ringtone);
				}
				return true;
			} catch (IOException e) {
				SupportDiagnostics.logThrowable(e);
			}
		}
		return false;
	}

	public final boolean handlePriorityBlast(Intent intent, boolean customSoundPlaying) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			String objectJson = extras.getString("object");
			try {
				PriorityMessage priorityMessage = new PriorityMessage(objectJson);
				String title = extras.getString("title", "");
				PushNotificationTask pushNotificationTask = new PushNotificationTask(priorityMessage, title, 0);
				pendingAlerts.add(pushNotificationTask);
				acquireScreenWakeLock();

				if (!customSoundPlaying) {
					String ringtone = DefaultPreferences.get(this).getString("messageRingtone", "raw/get_done");
					playRingtone(ringtone);
				}
				return true;
			} catch (IOException e) {
				SupportDiagnostics.logThrowable(e);
			}
		}
		return false;
	}

	/**
	 * Only the first call per instance creates and acquires the lock; later calls find the field
	 * set and return. FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on. The 7 minute
	 * timeout (420000 ms) lets the lock go even if onDestroy never runs.
	 */
	public final void acquireScreenWakeLock() {
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			if (powerManager != null) {
				wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
						"meltaVan:CustomNotificationService:screenWakelock");
				wakeLock.acquire(TimeUnit.MINUTES.toMillis(7));
			}
		}
	}

	/**
	 * Compares the ringtone name exactly as given, with no folder prefix stripped, so only silent
	 * or silent.mp3 in any letter case counts as silent. If sound is not allowed or the name is
	 * silent, the method calls showFallbackNotification. Example: raw/get_done goes to the handler
	 * as the message object with arg2 11.
	 */
	public final void playRingtone(String ringtone) {
		if (isCustomRingtoneAllowed(this)) {
			boolean isSilent = "silent".equalsIgnoreCase(ringtone) || "silent.mp3".equalsIgnoreCase(ringtone);
			if (isSilent) {
				SupportDiagnostics.logVerbose("[notification sound] Custom ringtone disabled filename is silent");
			}

			if (!isSilent) {
				customSoundPlaying.set(true);
				Message message = handler.obtainMessage();
				message.arg1 = 23;
				message.arg2 = 11;
				message.obj = ringtone;
				handler.sendMessage(message);

				return;
			}
		}

		showFallbackNotification();
	}

	/**
	 * Takes the organization's ringtone from AppUtils, or the default preference (raw/classic)
	 * when c_2.u holds for it. Only the part after the last separator is used for the silent
	 * check. Example: raw/classic becomes classic and plays, while raw/silent.mp3 becomes
	 * silent.mp3 and leads to showFallbackNotification. The message carries the organization name,
	 * not the resolved file, with arg2 12 where playRingtone uses 11.
	 */
	public final void playOrganizationRingtone(String org) {
		if (isCustomRingtoneAllowed(this)) {
			String ringtone = DefaultPreferences.get(this).getString("ringtone__default__", "raw/classic");
			String orgRingtone = AppUtils.getRingtone(this, org);
			if (!c_2.u(orgRingtone)) {
				ringtone = orgRingtone;
			}

			if (!c_2.u(ringtone)) {
				int lastIndexOfSlash = ringtone.lastIndexOf(File.separator);
				// A name with no separator, or with one only at index 0, is left unchanged.
				if (lastIndexOfSlash > 0) {
					ringtone = ringtone.substring(lastIndexOfSlash + 1);
				}
			}


			boolean isSilent = "silent".equalsIgnoreCase(ringtone) || "silent.mp3".equalsIgnoreCase(ringtone);
			if (isSilent) {
				SupportDiagnostics.logVerbose("[notification sound] Custom ringtone disabled filename is silent");
			}

			if (!isSilent) {
				customSoundPlaying.set(true);
				Message message = handler.obtainMessage();
				message.arg1 = 23;
				message.arg2 = 12;
				message.obj = org;
				handler.sendMessage(message);
				return;
			}
		}
		showFallbackNotification();
	}

	/**
	 * Returns true unless a check blocks sound; if no AudioManager is available, no check runs. In
	 * pager mode only the saved ringtoneVolume counts, and it must exceed the stream minimum: the
	 * default of 0 against a minimum of 0 blocks sound. Outside pager mode, sound needs
	 * notifications allowed, a stream volume above 0 and an unmuted stream.
	 */
	public static boolean isCustomRingtoneAllowed(CustomNotificationService appContext) {
		boolean doRingtone = true;

		boolean volumeOverrideEnabled = VolumeOverride.isPagerModeEnabled(appContext);
		AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

		if (audioManager != null) {
			if (volumeOverrideEnabled) {
				SharedPreferences prefs = DefaultPreferences.get(appContext);
				int ringtoneVolume = prefs.getInt("ringtoneVolume", 0);

				int minStreamVolume = ServiceCompatHelper.getMinStreamVolume(audioManager, NotificationSoundPlayer.getVolumeStream(VolumeOverride.isPagerModeEnabled(appContext)));
				SupportDiagnostics.logVerbose("[notification sound] KEY_RINGTONE_OVERRIDE_VOLUME ringtoneVolume: " + ringtoneVolume);
				if (ringtoneVolume <= minStreamVolume) {
					SupportDiagnostics.logVerbose("[notification sound] Custom ringtone volume override notification volume minRingtoneVolume");
					doRingtone = false;
				} else {
					SupportDiagnostics.logVerbose("[notification sound] Custom ringtone volume override notification not minRingtoneVolume");
				}
			} else if (!VolumeOverride.isNotificationsAllowed(appContext)) {
				SupportDiagnostics.logVerbose("[notification sound] Custom ringtone disabled because of notification settings");
				doRingtone = false;
			} else {
				int streamVolume = audioManager.getStreamVolume(NotificationSoundPlayer.getVolumeStream(VolumeOverride.isPagerModeEnabled(appContext)));
				if (streamVolume <= 0) {
					SupportDiagnostics.logVerbose("[notification sound] Custom ringtone disabled because current volume is 0");
					doRingtone = false;
				} else {
					boolean streamMuted;
					streamMuted = audioManager.isStreamMute(NotificationSoundPlayer.getVolumeStream(VolumeOverride.isPagerModeEnabled(appContext)));
					if (streamMuted) {
						SupportDiagnostics.logVerbose("[notification sound] Custom ringtone disabled because notification audio channel is muted");
						doRingtone = false;
					}
				}
			}
		}
		return doRingtone;
	}

	/**
	 * With vibrateOnAlert on (the default), the device vibrates unless the ringer is silent; in
	 * silent mode only pager mode allows it. With the preference off, it vibrates only in
	 * RINGER_MODE_VIBRATE. A missing vibrator or AudioManager gives false. A RuntimeException is
	 * logged and passed to c4_2.a, and the value reached so far is returned.
	 */
	public static boolean shouldVibrate(CustomNotificationService appContext) {
		boolean doVibrate = false;
		try {
			Vibrator v = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);

			boolean hasVibrator = (v != null && v.hasVibrator());
			boolean isVibrationEnabledByPreference = DefaultPreferences.get(appContext).getBoolean("vibrateOnAlert", true);
			boolean volumeOverrideEnabled = VolumeOverride.isPagerModeEnabled(appContext);

			SupportDiagnostics.logInfo("[vibrate] isVolumeOverride: " + volumeOverrideEnabled);
			SupportDiagnostics.logInfo("[vibrate] preference isVibrationEnabled: " + isVibrationEnabledByPreference);
			SupportDiagnostics.logInfo("[vibrate] hasVibrator : " + hasVibrator);

			if (!hasVibrator) {
				doVibrate = false;
				SupportDiagnostics.logInfo("[vibrate] Not vibrating, no vibrator on device");
			} else {
				AudioManager mgr = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
				if (mgr != null) {
					final int ringerMode = mgr.getRingerMode();
					if (isVibrationEnabledByPreference) {
						if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
							if (volumeOverrideEnabled) {
								doVibrate = true;
								SupportDiagnostics.logInfo("[vibrate] vibrating, RINGER_MODE_SILENT, but volume override");
							} else {
								doVibrate = false;
								SupportDiagnostics.logInfo("[vibrate] Not vibrating, RINGER_MODE_SILENT");
							}
						} else {
							SupportDiagnostics.logInfo("[vibrate] vibrating, not RINGER_MODE_SILENT");
							doVibrate = true;
						}
					} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
						doVibrate = true;
						SupportDiagnostics.logInfo("[vibrate] vibrating, preference disabled, but vibrating anyways because sound is set to vibrate");

					} else {
						doVibrate = false;
						SupportDiagnostics.logInfo("[vibrate] Not vibrating, preference disabled");
					}
				}
			}
		} catch (RuntimeException e) {
			SupportDiagnostics.logThrowable(e);
			c4_2.a(e);
		}

		SupportDiagnostics.logInfo("[vibrate] doVibrate: " + doVibrate);
		return doVibrate;
	}

	/**
	 * Starts a ServiceShutdownTask on the io scheduler. Its ActionCallbacks take a Backoff of 5
	 * and report errors to ErrorSnackbarConsumer. The callbacks are then kept in subscription so
	 * onDestroy can dispose them; each call replaces the earlier value.
	 */
	public final void showFallbackNotification() {
		// Runs the shutdown task on a background scheduler
		ServiceShutdownTask shutdownTask = new ServiceShutdownTask(this);
		Call2 shutdownOnIo = new DeferredOperator(shutdownTask, 0).subscribeOn(Schedulers.io);
		ServiceShutdownTask logSuccess = new ServiceShutdownTask(this);
		Backoff backoff = new Backoff(5);
		ActionCallbacks callbacks = new ActionCallbacks(0, backoff, ErrorSnackbarConsumer.INSTANCE);
		try {
			shutdownOnIo.subscribeActual(new ConsumerObserver(callbacks, logSuccess, 0));
		} catch (NullPointerException e) {
			throw e;
		} catch (Throwable e) {
			throw ExceptionUtils.wrapAsNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
		}
		subscription = callbacks;
	}

	/**
	 * Registers the custom-sound channel, then builds a notification whose stop action sends this
	 * service an intent of type close, and promotes the service to the foreground. Request code
	 * 1913 with FLAG_CANCEL_CURRENT means each call cancels the earlier stop PendingIntent and
	 * issues a new one.
	 */
	public final void startForegroundNotification() {

		AudioAttributes audioAttributes = NotificationChannels.AUDIO_ATTRIBUTES;
		NotificationChannel channel = NotificationChannels.createChannel("meltavan_notification_custom_sound", getString(R.string.push_channel_name),
				getString(R.string.push_channel_summary));

		i1_2 notificationManagerCompat = new i1_2(this);
		notificationManagerCompat.a(channel);

		d0_2 builder = new d0_2(this, "meltavan_notification_custom_sound");
		builder.A.icon = R.drawable.ic_stat_notify;
		builder.d(16, true);
		builder.r = "service";

		builder.k = false;
		String stopAction = getString(R.string.action_stop);
		Intent closeIntent = new Intent(this, CustomNotificationService.class);
		closeIntent.putExtra("type", "close");
		PendingIntent stopPendingIntent = PendingIntent.getService(this, 1913, closeIntent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
		builder.a(R.drawable.ic_close_alert, stopAction, stopPendingIntent);
		builder.f = d0_2.c(getText(R.string.push_foreground_summary));
		Notification notification = builder.b();
		ServiceCompatHelper.startForegroundCompat(this, 13, notification, 2, null);

	}

	/**
	 * Each factory writes the type string its onStartCommand case matches and the model's JSON
	 * under object. cadAlert and pText also carry title, which the handlers read with an empty
	 * default. Renaming a type string here needs the same change in the switch.
	 */
	public static Intent createAudioAlertIntent(PushNotificationService pushNotificationService, AudioAlert audioAlert) {
		Intent audioAlertIntent = new Intent(pushNotificationService, CustomNotificationService.class);
		audioAlertIntent.putExtra("type", "audioAlert");
		audioAlertIntent.putExtra("object", audioAlert.toJson());
		audioAlertIntent.putExtra("fromPush", true);
		return audioAlertIntent;
	}

	public static Intent createAvailabilityAlertIntent(PushNotificationService pushNotificationService, AvailabilityAlert availabilityAlert) {
		Intent availabilityAlertIntent = new Intent(pushNotificationService, CustomNotificationService.class);
		availabilityAlertIntent.putExtra("type", "availability");
		availabilityAlertIntent.putExtra("object", availabilityAlert.toJson());
		return availabilityAlertIntent;
	}

	public static Intent createCadAlertIntent(PushNotificationService pushNotificationService, CadAlertMinimal cadAlertMinimal, String title) {
		Intent cadAlertIntent = new Intent(pushNotificationService, CustomNotificationService.class);
		cadAlertIntent.putExtra("type", "cadAlert");
		cadAlertIntent.putExtra("object", cadAlertMinimal.toJson());
		cadAlertIntent.putExtra("title", title);
		return cadAlertIntent;
	}

	public static Intent createPreAlertIntent(PushNotificationService pushNotificationService, PreAlert preAlert) {
		Intent preAlertIntent = new Intent(pushNotificationService, CustomNotificationService.class);
		preAlertIntent.putExtra("type", "preAlert");
		preAlertIntent.putExtra("object", preAlert.toJson());
		return preAlertIntent;
	}

	public static Intent createPriorityBlastIntent(PushNotificationService pushNotificationService, PriorityMessage priorityMessage) {
		Intent priorityBlastIntent = new Intent(pushNotificationService, CustomNotificationService.class);
		priorityBlastIntent.putExtra("type", "pBlast");
		priorityBlastIntent.putExtra("object", priorityMessage.toJson());
		return priorityBlastIntent;
	}

	public static Intent createPriorityTextIntent(PushNotificationService pushNotificationService, PriorityMessage priorityMessage, String title) {
		Intent priorityTextIntent = new Intent(pushNotificationService, CustomNotificationService.class);
		priorityTextIntent.putExtra("type", "pText");
		priorityTextIntent.putExtra("object", priorityMessage.toJson());
		priorityTextIntent.putExtra("title", title);
		return priorityTextIntent;
	}
}
