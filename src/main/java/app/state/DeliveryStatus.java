/*
 * Four constant states: pending, delivered, and two distinct failure states.
 */
package app.state;

public enum DeliveryStatus {
    PENDING,
    DELIVERED,
    FAILED,
    FAILED_NO_RETRY
}
