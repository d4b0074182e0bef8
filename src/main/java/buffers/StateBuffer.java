package buffers;

/**
 * The per-object state a pool keeps with each pooled object, created with it and never replaced.
 */
public final class StateBuffer {
}
