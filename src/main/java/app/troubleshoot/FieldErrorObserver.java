/*
 * Mirrors a ChoiceValue onto one of the four TextInputLayouts of the submit-ticket form. The field
 * is chosen by the kind passed at construction: 0 is name, 1 is email, 2 is subject, and any other
 * value is description. An enabled value shows its label as the field's error and records the
 * field's text, through c_2.p, in that field's watcher. A disabled value clears the error. If the
 * chosen layout is null, the change is dropped.
 */
package app.troubleshoot;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.ui.support.SubmitTicketFragment;

import app.settings.ChoiceValue;

public final class FieldErrorObserver implements Observer {
    /**
     * Fixed at construction and read on every change, so one instance always drives the same
     * field; values other than 0 to 2 reach the description field.
     */
    public final int kind;
    public final SubmitTicketFragment fragment;

    public FieldErrorObserver(SubmitTicketFragment submitTicketFragment, int i) {
        this.kind = i;
        this.fragment = submitTicketFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        // The cast happens before the switch, so a value that is not a ChoiceValue throws
        // ClassCastException whatever the kind.
        ChoiceValue choiceValue = (ChoiceValue) obj;
        switch (i) {
            case 0:
                SubmitTicketFragment submitTicketFragment = this.fragment;
                TextInputLayout textInputLayout = submitTicketFragment.nameInputLayout;
                // A null layout means the fragment has no such view set, so the emission is
                // ignored rather than dereferenced.
                if (textInputLayout != null) {
                    if (!choiceValue.enabled) {
                        textInputLayout.setError(null);
                        return;
                    } else {
                        textInputLayout.setError(choiceValue.label);
                        // The watcher's lastText is written only on the enabled path, after the
                        // error is shown; a disabled value leaves it as it was.
                        submitTicketFragment.nameWatcher.lastText = com.bumptech.glide.c_2.p(submitTicketFragment.nameEditText);
                        return;
                    }
                }
                return;
            case 1:
                SubmitTicketFragment submitTicketFragment2 = this.fragment;
                TextInputLayout textInputLayout2 = submitTicketFragment2.emailInputLayout;
                if (textInputLayout2 != null) {
                    if (!choiceValue.enabled) {
                        textInputLayout2.setError(null);
                        return;
                    } else {
                        textInputLayout2.setError(choiceValue.label);
                        // Same pattern as the name field: the email watcher is updated only while
                        // an error is being shown.
                        submitTicketFragment2.emailWatcher.lastText = com.bumptech.glide.c_2.p(submitTicketFragment2.emailEditText);
                        return;
                    }
                }
                return;
            case 2:
                SubmitTicketFragment submitTicketFragment3 = this.fragment;
                TextInputLayout textInputLayout3 = submitTicketFragment3.subjectInputLayout;
                if (textInputLayout3 != null) {
                    if (!choiceValue.enabled) {
                        textInputLayout3.setError(null);
                        return;
                    } else {
                        textInputLayout3.setError(choiceValue.label);
                        // Same pattern for the subject field and its watcher.
                        submitTicketFragment3.subjectWatcher.lastText = com.bumptech.glide.c_2.p(submitTicketFragment3.subjectEditText);
                        return;
                    }
                }
                return;
            // Catches kind 3 and any other unexpected kind, so a wrong kind silently drives the
            // description field.
            default:
                SubmitTicketFragment submitTicketFragment4 = this.fragment;
                TextInputLayout textInputLayout4 = submitTicketFragment4.descriptionInputLayout;
                if (textInputLayout4 != null) {
                    if (!choiceValue.enabled) {
                        textInputLayout4.setError(null);
                        return;
                    } else {
                        textInputLayout4.setError(choiceValue.label);
                        submitTicketFragment4.descriptionWatcher.lastText = com.bumptech.glide.c_2.p(submitTicketFragment4.descriptionEditText);
                        return;
                    }
                }
                return;
        }
    }
}
