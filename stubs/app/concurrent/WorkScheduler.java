// Stands in for a library's work-scheduler type handed to a pipeline's parameters.
package app.concurrent;

public interface WorkScheduler {
}
