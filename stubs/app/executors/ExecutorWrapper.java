// Stands in for Firebase's DelegatingScheduledExecutorService under another name: executor is the service it hands tasks to.
package app.executors;

import java.util.concurrent.ExecutorService;

public final class ExecutorWrapper {
    public final ExecutorService executor;

    public ExecutorWrapper(ExecutorService executor) {
        this.executor = executor;
    }
}
