/*
 * Runs as a WorkManager worker that refreshes a notification that is already showing for a CAD
 * alert. It reads the notification id, the alert id and the title from the input data. It loads
 * the alert only when the notification is still active. The worker returns success on every path,
 * so a missing alert or an inactive notification never causes a retry.
 */
package com.zalsator.meltavan;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.CadAlert;

import app.diagnostics.SupportDiagnostics;

import markers.MarkerBitmapFactory;

import app.notification.PushNotificationTask;

import app.cache.schema.EntityLoader;

public class UpdateNotificationWorker extends Worker {

    public UpdateNotificationWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override public Result doWork() {
        Data updateData = getInputData();

        // getInt returns the default 0 when a key is missing, so a missing id fails the positive
        // check below and nothing is done.
        int notificationId = updateData.getInt("notification.id", 0);
        int cadAlertId = updateData.getInt("notification.cadAlert.id", 0);
        SupportDiagnostics.logVerbose("UpdateNotificationWorker  updating notification id: " + notificationId + " for cadId: " + cadAlertId);

        if (notificationId > 0 && cadAlertId > 0) {
            Context context = getApplicationContext();
            // When the notification is no longer active, the alert is not loaded and the
            // notification is not shown again.
            if (MarkerBitmapFactory.hasActiveNotification(notificationId, context)) {
                CadAlert cadAlert = (CadAlert) w3_2.z((CacheDatabase_Impl) CacheDatabase.getDatabase(context).getPoiTypeDao().db,
                        true, false, new EntityLoader(cadAlertId, 8));
                if (cadAlert != null) {
                    // Data.getString returns null when the title key is missing, and that null is
                    // passed on as it is.
                    String messageText = updateData.getString("notification.title");
                    PushNotificationTask.showCadNotification(context, cadAlert, messageText, false);
                }
            }
        }
        return Result.success();
    }
}
