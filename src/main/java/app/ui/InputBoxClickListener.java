/*
 * Handles clicks for an input box, with the behaviour fixed by the mode given at construction.
 * Mode 0 focuses the view held in r and asks for the soft keyboard. Mode 1 forwards the click to
 * an optional listener. Any other mode submits: it logs an event when the trimmed text is
 * non-blank, hands a snapshot of queued draft items to the uploader's executor and clears the
 * queue, resets the attachments indicator, and empties the input. Every listener in x is then
 * notified, and that notification is all that happens when no callbacks are set.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.internal.measurement.y3_2;

import java.util.ArrayList;
import java.util.Date;

import app.state.MediaUploadContext;
import app.state.PendingEvents;
import app.state.PoiDetailsLoader;
import app.state.TimestampedEvent;

import text.TextUtil;

import zendesk.classic.messaging.ui.AttachmentsIndicator;
import zendesk.classic.messaging.ui.InputBox;

public final class InputBoxClickListener implements View.OnClickListener {
    public final InputBox inputBox;
    /**
     * Chooses the branch in onClick: 0 and 1 are special, and every other value, negatives
     * included, takes the submit path.
     */
    public final int mode;

    public InputBoxClickListener(InputBox inputBox, int i) {
        this.mode = i;
        this.inputBox = inputBox;
    }

    @Override
    public final void onClick(View v) {
        ComposerCallbacks composerCallbacks;
        String name;
        ComposerSubmitter submitter;

        switch (mode) {
            case 0:
                inputBox.r.requestFocus();
                final InputMethodManager imm = (InputMethodManager) inputBox.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // imm may be null, so the call is guarded. The keyboard is shown for the
                    // focused field and may still be hidden by the system.
                    imm.showSoftInput(inputBox.r, InputMethodManager.SHOW_IMPLICIT);
                }
                return;
            case 1:
                // Forwarding is optional, so the click is dropped when w is null.
                final View.OnClickListener s = inputBox.w;
                if (s != null) {
                    s.onClick(v);
                    return;
                }
                return;
            default:
                composerCallbacks = inputBox.u;
                if (composerCallbacks != null) {
                    name = inputBox.r.getText().toString().trim();

                    // The cast expects a ComposerSubmitter; any other callbacks implementation
                    // throws ClassCastException here.
                    submitter = (ComposerSubmitter) composerCallbacks;

                    PendingEvents draftStore = submitter.draftStore;

                    // Only non-blank text is logged, so a submit with "   " logs nothing but still
                    // flushes the queued items.
                    if (TextUtil.hasText(name)) {
                        submitter.eventLogger.onEvent(new TimestampedEvent(
                                "message_submitted", new Date()
                        ));
                    }

                    // The copy gives the background task its own list, so if two items are queued
                    // the task still sees both after the queue is cleared below.
                    ArrayList items = new ArrayList(draftStore.queue);

                    if (!items.isEmpty()) {
                        MediaUploadContext uploader = submitter.uploader;
                        PoiDetailsLoader attachmentStore = submitter.attachmentStore;


                        final Runnable task = new androidx.fragment.app.e_2(
                                uploader, items, attachmentStore, 13
                        );

                        uploader.executor.execute(task);
                        draftStore.queue.clear();
                    }

                    final AttachmentsIndicator attachmentsIndicator = inputBox.s;
                    // Shows a zero count to match the queue that was just emptied.
                    attachmentsIndicator.setCounterVisible(false);
                    attachmentsIndicator.setAttachmentsCount(0);
                    attachmentsIndicator.setBottomBorderVisible(false);
                    y3_2.p(
                            attachmentsIndicator.u,
                            attachmentsIndicator.q.getDrawable(),
                            attachmentsIndicator.q
                    );
                    // Runs after the text was read, so reordering would make the blank check
                    // always see empty text.
                    inputBox.r.setText(null);

                    // Listeners are notified only after the submit state has been reset.
                    for (final View.OnClickListener clickListener : (ArrayList<View.OnClickListener>) inputBox.x) {
                        clickListener.onClick(v);
                    }
                } else {
                    for (final View.OnClickListener clickListener2 : (ArrayList<View.OnClickListener>) inputBox.x) {
                        clickListener2.onClick(v);
                    }
                }
        }
    }
}
