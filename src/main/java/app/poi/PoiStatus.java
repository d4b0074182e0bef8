/*
 * Outcome of a POI operation: success, or one of four kinds of failure.
 */
package app.poi;

public enum PoiStatus {
    SUCCESS,
    ERROR_API,
    ERROR_VALIDATE,
    ERROR_NO_POI,
    ERROR_NO_LOCATION
}
