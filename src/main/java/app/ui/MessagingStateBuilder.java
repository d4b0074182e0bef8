package app.ui;

import java.util.List;

import app.common.StatusValue;
import app.state.ConnectionState;
import app.state.InputFieldHandler;

/**
 * The values of the next messaging state; build() makes the state from them.
 */
public final class MessagingStateBuilder {
    public List messagingItems;
    public Boolean enabled;
    public StatusValue status;
    public ConnectionState connectionState;
    public String hint;
    public InputFieldHandler inputFieldHandler;
    public Integer keyboardInputType;

    public MessagingState build() {
        return new MessagingState(messagingItems, enabled, status, connectionState, hint, inputFieldHandler, keyboardInputType);
    }
}
