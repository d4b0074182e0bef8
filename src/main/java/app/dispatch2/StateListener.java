/*
 * Callback receiving an integer state together with an enabled flag.
 */
package app.dispatch2;

public interface StateListener {
    void onStateChanged(int state, boolean enabled);
}
