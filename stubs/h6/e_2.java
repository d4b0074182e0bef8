// Stands in for ExoPlayer's ListenerSet.IterationFinishedEvent (called once a listener got a batch of events, with their flags) under its shortened name.
package h6;

public interface e_2 {
    void d(Object listener, b_2 flags);
}
