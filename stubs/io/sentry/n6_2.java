// Stands in for Sentry's SynchronizedQueue (of the paths of processed envelopes) under its shortened name; the served synchronized
// bounded queue keeps them.
package io.sentry;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.Queue;

public final class n6_2 extends AbstractQueue<String> {
    private final Queue<String> queue;

    /** Keeps at most maxSize paths, dropping the oldest first. */
    public n6_2(int maxSize) {
        this.queue = SynchronizedQueue.synchronizedQueue(new CircularFifoQueue<>(maxSize));
    }

    @Override
    public boolean offer(String path) {
        return queue.offer(path);
    }

    @Override
    public String poll() {
        return queue.poll();
    }

    @Override
    public String peek() {
        return queue.peek();
    }

    @Override
    public boolean contains(Object path) {
        return queue.contains(path);
    }

    @Override
    public Iterator<String> iterator() {
        return queue.iterator();
    }

    @Override
    public int size() {
        return queue.size();
    }
}
