// Stands in for WorkManager's own check of content-URI trigger limits before an enqueue (internal to its Kotlin code).
package androidx.work.impl.utils;

import androidx.work.Configuration;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkDatabase;

public final class EnqueueChecks {
    private EnqueueChecks() {
    }

    public static void checkContentUriTriggerWorkerLimits(WorkDatabase database, Configuration configuration,
            WorkContinuationImpl continuation) {
        EnqueueUtilsKt.checkContentUriTriggerWorkerLimits(database, configuration, continuation);
    }
}
