/*
 * Reacts to two notification broadcasts. An UPDATE broadcast does one of two things. With a
 * positive CAD alert id, it hands a OneTimeWorkRequest for UpdateNotificationWorker, carrying the
 * title, notification id and alert id, to f0_2 under "update-notification". Otherwise it shows a
 * finished audio-post notification from a bundled media description when MarkerBitmapFactory
 * allows it. A CANCEL broadcast that carries either extra rebuilds an UPDATE PendingIntent with
 * the same request code and cancels the matching alarm. A null context or intent, or an action
 * that fails the c_2.u check, does nothing.
 */
package com.zalsator.meltavan.services.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;

import com.zalsator.meltavan.UpdateNotificationWorker;

import app.util2.f0_2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import markers.MarkerBitmapFactory;

import app.media.AudioNotificationFactory;
import app.media.MediaDescriptionBundle;

public class UpdateNotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(@Nullable final Context context, @Nullable final Intent intent) {
        if (context != null && intent != null) {
            final String ACTION = intent.getAction();
            if (!com.bumptech.glide.c_2.u(ACTION)) {
                switch (ACTION) {
                    case "com.zalsator.meltavan.services.push.notification.UPDATE": {
                        // The CAD alert extra is checked first, so an intent carrying both extras
                        // never reaches the audio branch; an id of 0 or below, including the
                        // default for a missing int, builds no request.
                        if (intent.hasExtra("notification.cadAlert.id")) {
                            final int cadAlertId = intent.getIntExtra("notification.cadAlert.id", 0);
                            if (cadAlertId > 0) {
                                final String title = intent.getStringExtra("notification.title");
                                final int requestCode = intent.getIntExtra("notification.id", 0);
                                // The work input reuses the intent's extra keys and values
                                // unchanged.
                                Map<String, Object> map = new LinkedHashMap<>();
                                map.put("notification.title", title);
                                map.put("notification.id", requestCode);
                                map.put("notification.cadAlert.id", cadAlertId);
                                final Data inputData = new Data(map);
                                com.google.common.util.concurrent.v_2.m(inputData);
                                // Unlike the response and registration requests, this one sets no
                                // network constraint; retries start at 10 s and double each time.
                                final OneTimeWorkRequest oneTimeRequest = new OneTimeWorkRequest.Builder(UpdateNotificationWorker.class)
                                        .setInputData(inputData)
                                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS).build();
                                f0_2.r(context).g("update-notification", oneTimeRequest);
                            }
                        } else if (intent.hasExtra("notification.audioAlert")) {
                            // The bundle is read through e0.f_2.d with Bundle.class; a null result
                            // skips the notification.
                            final Bundle bundle = (Bundle) e0.f_2.d(intent, "notification.audioAlert", Bundle.class);
                            if (bundle != null) {
                                final MediaDescriptionBundle mediaDescription = new MediaDescriptionBundle(bundle);
                                // The notification id of the media description, together with the
                                // context, decides whether the finished audio post is shown.
                                if (MarkerBitmapFactory.isAlertAllowed(mediaDescription.getNotificationId(), context)) {
                                    AudioNotificationFactory.showFinishedAudioPost(context, mediaDescription);
                                }
                            }
                        }
                    }
                    break;
                    case "com.zalsator.meltavan.services.push.notification.CANCEL": {
                        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        if (alarmManager != null) {
                            // The request code must equal the one used when the alarm was set,
                            // because PendingIntent matching compares it along with the action and
                            // the other intent filter fields, but not the extras.
                            final int requestCode = intent.getIntExtra("notification.id", 0);
                            PendingIntent pIntent = null;
                            if (intent.hasExtra("notification.cadAlert.id")) {
                                // The received intent is changed in place to the UPDATE action
                                // before the PendingIntent is rebuilt; FLAG_UPDATE_CURRENT
                                // replaces the extras of any existing match.
                                intent.setAction("com.zalsator.meltavan.services.push.notification.UPDATE");
                                pIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                            } else if (intent.hasExtra("notification.audioAlert")) {
                                intent.setAction("com.zalsator.meltavan.services.push.notification.UPDATE");
                                pIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                            }
                            // Without either extra, no PendingIntent is built and no alarm is
                            // cancelled.
                            if (pIntent != null) {
                                alarmManager.cancel(pIntent);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }
}
