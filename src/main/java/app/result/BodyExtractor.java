/*
 * Turns a response body into the value handed to a success callback.
 */
package app.result;

public interface BodyExtractor {
    Object extract(Object body);
}
