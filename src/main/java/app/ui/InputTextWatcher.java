/*
 * Reacts to edits of a text field in one of two modes. Mode 0 treats owner as the input box: it
 * calls c with true when there is text or at least one attachment, then passes the edit on to the
 * box's own watcher v. Other modes treat owner as a ScheduledActionHolder and report typing. The
 * first edit logs typing_started and posts the action's runnable after delayMillis; later edits
 * made while the action is pending only restart that delay.
 */
package app.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.Date;

import app.state.EventListener2;
import app.state.ScheduledAction;
import app.state.TimestampedEvent;

import text.TextUtil;

import zendesk.classic.messaging.ui.InputBox;

public final class InputTextWatcher implements TextWatcher {
    public final Object owner;
    public final int mode;

    public InputTextWatcher(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Not used
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Not used
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        switch (this.mode) {
            case 0:
                final boolean hasText = TextUtil.hasText(editable.toString());
                final InputBox inputBox = (InputBox) this.owner;
                boolean b2 = false;
                // Example: text for which hasText is false but with two attachments still passes
                // true; the same text with no attachments passes false.
                if (hasText || inputBox.s.getAttachmentsCount() > 0) {
                    b2 = true;
                }
                inputBox.c(b2);
                final TextWatcher v = inputBox.v;
                if (v != null) {
                    v.afterTextChanged(editable);
                }
                return;
            default:
                ScheduledAction action = ((ScheduledActionHolder) this.owner).action;
                long delayMillis = ScheduledAction.delayMillis;
                com.google.android.material.appbar.k_2 runnable = action.runnable;
                Handler handler = action.handler;
                // While typing is already reported, only the timeout is pushed back.
                if (action.pending) {
                    // Removing the old callback first keeps only one runnable posted, so the delay
                    // counts from the latest edit. With a delay d, edits at t0 and t1 run the
                    // runnable at t1 + d.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, delayMillis);
                } else {
                    // pending is set before the event is logged and posted, so any edit during the
                    // delay takes the reschedule branch.
                    action.pending = true;
                    EventListener2 listener = action.listener;

                    listener.onEvent(new TimestampedEvent(
                            "typing_started", new Date()
                    ));

                    handler.postDelayed(runnable, delayMillis);
                }
        }
    }
}
