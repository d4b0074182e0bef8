/*
 * Holds the messaging screen's observable state in one holder per aspect: items, typing, status,
 * connection, hint, keyboard input type, enabled flag and input field, plus three holders built
 * with argument 1. The constructor checks the subscriber list, fills the config's cachedConfig if
 * absent, and creates the holders. onEvent records every event in the shared EventBuffer before it
 * looks at the event's type. MessagingViewModel attaches its StateObservers to these holders.
 */
package app.state;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.event.Event;
import app.text.StringUtils;
import app.colors.WorkStateUtils;

public final class MessagingStore implements EventListener2 {
    public final ArrayList attachmentActionsSubscribers;
    public final EventBuffer eventBus;
    public final androidx.lifecycle.i0_2 messagingItemsState;
    public final androidx.lifecycle.i0_2 typingState;
    public final androidx.lifecycle.i0_2 statusState;
    public final androidx.lifecycle.i0_2 connectionState;
    public final androidx.lifecycle.i0_2 hintState;
    public final androidx.lifecycle.i0_2 keyboardInputTypeState;
    public final androidx.lifecycle.i0_2 enabledState;
    public final androidx.lifecycle.i0_2 inputFieldState;
    public final androidx.lifecycle.h0_2 configurationState;
    public final androidx.lifecycle.h0_2 transferState;
    public final androidx.lifecycle.h0_2 dialogState;

    static {
        InputFieldHandler inputFieldHandler = new InputFieldHandler();
        new UpdateInputFieldStateAction("", Boolean.TRUE, inputFieldHandler, 131073);
        new ApplyMenuItemsAction();
    }

    public MessagingStore(Resources resources, List list, MessagingConfig messagingConfig, EventBuffer eventBuffer) {
        this.attachmentActionsSubscribers = new ArrayList(list.size());
        for (Object obj : list) {
            // only null entries are accepted
            if (obj != null) {
                // A non-null entry aborts construction before any state holder exists.
                throw new ClassCastException();
            }
        }
        this.eventBus = eventBuffer;
        messagingConfig.getConfigurations();
        // Fills cachedConfig once per MessagingConfig. The title is the string resource named by
        // themeId, the bot name is "ANSWER_BOT", enabled is true, and requestCode is boxed.
        // themeId must be a valid string resource id, or getString throws
        // Resources.NotFoundException.
        if (messagingConfig.cachedConfig == null) {
            String str = StringUtils.EMPTY_STRING;
            String string = resources.getString(messagingConfig.themeId);
            Integer num = messagingConfig.requestCode;
            messagingConfig.cachedConfig = new ClassicConfig(string, "ANSWER_BOT", true, num);
        }
        new LinkedHashMap();
        this.messagingItemsState = new androidx.lifecycle.i0_2();
        this.typingState = new androidx.lifecycle.i0_2();
        this.statusState = new androidx.lifecycle.i0_2();
        this.connectionState = new androidx.lifecycle.i0_2();
        this.hintState = new androidx.lifecycle.i0_2();
        this.keyboardInputTypeState = new androidx.lifecycle.i0_2();
        this.enabledState = new androidx.lifecycle.i0_2();
        this.inputFieldState = new androidx.lifecycle.i0_2();
        this.configurationState = new androidx.lifecycle.h0_2(1);
        this.transferState = new androidx.lifecycle.h0_2(1);
        this.dialogState = new androidx.lifecycle.h0_2(1);
    }

    @Override
    public final void onEvent(Event event) {
        // The event is appended before the type check, so every event is recorded whatever its
        // type.
        this.eventBus.events.add(event);
        // event.type is cast to String: a non-String type throws ClassCastException, and a null
        // type throws NullPointerException on equals.
        if (((String) event.type).equals("transfer_option_clicked")) {
            // A "transfer_option_clicked" event that is not a UiEvent throws ClassCastException
            // here.
            UiEvent uiEvent = (UiEvent) event;
            Iterator it = this.attachmentActionsSubscribers.iterator();
            if (it.hasNext()) {
                throw WorkStateUtils.unexpectedElement(it);
            }
        }
    }
}
