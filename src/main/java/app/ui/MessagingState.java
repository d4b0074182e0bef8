package app.ui;

import java.util.List;

import app.common.StatusValue;
import app.state.ConnectionState;
import app.state.InputFieldHandler;

/**
 * Everything the messaging screen shows at one moment: the items, whether input is enabled, the
 * typing status, the connection, the input hint, the handler of the input field and the keyboard's
 * input type. A change is made through toBuilder, so each state stays as it was built.
 */
public final class MessagingState {
    public final List messagingItems;
    public final boolean enabled;
    public final StatusValue status;
    public final ConnectionState connectionState;
    public final String hint;
    public final InputFieldHandler inputFieldHandler;
    public final int keyboardInputType;

    public MessagingState(List messagingItems, boolean enabled, StatusValue status, ConnectionState connectionState,
                          String hint, InputFieldHandler inputFieldHandler, int keyboardInputType) {
        this.messagingItems = messagingItems;
        this.enabled = enabled;
        this.status = status;
        this.connectionState = connectionState;
        this.hint = hint;
        this.inputFieldHandler = inputFieldHandler;
        this.keyboardInputType = keyboardInputType;
    }

    /** A builder holding this state's values, for making the next state. */
    public MessagingStateBuilder toBuilder() {
        MessagingStateBuilder builder = new MessagingStateBuilder();
        builder.messagingItems = messagingItems;
        builder.enabled = enabled;
        builder.status = status;
        builder.connectionState = connectionState;
        builder.hint = hint;
        builder.inputFieldHandler = inputFieldHandler;
        builder.keyboardInputType = keyboardInputType;
        return builder;
    }
}
