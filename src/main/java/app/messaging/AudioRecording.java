package app.messaging;

/**
 * One block of 16-bit PCM samples read from the recorder, handed to the visualizer as it arrives.
 */
public final class AudioRecording {
    public final short[] values;

    public AudioRecording(short[] values) {
        this.values = values;
    }
}
