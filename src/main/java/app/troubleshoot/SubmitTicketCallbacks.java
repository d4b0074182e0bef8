/*
 * Gathers the submit-ticket fragment's async hooks in one class, with the kind fixed at
 * construction choosing what each interface method does. accept handles values: it prefills name
 * and email from a loaded profile, reports errors, shows progress and reacts to the boolean result
 * of a web or e-mailed ticket. clearError clears one field's error. run hides progress and, for
 * any kind but 7, re-enables the name and email fields that accept's default path disabled. The
 * click listener builds kinds 6 to 12 as the subscribe, finally, success and error hooks of its
 * two send paths.
 */
package app.troubleshoot;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.data.models.legacy.EDProfile;
import com.zalsator.meltavan.ui.support.SubmitTicketFragment;

import org.me.edispatchesapp.R;

import app.dispatch2.BaseFragment2;
import dispatch.ErrorClearable;
import functions.ValueConsumer;
import functions.VoidAction;
import app.dialog.MessageDialogs;

public final class SubmitTicketCallbacks implements ValueConsumer, ErrorClearable, VoidAction {
    /**
     * Each kind is meant for one interface method; calling another method with it falls into that
     * method's default branch.
     */
    public final int kind;
    public final SubmitTicketFragment fragment;

    public SubmitTicketCallbacks(SubmitTicketFragment submitTicketFragment, int i) {
        this.kind = i;
        this.fragment = submitTicketFragment;
    }

    @Override // functions.ValueConsumer
    public final void accept(Object obj) {
        // A kind not listed here, such as 2 to 5 or 7, reaches the default branch, which disables
        // the email and name fields and shows progress.
        switch (this.kind) {
            case 0:
                EDProfile eDProfile = (EDProfile) obj;
                SubmitTicketFragment submitTicketFragment = this.fragment;
                EDProfile.Profile profile = eDProfile.data;
                // First and last names are joined with a space and written only when the u check
                // on the joined value is false; the email is tested the same way on its own, so
                // each field is prefilled independently.
                if (!com.bumptech.glide.c_2.u(com.bumptech.glide.c_2.b(profile.firstName, profile.lastName, " "))) {
                    TextView textView = submitTicketFragment.nameEditText;
                    EDProfile.Profile profile2 = eDProfile.data;
                    textView.setText(com.bumptech.glide.c_2.b(profile2.firstName, profile2.lastName, " "));
                }
                if (!com.bumptech.glide.c_2.u(eDProfile.data.email)) {
                    submitTicketFragment.emailEditText.setText(eDProfile.data.email);
                }
                return;
            case 1:
                // Kinds 1 and 9 both report under the label "submitting ticket"; 9 is the error
                // hook of the web-ticket path.
                this.fragment.reportError("submitting ticket", (Throwable) obj);
                return;
            case 6:
                // Kind 6 is the subscribe hook of the web path, so progress appears as soon as the
                // request is subscribed.
                this.fragment.showProgress();
                return;
            case 8:
                // Kind 8 receives the web result. True shows the success message and leaves the
                // screen. False shows the failure message and keeps the form, and this includes
                // the Boolean.FALSE emitted when validation fails.
                Boolean success = (Boolean) obj;
                SubmitTicketFragment submitTicketFragment2 = this.fragment;
                if (success) {
                    MessageDialogs.showSuccess(submitTicketFragment2.getView(), R.string.msg_change_submit_ticket_success);
                    submitTicketFragment2.goBack();
                } else {
                    MessageDialogs.showError(submitTicketFragment2.getView(), R.string.msg_change_submit_ticket_failed);
                }
                return;
            case 9:
                this.fragment.reportError("submitting ticket", (Throwable) obj);
                return;
            case 10:
                // Kind 10 is the subscribe hook of the e-mail path.
                this.fragment.showProgress();
                return;
            case 11:
                // Kind 11 receives the e-mail result: only true leaves the screen, and false,
                // including failed validation, stays with no message from this class.
                Boolean sent = (Boolean) obj;
                BaseFragment2 baseFragment2 = this.fragment;
                if (sent) {
                    baseFragment2.goBack();
                }
                return;
            case 12:
                // Kind 12 reports e-mail failures under their own label, separate from the web
                // path.
                this.fragment.reportError("email ticket", (Throwable) obj);
                return;
            default:
                // Disables the inputs while work is in progress; run's default branch shows them
                // again, so the two are meant to be used as a pair.
                SubmitTicketFragment submitTicketFragment3 = this.fragment;
                View emailView = submitTicketFragment3.emailEditText;
                if (emailView != null) {
                    emailView.setEnabled(false);
                }
                View nameView = submitTicketFragment3.nameEditText;
                if (nameView != null) {
                    nameView.setEnabled(false);
                }
                submitTicketFragment3.showProgress();
                return;
        }
    }

    @Override // dispatch.ErrorClearable
    public final void clearError() {
        // Kinds 2, 3 and 4 clear the name, email and subject errors; any other kind clears the
        // description error.
        switch (this.kind) {
            case 2:
                TextInputLayout textInputLayout = this.fragment.nameInputLayout;
                if (textInputLayout != null) {
                    textInputLayout.setError(null);
                }
                return;
            case 3:
                TextInputLayout textInputLayout2 = this.fragment.emailInputLayout;
                if (textInputLayout2 != null) {
                    textInputLayout2.setError(null);
                }
                return;
            case 4:
                TextInputLayout textInputLayout3 = this.fragment.subjectInputLayout;
                if (textInputLayout3 != null) {
                    textInputLayout3.setError(null);
                }
                return;
            default:
                TextInputLayout textInputLayout4 = this.fragment.descriptionInputLayout;
                if (textInputLayout4 != null) {
                    textInputLayout4.setError(null);
                }
                return;
        }
    }

    @Override // functions.VoidAction
    public final void run() {
        // Kind 7 is the finally hook of both send paths and only hides progress. Any other kind
        // also re-enables the email and name fields that accept's default disabled.
        switch (this.kind) {
            case 7:
                this.fragment.hideProgress();
                return;
            default:
                SubmitTicketFragment submitTicketFragment = this.fragment;
                submitTicketFragment.hideProgress();
                View emailView = submitTicketFragment.emailEditText;
                if (emailView != null) {
                    emailView.setEnabled(true);
                }
                View nameView = submitTicketFragment.nameEditText;
                if (nameView != null) {
                    nameView.setEnabled(true);
                }
                return;
        }
    }
}
