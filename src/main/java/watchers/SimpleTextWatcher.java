/*
 * Adapts a Kotlin function to Android's TextWatcher: the before and during callbacks do nothing,
 * so the function runs once per edit, after the change is applied.
 */
package watchers;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands the field's text to the action after every edit (Kotlin's doAfterTextChanged).
 */
public final class SimpleTextWatcher implements TextWatcher {
    public final Function1<Editable, Unit> afterChanged;

    public SimpleTextWatcher(Function1<Editable, Unit> afterChanged) {
        this.afterChanged = afterChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The field's own Editable is handed over, not a copy of its text.
        afterChanged.invoke(s);
    }
}
