package app.client.core.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.function.IntConsumer;

/**
 * Tells its listener after each edit whether a field's error may be cleared: 0 once the text
 * differs from errorText (the value that was rejected, null when none was), 1 while it still
 * equals it.
 */
public final class ErrorResetWatcher implements TextWatcher {
    public final IntConsumer listener;
    public String errorText;

    public ErrorResetWatcher(IntConsumer listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s == null ? "" : s.toString();
        if (errorText == null || !errorText.equals(text)) {
            errorText = null;
            listener.accept(0);
        } else {
            listener.accept(1);
        }
    }
}
