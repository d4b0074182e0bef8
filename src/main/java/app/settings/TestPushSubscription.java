/*
 * Runs a push notification self-test and emits its TicketState to the observer passed to f. f
 * clears and watches the listener's preferences, calls sendTestPush on the repository's auth API,
 * and then blocks for up to about 60 seconds. A failed request or the timeout records an error and
 * calls finish, which also ends the wait.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

import api.ApiRepository;
import app.alerts.NotificationTestListener;
import app.troubleshoot.TicketState;

import org.me.edispatchesapp.R;

public final class TestPushSubscription extends dd.o_2 {

        public TestPushSubscription(Context context) {
            this.lock = new Object();
            this.result = new TicketState();
            this.prefListener = new NotificationTestListener(context, this);
            this.networkErrorMsg = context.getString(R.string.error_test_push_network);
            this.timeoutErrorMsg = context.getString(R.string.error_test_push_timeout);
        }

        @Override
        public final void f(dd.p_2 observer) {
            // A fresh flag is made for each call. The emitter is stored and the flag handed to the
            // observer under the lock; if done is already set after that, the test request is
            // skipped.
            final SignalFlagRunnable flag = new SignalFlagRunnable(0);
            flag.done = false;
            this.flag = flag;
            synchronized(this.lock) {
                this.emitter = observer;
                observer.a(this.flag);
            }
            if (!this.flag.done) {
                NotificationTestListener listener = this.prefListener;
                SharedPreferences sp = listener.prefs;
                SharedPreferences.Editor ed = sp.edit();
                // Old values are cleared with a synchronous commit before the listener is
                // registered, so the clearing itself never reaches the listener.
                ed.clear();
                ed.commit();
                listener.prefs.registerOnSharedPreferenceChangeListener(listener);
                ApiRepository repo = listener.notifier;
                boolean okClient;
                try {
                    // The request runs on the calling thread. An IOException counts as a failure,
                    // just like an unsuccessful response.
                    okClient = repo.authApi.sendTestPush().execute().a.isSuccessful();
                } catch (IOException e) {
                    okClient = false;
                }
                if (!okClient) {
                    TicketState ticketState = this.result;
                    String errMsg = this.networkErrorMsg;
                    ticketState.appendMessage(errMsg);
                    ticketState.status = 9;
                    finish();
                }
            }
            // Wait up to 60 seconds for the test push to arrive.
            int i = 0;
            while (!this.flag.done && !this.cancelled) {
                if (i >= 60) {
                    break;
                }
                try {
                    // Each pass sleeps one second. If the sleep is interrupted, the interrupt
                    // status is restored and the count still advances.
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
                i++;
            }
            // The timeout error is recorded only after all 60 passes end with neither flag set. An
            // early exit by cancel, by done or by a finish returns here.
            if (i < 60 || this.cancelled || this.flag.done) {
                return;
            }
            TicketState ticketState2 = this.result;
            String errMsg2 = this.timeoutErrorMsg;
            ticketState2.appendMessage(errMsg2);
            ticketState2.status = 9;
            finish();
        }

        /**
         * Unregisters the listener, sets cancelled to end the wait loop and emits the result, a
         * success unless a failure was set (the test push arrived). Does nothing once done is set.
         */
        public final void finish() {
            if (!this.flag.done) {
                this.result.markSuccess();
                NotificationTestListener listener = this.prefListener;
                listener.prefs.unregisterOnSharedPreferenceChangeListener(listener);
                this.cancelled = true;
                this.emitter.onSuccess(this.result);
            }
        }

        public volatile boolean cancelled;
        public dd.p_2 emitter;
        public SignalFlagRunnable flag;
        public final Object lock;
        public final NotificationTestListener prefListener;
        public final TicketState result;
        public final String networkErrorMsg;
        public final String timeoutErrorMsg;
    }
