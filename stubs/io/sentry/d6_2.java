// Stands in for Sentry's SentryTracer under its shortened name: q the performance collector (or null), f the finish status, r the
// transaction options, c the finished child spans, a the event id; the served transaction does the work.
package io.sentry;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public final class d6_2 extends i1_2 {
    public final k_2 q;
    public volatile c6_2 f = new c6_2(false, null);
    public final r6_2 r;
    public final List<h6_2> c = new CopyOnWriteArrayList<>();
    /** The transaction's event id. */
    public final io.sentry.protocol.SentryId a;
    private Timer timer;

    public d6_2(ITransaction transaction, r6_2 options, k_2 collector) {
        super(transaction);
        this.r = options;
        this.q = collector;
        this.a = transaction.getEventId();
    }

    /** Finishes the transaction once it has been idle for the options' idle timeout (scheduleFinish). */
    public synchronized void o() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                m6_2 status = f.b;
                s(status != null ? status : m6_2.OK, null);
            }
        }, r.h);
    }

    /** Finishes the transaction with the status, at the given date or now (finish). */
    public void s(m6_2 status, SentryDate timestamp) {
        f = new c6_2(true, status);
        SpanStatus spanStatus = status == null ? null : SpanStatus.valueOf(status.name());
        if (timestamp != null) {
            transaction.finish(spanStatus, timestamp);
        } else {
            transaction.finish(spanStatus);
        }
    }
}
