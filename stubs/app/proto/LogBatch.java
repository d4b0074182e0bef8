// Stands in for Google datatransport's BatchedLogRequest (not served) under another name: the log requests sent in one batch.
package app.proto;

import java.util.List;

public final class LogBatch {
    public final List logRequests;

    public LogBatch(List logRequests) {
        this.logRequests = logRequests;
    }
}
