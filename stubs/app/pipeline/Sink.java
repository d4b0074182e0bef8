// Stands in for a library's output sink type handed to a pipeline's parameters.
package app.pipeline;

public interface Sink {
}
