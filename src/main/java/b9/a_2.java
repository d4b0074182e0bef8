package b9;

import android.view.View;

import app.login.DigitInputView;

/**
 * Focus listener of input views, by kind. Kind 2: a digit field of a passcode; its card shows the
 * focused or unfocused style as the field gains or loses focus.
 */
public final class a_2 implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 2:
                ((DigitInputView) target).applyFocusStyle(hasFocus);
                return;
            default:
                throw new IllegalStateException("Unknown focus listener " + kind);
        }
    }
}
