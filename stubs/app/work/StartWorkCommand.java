// Stands in for WorkManager's StopWorkRunnable under another name: stops one started work (in the foreground or not) for the given reason.
package app.work;

import app.coroutines.Processor;
import app.coroutines.WorkInfo;

public final class StartWorkCommand implements Runnable {
    public final Processor processor;
    public final WorkInfo token;
    public final boolean stopInForeground;
    public final int reason;

    public StartWorkCommand(Processor processor, WorkInfo token, boolean stopInForeground, int reason) {
        this.processor = processor;
        this.token = token;
        this.stopInForeground = stopInForeground;
        this.reason = reason;
    }

    @Override
    public void run() {
        if (stopInForeground) {
            processor.stopForegroundWork(token, reason);
        } else {
            processor.stopWork(token, reason);
        }
    }
}
