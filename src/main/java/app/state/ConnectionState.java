/*
 * Connection phases. ChatStateObserver switches on their ordinals, so reordering these constants
 * changes which banner is shown.
 */
package app.state;

public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    FAILED,
    DISCONNECTED,
    UNREACHABLE
}
