package app.chat;

import android.widget.AutoCompleteTextView;

/**
 * Accepts input only when it starts with "/". fixText returns invalid text unchanged, so
 * validation never rewrites what was typed.
 */
public final class SlashCommandValidator implements AutoCompleteTextView.Validator {
    @Override
    public final boolean isValid(CharSequence text) {
        return text.toString().startsWith("/");
    }

    @Override
    public final CharSequence fixText(CharSequence invalidText) {
        return invalidText;
    }
}
