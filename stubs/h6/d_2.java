// Stands in for ExoPlayer's ListenerSet.Event (one event handed to each listener) under its shortened name.
package h6;

public interface d_2 {
    void invoke(Object listener);
}
