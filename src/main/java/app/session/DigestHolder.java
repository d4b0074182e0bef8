/*
 * Pairs a MessageDigest with a StateBuffer created per instance. getBuffer returns that same
 * buffer on every call, so its state carries over between callers.
 */
package app.session;

import buffers.BufferOwner;
import buffers.StateBuffer;

import java.security.MessageDigest;

public final class DigestHolder implements BufferOwner {
    public final StateBuffer buffer = new StateBuffer();
    public final MessageDigest digest;

    public DigestHolder(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }

    @Override // BufferOwner
    public final StateBuffer getBuffer() {
        return this.buffer;
    }
}
