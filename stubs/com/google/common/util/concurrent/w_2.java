// Stands in for Play services' Tasks helper under a shrunk name (await with a timeout, a finished task); hands on to the served com.google.android.gms.tasks.Tasks.
package com.google.common.util.concurrent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class w_2 {
    private w_2() {
    }

    /** Tasks.await: blocks until the task finishes or the timeout passes; its failure is thrown as an ExecutionException. */
    public static <T> T d(Task<T> task, long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        return Tasks.await(task, timeout, unit);
    }

    /** Tasks.forResult: a task already finished with the value. */
    public static <T> Task<T> i(T value) {
        return Tasks.forResult(value);
    }
}
