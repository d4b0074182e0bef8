/*
 * Sends a recipient's availability choice in the background, shows the outcome as a toast, then
 * dismisses the notification that started the request, using ids read from the intent extras.
 */
package com.zalsator.meltavan.services.push;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;

import app.notification.ToastRunnable;

import androidx.core.app.JobIntentService;
import compat.NotificationManagerCompat;

import remote.AvailabilitySender;

import app.diagnostics.SupportDiagnostics;

import org.me.edispatchesapp.R;

public class SetAvailabilityJobIntentService extends JobIntentService {

    public static final int jobId;
    /**
     * Created with the service, so it binds to the constructing thread's looper; onHandleWork runs
     * on a worker thread and posts the toast through it.
     */
    public final Handler handler = new Handler();

    static {
        jobId = 0;
    }

    @Override
    public final void onHandleWork(Intent intent) {
        final BaseBundle bundle = intent.getExtras();
        if (bundle == null)
            return;
        // A missing key yields 0 from getInt.
        final int notificationId = bundle.getInt("com.zalsator.meltavan.services.notificationId");
        final int recipientId = bundle.getInt("com.zalsator.meltavan.services.recipientId");
        final int availabilityId = bundle.getInt("com.zalsator.meltavan.services.location.availabilityId");

        try {
            AvailabilitySender availabilitySender = new AvailabilitySender(this);
            // A null result fails when unboxed below and is caught as a RuntimeException.
            Boolean result = (Boolean) availabilitySender.send(recipientId, availabilityId).execute();

            final String message = result
                    ? getString(R.string.availability_sent_successful)
                    : getString(R.string.availability_sent_failed);

            handler.post(new ToastRunnable(26, this, message));
            // Reached whether sending succeeded or failed, but skipped if anything above threw,
            // leaving the notification shown.
            new NotificationManagerCompat(this).mNotificationManager.cancel(null, notificationId);
        } catch (RuntimeException e) {
            SupportDiagnostics.logThrowable(e);
        }
    }
}
