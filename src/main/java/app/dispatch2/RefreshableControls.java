package app.dispatch2;

/**
 * A controls fragment that can redraw its controls when the screen holding it refreshes.
 */
public interface RefreshableControls {
    void refreshControls();
}
