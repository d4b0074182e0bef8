package buffers;

/**
 * A pooled object that carries the state buffer its pool checks on each release.
 */
public interface BufferOwner {
    StateBuffer getBuffer();
}
