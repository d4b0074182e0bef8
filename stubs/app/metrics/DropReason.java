// Stands in for Google datatransport's LogEventDropped.Reason (not served) under another name: why stored events were dropped.
package app.metrics;

public enum DropReason {
    REASON_UNKNOWN,
    MESSAGE_TOO_OLD,
    CACHE_FULL,
    PAYLOAD_TOO_BIG,
    MAX_RETRIES_REACHED,
    INVALID_PAYLOD,
    SERVER_ERROR
}
