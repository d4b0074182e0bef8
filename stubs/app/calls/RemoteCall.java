// Stands in for Retrofit's Call as the call adapters see it (gf.e_2 is the same under its short name).
package app.calls;

public interface RemoteCall {
    /** Runs the call off the caller's thread and reports to the callback (a WrapperAdapter of kind 15 for futures). */
    void enqueue(Object callback);
}
