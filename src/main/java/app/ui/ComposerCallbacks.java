package app.ui;

/**
 * What an input box hands its composed text to. The box keeps it as this type; the submitter
 * behind it does the sending.
 */
public interface ComposerCallbacks {
}
