/*
 * Adapts a Kotlin one-argument function to Android's TextWatcher, so a lambda can react to a
 * field's edits.
 */
package app.client.core.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands the field's text to the callback after every change.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final Function1<? super Editable, Unit> callback;

    public TextChangeWatcher(Function1<? super Editable, Unit> callback) {
        this.callback = callback;
    }

    /**
     * The before- and on-change hooks stay empty, so the callback sees only the finished text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The live Editable goes to the callback as is; by the TextWatcher contract, editing it
        // there calls this watcher again.
        callback.invoke(s);
    }
}
