package app.transport;

import app.encoding.EncoderHolder;

/**
 * The settings a log batch is sent with: the JSON encoder for the batch and the read timeout in
 * milliseconds.
 */
public final class TransportBackend {
    public final EncoderHolder encoder;
    public final int readTimeout;

    public TransportBackend(EncoderHolder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }
}
