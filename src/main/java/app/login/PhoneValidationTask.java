/*
 * Checks the first phone number on the sign-up form, then lets registration continue through
 * fragment.registerAccount. In h the number is examined only when its state is UNVALIDATED and
 * c_2.u(phone) is false, or when forced is set. Exactly ten characters starts a request that
 * fetches a random key and then sends the number; shorter or longer input is marked ERROR in the
 * form state, and registration goes on. An unexamined number goes straight to registerAccount. A
 * second instance with the same fragment and flag is handed to the request's ConsumerObserver, and
 * its run hides the progress indicator and calls registerAccount.
 */
package app.login;

import android.view.View;

import api.ApiRepository;
import api.ResponseMapper;
import app.settings.SettingsCallbackDispatcher;

import com.bumptech.glide.c_2;
import com.zalsator.meltavan.data.models.legacy.EDKey;
import com.zalsator.meltavan.ui.login.EditTextState;
import com.zalsator.meltavan.ui.login.SignUpFragment;

import org.me.edispatchesapp.R;

public final class PhoneValidationTask implements dd.c_2, app.functions.Action {

    public final SignUpFragment fragment;
    public final boolean forced;

    public PhoneValidationTask(final SignUpFragment fragment, final boolean forced) {
        this.fragment = fragment;
        this.forced = forced;
    }

    @Override
    public void h(final kd.b_2 emitter) {
        TextFieldState companion = SignUpFragment.sharedState;
        if (!emitter.c()) {
            String phone1 = c_2.z(fragment.phoneNumber1Field.getText());
            EditTextState phoneState1 = fragment.nuxViewModel.formState.phoneState.state;
            // && binds before ||, so forced alone makes the number get examined, even when it is
            // already validated or c_2.u(phone1) is true.
            if (phoneState1 == EditTextState.UNVALIDATED && !c_2.u(phone1) || forced) {
                // Length decides the branch: "55512345678" (11) gets error_phone_invalid, and
                // "555123456" (9) or a number for which c_2.u is true gets error_phone_incomplete.
                if (!c_2.u(phone1) && phone1.length() >= 10) {
                    if (phone1.length() <= 10) {
                        app.disposables.DisposableSet disposables = fragment.disposables;
                        ApiRepository repository = fragment.nuxViewModel.repository;
                        dd.o_2<app.api.ApiResponse<EDKey>> keyRequest = repository.publicApi.getRandomKey();
                        // The phone number is sent only after getKey() has produced its result;
                        // SettingsCallbackDispatcher runs on that result and ResponseMapper runs after it.
                        SettingsCallbackDispatcher requestFunction = new SettingsCallbackDispatcher(24, repository, phone1);
                        keyRequest.getClass();
                        od.c_2 mapped = new od.c_2(keyRequest, requestFunction, 0);
                        ResponseMapper responseMapper = new ResponseMapper(27);
                        dd.o_2 request = new od.c_2(mapped, responseMapper, 1).g(ud.e_2.c).d(cd.b_2.a());
                        // SignUpCallback code 9 goes into adapters.Observer alongside the
                        // subscription, and codes 10 and 11 go into ActionCallbacks.
                        SignUpCallback subscribeCallback = new SignUpCallback(fragment, 9);
                        PhoneValidationTask finallyTask = new PhoneValidationTask(fragment, forced);
                        SignUpCallback successCallback = new SignUpCallback(fragment, 10);
                        SignUpCallback errorCallback = new SignUpCallback(fragment, 11);
                        app.callbacks.ActionCallbacks observer = new app.callbacks.ActionCallbacks(1, successCallback, errorCallback);
                        // A NullPointerException from subscribing passes through unchanged. Any
                        // other Throwable first goes to rethrowIfFatal and then comes out as a
                        // NullPointerException whose cause is the original. The outer block
                        // rethrows NullPointerExceptions and throws whatever r6.n_2.e returns for
                        // anything else.
                        try {
                            consumer.ConsumerObserver finallyObserver = new consumer.ConsumerObserver(observer, finallyTask, 1);
                            try {
                                request.e(new adapters.Observer(finallyObserver, subscribeCallback));
                            } catch (NullPointerException e) {
                                throw e;
                            } catch (Throwable e) {
                                app.maps.internal.ViewUtils.rethrowIfFatal(e);
                                NullPointerException npe = new NullPointerException("subscribeActual failed");
                                npe.initCause(e);
                                throw npe;
                            }
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            throw r6.n_2.e(e, "subscribeActual failed", e);
                        }
                        // Tied to fragment.disposables so the request belongs to the fragment.
                        disposables.add(observer);
                    } else {
                        // After the ERROR state and message are set, the form is republished
                        // through stateLiveData.i, and registerAccount still runs afterward.
                        SignUpFormState formState = fragment.nuxViewModel.formState;
                        TextFieldState fs = formState.phoneState;
                        fs.state = EditTextState.ERROR;
                        fs.errorMessageRes = R.string.error_phone_invalid;
                        fragment.nuxViewModel.stateLiveData.i(formState);
                        fragment.registerAccount(forced);
                    }
                } else {
                    SignUpFormState formState = fragment.nuxViewModel.formState;
                    TextFieldState fs = formState.phoneState;
                    fs.state = EditTextState.ERROR;
                    fs.errorMessageRes = R.string.error_phone_incomplete;
                    fragment.nuxViewModel.stateLiveData.i(formState);
                    fragment.registerAccount(forced);
                }
            } else {
                // The number is not examined here, so registration continues with the form state
                // unchanged.
                fragment.registerAccount(forced);
            }
        }
        if (!emitter.c()) {
            emitter.d();
        }
    }

    @Override
    public void run() {
        TextFieldState companion = SignUpFragment.sharedState;
        // The indicator is hidden only while the fragment is active and still holds it, but
        // registerAccount runs either way.
        if (fragment.isFragmentActive() && fragment.progressIndicator != null) {
            fragment.progressIndicator.setVisibility(View.INVISIBLE);
        }
        fragment.registerAccount(forced);
    }
}
