package app.client.core.ui.login;

/**
 * The email field's check state on the profile screen: its status and the step it was set at.
 */
public final class ProfileState {
    public FieldStatus status = FieldStatus.NONE;
    public int step;
}
