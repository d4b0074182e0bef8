/*
 * Mutable validation result for one field: a state that starts as UNVALIDATED plus an error string
 * resource id, which is 0 when there is no error.
 */
package app.login;

import com.zalsator.meltavan.ui.login.EditTextState;

public final class TextFieldState {
    public int errorMessageRes;
    public EditTextState state = EditTextState.UNVALIDATED;
}
