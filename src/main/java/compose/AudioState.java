package compose;

/** The voice-message recorder's state on the compose screen: nothing yet, recording, or done. */
public enum AudioState {
    NONE,
    RECORDING,
    DONE
}
