/*
 * Observer with two modes, fixed by the constructor used. Kind 0 wraps another observer and
 * forwards a value only when it can flip an AtomicBoolean held by the source from true to false.
 * Kind 1 applies a MessagingState to an InputBox: it sets the hint, enabled flag and input type,
 * and passes null as the attachments indicator listener.
 */
package app.state;

import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.me.edispatchesapp.R;

import app.input.InputCallbacks;
import app.text.StringUtils;
import app.ui.InputBoxBinder;
import app.ui.MessagingState;
import zendesk.classic.messaging.ui.InputBox;

public final class ObserverAdapter implements Observer {
    public final int kind;
    public final Object source;
    public final Object target;

    public ObserverAdapter(androidx.lifecycle.h0_2 liveData, Observer observer) {
        this.kind = 0;
        this.source = liveData;
        this.target = observer;
    }

    private void applyState(MessagingState state) {
        // These casts match only the kind 1 constructor, and onChanged reaches this method only
        // for that kind.
        InputBoxBinder binder = (InputBoxBinder) this.source;
        InputBox inputBox = (InputBox) this.target;
        if (state != null) {
            String str = state.hint;
            // A hint that fails StringUtils.hasLength is replaced by the zui_hint_type_message
            // string.
            if (!StringUtils.hasLength(str)) {
                str = binder.resources.getString(R.string.zui_hint_type_message);
            }
            inputBox.setHint(str);
            inputBox.setEnabled(state.enabled);
            inputBox.setInputType(state.keyboardInputType);
            inputBox.setAttachmentsIndicatorClickListener(null);
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            // compareAndSet is atomic, so when two changes race only one reaches the target. When
            // the flag is already false, the value is dropped.
            case 0:
                // forwards a pending value once
                if (((AtomicBoolean) ((androidx.lifecycle.h0_2) this.source).m).compareAndSet(true, false)) {
                    ((Observer) this.target).onChanged(obj);
                    return;
                }
                return;
            default:
                applyState((MessagingState) obj);
                return;
        }
    }

    public ObserverAdapter(InputBoxBinder binder, InputBox inputBox, InputCallbacks inputCallbacks) {
        this.kind = 1;
        this.source = binder;
        this.target = inputBox;
    }
}
