/*
 * Single-method callback invoked once an operation has finished.
 */
package app.dispatch2;

public interface DoneCallback {
    void onDone();
}
