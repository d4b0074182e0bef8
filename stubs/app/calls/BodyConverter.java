// Stands in for Retrofit's Converter: turns a response body into a value.
package app.calls;

public interface BodyConverter {
    Object convert(Object value) throws java.io.IOException;
}
