// Stands in for WorkManager's WorkerWrapper log tag under another name.
package app.coroutines;

public final class WorkRunnerTag {
    public static final String TAG = androidx.work.Logger.tagWithPrefix("WorkerWrapper");

    private WorkRunnerTag() {
    }
}
