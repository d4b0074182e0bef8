/*
 * Runs the change-email screen of ChangeEmailFragment through one class whose int kind picks the
 * behaviour of its callback methods, so a separate instance is created for each role. Kind 6
 * receives the form state. When both email fields are VALIDATED, it stores the new address on the
 * fragment's viewModel and subscribes a chain that starts from a stored "signinId" value. apply
 * builds an auth-code validation request that runs on the IO scheduler. Results come back on the
 * main thread: kind 1 shows progress, kind 2 navigates on the boolean outcome, kind 3 reports
 * errors and run restores the button. onTextChanged and onValidityChanged clear field errors and
 * refresh the continue button as the user types.
 */
package app.login;

import android.content.Context;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.data.models.legacy.EDAuthValidate;
import com.zalsator.meltavan.data.models.legacy.EDResult;
import com.zalsator.meltavan.ui.login.ChangeEmailFragment;
import com.zalsator.meltavan.ui.login.EditTextState;

import api.ResponseTransformer;
import app.alerts.WindowUtils;
import app.auth.AuthStore;
import app.disposables.Completion;
import app.disposables.DisposableSet;
import app.dispatch2.TextChangeListener;
import app.rx.ZipOperator;
import app.functions.Action;
import functions.ActionCallback;
import app.functions.Consumer;
import consumer.ConsumerObserver;
import errors.ExceptionUtils;
import functions.DefaultFunctions;
import app.api.ApiResponse;
import app.mainthread.MainScheduler;
import app.callbacks.ActionCallbacks;
import app.async.Call2;
import app.rx.Schedulers;
import adapters.Observer;

import org.me.edispatchesapp.R;

