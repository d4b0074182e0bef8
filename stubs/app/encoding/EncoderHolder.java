// Stands in for Firebase encoders' JSON DataEncoder (not served) under another name: the encoder settings a batch is written with.
package app.encoding;

public final class EncoderHolder {
    public final Object config;

    public EncoderHolder(Object config) {
        this.config = config;
    }
}
