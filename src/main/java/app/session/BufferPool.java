/*
 * Keeps a deque of reusable ByteParser objects. The constructor argument only picks how the deque
 * is created, and release returns a parser to the pool.
 */
package app.session;

import codec.ByteParser;

import java.util.ArrayDeque;

import util.CharConstants;

public final class BufferPool {
    public final ArrayDeque pool;

    public BufferPool(int i) {
        switch (i) {
            case 1:
                char[] chars = CharConstants.TABLE;
                this.pool = new ArrayDeque(0);
                return;
            default:
                this.pool = new ArrayDeque();
                return;
        }
    }

    /**
     * Drops the parser's data and header references before queueing it, so a pooled parser does
     * not keep its last contents reachable. The method is synchronized because the deque itself is
     * not thread-safe.
     */
    public synchronized void release(ByteParser byteBuffer) {
        byteBuffer.data = null;
        byteBuffer.header = null;
        this.pool.offer(byteBuffer);
    }
}