public final class ChangeEmailHandler implements TextChangeListener, Consumer, Action,
        OnValidityChangedListener, ActionCallback {
    /**
     * accept, onTextChanged and onValidityChanged switch on this value; apply and run ignore it.
     */
    public final int kind;
    public final ChangeEmailFragment fragment;

    public ChangeEmailHandler(ChangeEmailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onValidityChanged(boolean isValid) {
        // Kind 8 and every other kind do the same thing, so any instance refreshes the button.
        switch (kind) {
            case 8:
                fragment.updateContinueButton();
                break;

            default:
                fragment.updateContinueButton();
                break;
        }
    }

    @Override
    public void accept(Object o) {

        switch (kind) {
            // Kind 1 hides the keyboard and disables continue so the request cannot be sent twice
            // until run enables it again.
            case 1:
                Completion c = (Completion) o;

                ChangeEmailFragment f = fragment;
                WindowUtils.hideKeyboard(f.getActivity());
                if (f.progressIndicator != null)
                    f.progressIndicator.setVisibility(View.VISIBLE);
                if (f.continueButton != null) f.continueButton.setEnabled(false);
                break;

            // Kind 2 gets the validation outcome as a Boolean, delivered on the main thread
            // because of observeOn in kind 6.
            case 2:
                boolean isValid = (Boolean) o;

                ChangeEmailFragment fr = fragment;
                // On true, the user moves on with the email that kind 6 stored in the viewModel.
                // On false, the user goes to auth-code verification with isError set to TRUE.
                if (isValid) {
                    String newEmail = fr.viewModel.email;
                    fr.navigateIfCurrentWith(R.id.changeEmailFragment,
                            new ActionChangeEmailToDeviceVerifyEmail(newEmail));
                } else {
                    ActionChangeEmailToAuthCodeVerify directions = new ActionChangeEmailToAuthCodeVerify();
                    directions.arguments.put("isError", Boolean.TRUE);
                    fr.navigateIfCurrentWith(R.id.changeEmailFragment, directions);
                }
                break;

            // Kind 4 repeats kind 1's steps for holders of a kind-4 instance.
            case 4:
                Completion comp = (Completion) o;

                final ChangeEmailFragment fragment3 = fragment;
                WindowUtils.hideKeyboard(fragment3.getActivity());
                if (fragment3.progressIndicator != null)
                    fragment3.progressIndicator.setVisibility(View.VISIBLE);
                if (fragment3.continueButton != null)
                    fragment3.continueButton.setEnabled(false);
                break;

            case 6:
                EmailFormState formState = (EmailFormState) o;


                // Both layouts are updated before the check below, so errors show even when the
                // form is not yet valid.
                fragment.applyValidationState(fragment.emailLayout1, formState.emailState);
                fragment.applyValidationState(fragment.emailLayout2, formState.confirmEmailState);

                // If both text fields are Validated, then update the email and verify again
                boolean validated =
                        formState.emailState.state == EditTextState.VALIDATED &
                                formState.confirmEmailState.state == EditTextState.VALIDATED;
                // The non-short-circuit & evaluates both comparisons; with plain field reads it
                // gives the same result as &&.
                if (validated) {
                    AuthCodeVerifyViewModel viewModel = fragment.viewModel;
                    // The new address is written before the request is built, so apply reads it
                    // back as currentEmail and kind 2 passes it to the next screen.
                    viewModel.email = formState.email;

                    final Context ctx = fragment.getContext();
                    // With no Context nothing is sent, but the email above is already stored.
                    if (ctx != null) {
                        final DisposableSet disposables = fragment.disposables;
                        // Kind 10 has no case in accept or onTextChanged, so its role in this
                        // chain is apply, which receives the stored value.
                        Call2 source = new ZipOperator(AuthStore.getSecureValue(ctx, "signinId"),
                                new ChangeEmailHandler(fragment, 10), 0)
                                .observeOn(MainScheduler.mainThread());
                        // Kind 1 runs at subscribe and kind 2 handles the result. Kind 5 is passed
                        // as the finally step, and its run hides progress and re-enables the
                        // button. Errors go to kind 3, which reports them.
                        ChangeEmailHandler onSubscribe = new ChangeEmailHandler(fragment, 1);
                        ChangeEmailHandler onFinally = new ChangeEmailHandler(fragment, 5);
                        ChangeEmailHandler onResult = new ChangeEmailHandler(fragment, 2);
                        // Kind 3 has no case of its own in accept, so errors fall to the default
                        // branch and reportError.
                        ActionCallbacks observer = new ActionCallbacks(1, onResult, new ChangeEmailHandler(fragment, 3));
                        try {
                            ConsumerObserver finallyObserver = new ConsumerObserver(observer, onFinally, 1);
                            try {
                                source.subscribe(new Observer(finallyObserver, onSubscribe));
                            } catch (NullPointerException e) {
                                // NullPointerExceptions pass through unchanged so they are not
                                // wrapped again.
                                throw e;
                            } catch (Throwable e) {
                                // throwIfFatal rethrows fatal JVM errors at once; any other error
                                // becomes a NullPointerException with the original as its cause.
                                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(e);
                                NullPointerException npe = new NullPointerException("subscribeActual failed");
                                npe.initCause(e);
                                throw npe;
                            }
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            // Any other throwable leaving the inner block is converted the same
                            // way, so failures here reach the caller as NullPointerException.
                            throw ExceptionUtils.toNullPointerException(e, "subscribeActual failed", e);
                        }
                        // The observer is added after subscribe returns, so the fragment's
                        // disposable set holds the running request.
                        disposables.add(observer);
                    }

                }

                break;

            default:
                // Kind 3 and any unlisted kind treat the argument as an error; a non-Throwable
                // argument fails the cast.
                Throwable error = (Throwable) o;

                final ChangeEmailFragment f6 = fragment;
                f6.reportError("validating email", error);
                break;
        }
    }

    @Override
    public Object apply(Object o) {
        // The received value is cast to String and sent as the first EDAuthValidate argument,
        // followed by the stored auth code and viewModel.email, which kind 6 has just set.
        String newEmail = (String) o;
        final ChangeEmailFragment f = this.fragment;
        final EmailConfirmViewModel viewModel = f.changeEmailViewModel;
        AuthCodeVerifyViewModel confirmAccountDetails = f.viewModel;
        String confirmAuthKey = confirmAccountDetails.authCode;
        String currentEmail = confirmAccountDetails.email;

        Call2<ApiResponse<EDResult>> validation = viewModel.repository.publicApi
                .validateAuthCode(new EDAuthValidate(newEmail,
                        confirmAuthKey, currentEmail));
        // ResponseTransformer(1) processes the response, and subscribeOn(Schedulers.IO) keeps the
        // network call off the main thread.
        return new ZipOperator(validation, new ResponseTransformer(1), 1)
                .subscribeOn(Schedulers.IO);
    }

    @Override
    public void onTextChanged() {
        switch (kind) {
            // Kind 0 clears the first email field's error; every other kind clears the confirm
            // field's error, so typing removes a stale message.
            case 0:

                final TextInputLayout emailLayout1 = fragment.emailLayout1;
                if (emailLayout1 != null) emailLayout1.setError(null);
                break;

            default:
                final TextInputLayout emailLayout2 = fragment.emailLayout2;
                if (emailLayout2 != null) emailLayout2.setError(null);
                break;
        }
    }

    @Override
    public void run() {
        ChangeEmailFragment f = fragment;
        // Skipped when the fragment is no longer active, so a late finally step does not touch its
        // views. INVISIBLE keeps the indicator's space in the layout.
        if (f.isFragmentActive()) {
            if (f.progressIndicator != null)
                f.progressIndicator.setVisibility(View.INVISIBLE);
            if (f.continueButton != null) f.continueButton.setEnabled(true);
        }
    }
}
