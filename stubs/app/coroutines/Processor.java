// Stands in for WorkManager's Processor under another name: stops hand on to the served androidx.work.impl.Processor, with one served start token for each stand-in token.
package app.coroutines;

import androidx.work.impl.StartStopToken;
import androidx.work.impl.model.WorkGenerationalId;

import java.util.HashMap;
import java.util.Map;

public class Processor {
    public final androidx.work.impl.Processor processor;
    /** The work database the served processor reads. */
    public final androidx.work.impl.WorkDatabase database;
    private final Map<WorkInfo, StartStopToken> tokens = new HashMap<>();

    public Processor(androidx.work.impl.Processor processor) {
        this(processor, null);
    }

    public Processor(androidx.work.impl.Processor processor, androidx.work.impl.WorkDatabase database) {
        this.processor = processor;
        this.database = database;
    }

    private StartStopToken tokenFor(WorkInfo token) {
        synchronized (tokens) {
            StartStopToken served = tokens.get(token);
            if (served == null) {
                served = new StartStopToken(new WorkGenerationalId(token.id.id, token.id.generation));
                tokens.put(token, served);
            }
            return served;
        }
    }

    public boolean stopWork(WorkInfo token, int reason) {
        return processor.stopWork(tokenFor(token), reason);
    }

    public boolean stopForegroundWork(WorkInfo token, int reason) {
        return processor.stopForegroundWork(tokenFor(token), reason);
    }
}
