/*
 * Builds the pending intents that notification actions fire back into this receiver, and turns
 * each received broadcast into queued background work. Three factories share the response action
 * and carry a status id plus one of an audio filename, a CAD id or an event link id. A fourth
 * factory uses the availability action and carries recipient, availability and notification ids.
 * On receipt, the matching fields are unpacked and handed to ResponseWorker or AvailabilityWorker.
 */
package com.zalsator.meltavan.services.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bumptech.glide.c_2;
import com.google.common.util.concurrent.v_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.work.Data;

import java.util.LinkedHashMap;
import java.util.Map;

import app.diagnostics.SupportDiagnostics;

public class JobBroadcastReceiver extends BroadcastReceiver {
	private static final String ACTION_SET_RESPONSE = "com.zalsator.meltavan.services.push.job.SET_RESPONSE";
	private static final String ACTION_SET_AVAILABILITY = "com.zalsator.meltavan.services.push.job.SET_AVAILABILITY";

	/**
	 * The request code is statusId plus the filename's hash, and the data URI is
	 * "audio:<name>/<statusId>". PendingIntent matching compares data but not extras, so the URI
	 * keeps intents distinct even when request codes collide. FLAG_UPDATE_CURRENT overwrites the
	 * extras of a matching existing intent.
	 */
	public static PendingIntent createAudioResponseIntent(int statusId, Context context, String audioFileName) {
		Intent intent = new Intent(context, JobBroadcastReceiver.class);
		intent.setAction(ACTION_SET_RESPONSE);
		intent.putExtra("ResponseWorker.statusId", statusId);
		intent.putExtra("ResponseWorker.audioFilename", audioFileName);
		intent.setData(Uri.fromParts("audio", audioFileName + "/" + statusId, null));
		return PendingIntent.getBroadcast(context, statusId + audioFileName.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Example: cadId 12 with statusId 3 gives request code 15 and URI "cad:12/3". cadId 13 with
	 * statusId 2 also gives code 15, but its URI "cad:13/2" keeps it a separate pending intent.
	 */
	public static PendingIntent createCadResponseIntent(int cadId, Context context, int statusId) {
		Intent intent = new Intent(context, JobBroadcastReceiver.class);
		intent.setAction(ACTION_SET_RESPONSE);
		intent.putExtra("ResponseWorker.statusId", statusId);
		intent.putExtra("ResponseWorker.cadId", cadId);
		intent.setData(Uri.fromParts("cad", cadId + "/" + statusId, null));
		return PendingIntent.getBroadcast(context, statusId + cadId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * notificationId goes into the data URI but not into the request code, so it still separates
	 * otherwise equal intents.
	 */
	public static PendingIntent createAvailabilityIntent(Context context, int recipientId, int availabilityId, int notificationId) {
		Intent intent = new Intent(context, JobBroadcastReceiver.class);
		intent.setAction(ACTION_SET_AVAILABILITY);
		intent.putExtra("com.zalsator.meltavan.services.recipientId", recipientId);
		intent.putExtra("com.zalsator.meltavan.services.location.availabilityId", availabilityId);
		intent.putExtra("com.zalsator.meltavan.services.notificationId", notificationId);
		intent.setData(Uri.fromParts("availability", recipientId + "/" + availabilityId + "/" + notificationId, null));
		return PendingIntent.getBroadcast(context, recipientId + availabilityId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * The long sum is narrowed to int only for the request code; the full id stays in the extra
	 * and the URI.
	 */
	public static PendingIntent createEventLinkResponseIntent(Context context, long eventLinkId, int statusId) {
		Intent intent = new Intent(context, JobBroadcastReceiver.class);
		intent.setAction(ACTION_SET_RESPONSE);
		intent.putExtra("ResponseWorker.statusId", statusId);
		intent.putExtra("ResponseWorker.eventLinkId", eventLinkId);
		intent.setData(Uri.fromParts("eventlink", eventLinkId + "/" + statusId, null));
		return PendingIntent.getBroadcast(context, (int) (statusId + eventLinkId), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			// Both branches also need non-null extras; an extra that is absent reads as the
			// default 0 or null below.
			if (ACTION_SET_RESPONSE.equals(intent.getAction()) && intent.getExtras() != null) {
				SupportDiagnostics.logVerbose("ResponseWorker requested");
				FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
				if (firebaseAnalytics != null) {
					firebaseAnalytics.a("push_respond", null);
				}

				long eventLinkId = intent.getLongExtra("ResponseWorker.eventLinkId", 0);
				String audioFileName = intent.getStringExtra("ResponseWorker.audioFilename");
				int cadId = intent.getIntExtra("ResponseWorker.cadId", 0);
				int statusId = intent.getIntExtra("ResponseWorker.statusId", 0);
				// The branches are tried in order: audio, then CAD, then event link. The first
				// that matches wins, so at most one ResponseWorker job is queued. An id of 0,
				// which is also the value when the extra is absent, fails its check.
				if (!c_2.u(audioFileName)) {
					Map<String, Object> data = new LinkedHashMap<>();
					data.put("ResponseWorker.audioFilename", audioFileName);
					data.put("ResponseWorker.statusId", statusId);
					Data workData = new Data(data);
					v_2.m(workData);
					ResponseWorker.enqueueResponse(context, workData);
				} else if (cadId > 0) {
					Map<String, Object> data = new LinkedHashMap<>();
					data.put("ResponseWorker.cadId", cadId);
					data.put("ResponseWorker.statusId", statusId);
					Data workData = new Data(data);
					v_2.m(workData);
					ResponseWorker.enqueueResponse(context, workData);
				} else if (eventLinkId > 0) {
					Map<String, Object> data = new LinkedHashMap<>();
					// The event link id is put into the work data as an int, not a long.
					data.put("ResponseWorker.eventLinkId", (int) eventLinkId);
					data.put("ResponseWorker.statusId", statusId);
					Data workData = new Data(data);
					v_2.m(workData);
					ResponseWorker.enqueueResponse(context, workData);
				}
			} else if (ACTION_SET_AVAILABILITY.equals(intent.getAction()) && intent.getExtras() != null) {
				SupportDiagnostics.logVerbose("AvailabilityWorker requested");
				FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
				if (firebaseAnalytics != null) {
					firebaseAnalytics.a("push_availability", null);
				}

				// An absent extra arrives here as 0 and is passed on without a check.
				int recipientId = intent.getIntExtra("com.zalsator.meltavan.services.recipientId", 0);
				int availabilityId = intent.getIntExtra("com.zalsator.meltavan.services.location.availabilityId", 0);
				int notificationId = intent.getIntExtra("com.zalsator.meltavan.services.notificationId", 0);

				AvailabilityWorker.enqueueAvailability(context, recipientId, availabilityId, notificationId);
			}
		} catch (RuntimeException e) {
			SupportDiagnostics.logThrowable(e);
		}
	}
}
