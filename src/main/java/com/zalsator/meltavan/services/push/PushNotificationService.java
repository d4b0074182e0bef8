/*
 * Handles incoming push messages and push token changes for the app's messaging service.
 * onMessageReceived logs every data pair and lets the parsed NotificationHandler process the
 * payload only when an auth token exists. Then, for any type except "MATRIX_CHAT", it wraps the
 * data and type in a chain of helper objects; that chain's observer is registered through
 * observed.d and kept in disposables. onNewToken passes a token that satisfies f0_2.C to f0_2.J
 * and builds a network-bound RegistrationWorker request. onDestroy acts on disposables before the
 * superclass runs.
 */
package com.zalsator.meltavan.services.push;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalsator.meltavan.RegistrationWorker;

import actions.NoOpAction;
import app.auth.AuthStore;
import app.cache.CacheUtils;
import callbacks.ResultMapper;
import app.diagnostics.SupportDiagnostics;

import app.util2.f0_2;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import notification.NotificationHandler;

public class PushNotificationService extends FirebaseMessagingService {
    public final ed.a_2 disposables = new ed.a_2(0);

    @Override
    public final void onMessageReceived(@NonNull final RemoteMessage message) {
        final Map<String, String> dataMap = message.getData();
        for (final Map.Entry<String, String> entry : dataMap.entrySet()) {
            SupportDiagnostics.logVerbose(entry.getKey() + ": " + entry.getValue());
        }
        // type starts empty, so a missing auth token or a parse failure still reaches the check
        // below; for example, a message received while logged out keeps type "" and the extra
        // chain is built.
        String type = "";
        try {
            if (AuthStore.hasAuthToken(getApplicationContext())) {
                final NotificationHandler notificationHandler = CacheUtils.parseNotification(dataMap);
                type = notificationHandler.getType();
                notificationHandler.process(this, dataMap);
            } else {
                SupportDiagnostics.logVerbose("Not processing push message because not logged in (no auth token)");
            }
        } catch (InvalidNotificationTypeException exception) {
            SupportDiagnostics.logThrowable(exception);
        }

        if (!"MATRIX_CHAT".equals(type)) {
            final androidx.fragment.app.e_2 notificationTask = new androidx.fragment.app.e_2(this, dataMap, type, 17);
            final kd.h_2 scheduled = new kd.c_2(notificationTask, 2).f(ud.e_2.c);
            final dd.a_2 observed = new kd.j(scheduled, id.b_2.d, new ResultMapper(6), id.b_2.c);
            final jd.c_2 observer = new jd.c_2(0, new ResultMapper(7), NoOpAction.INSTANCE);
            observed.d(observer);
            // The observer is kept in disposables so that onDestroy can reach every observer added
            // by earlier messages.
            disposables.a(observer);
        }
    }

    @Override
    public final void onNewToken(@NonNull final String token) {
        if (f0_2.C(token)) {
            f0_2.J(this, token);
            final Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED).build();
            // The registration request needs a connected network, and retries wait 10 s first and
            // then double (10 s, 20 s, 40 s and so on); it is passed to f0_2 under the name
            // "onetime-register".
            final OneTimeWorkRequest oneTimeRequest = new OneTimeWorkRequest.Builder(RegistrationWorker.class)
                    .setConstraints(constraints)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS).build();
            f0_2.r(this).g("onetime-register", oneTimeRequest);
        }
    }

    @Override
    public final void onDestroy() {
        if (!disposables.r) {
            disposables.b();
        }
        super.onDestroy();
    }

    public static final int DEFAULT_VALUE = 0;
}
