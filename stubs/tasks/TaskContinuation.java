// Stands in for Play services' task continuations under another name: the next step run on a task (Continuation) or on its result (SuccessContinuation).
package tasks;

public interface TaskContinuation {
    Object then(Object value) throws Exception;
}
