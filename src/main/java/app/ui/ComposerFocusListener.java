/*
 * Switches the background of the input box's q view between a selected drawable and an inactive
 * drawable as focus is gained or lost.
 */
package app.ui;

import android.view.View;

import org.me.edispatchesapp.R;

import zendesk.classic.messaging.ui.InputBox;

public final class ComposerFocusListener implements View.OnFocusChangeListener {
    public final InputBox inputBox;

    public ComposerFocusListener(InputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus returns early, so each focus change sets exactly one background.
        if (!hasFocus) {
            inputBox.q.setBackgroundResource(R.drawable.zui_background_composer_inactive);
            return;
        }
        inputBox.q.setBackgroundResource(R.drawable.zui_background_composer_selected);
    }
}
