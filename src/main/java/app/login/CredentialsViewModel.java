/*
 * Keeps the credentials form's validation state and builds the passcode request chain. The
 * validate methods change formState in place, setting each field's state and error message
 * resource, so anything observing state sees the changes through that one shared object.
 * requestPasscode takes its first value either from the username field or, when the check on
 * username holds, from repository's getEncryptionKey result. It then pairs that value with the
 * password and adds a final mapping step.
 */
package app.login;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.zalsator.meltavan.ui.login.EditTextState;

import org.me.edispatchesapp.R;

import app.rx.MappingOperator;
import app.rx.SubscribeOnOperator;
import app.rx.ZipOperator;
import app.chat.CallbackDispatcher;
import api.ApiRepository;
import app.async.Call2;
import app.operators.MappedOperator;

public class CredentialsViewModel extends AndroidViewModel {
    public final Object lock = new Object();
    public final androidx.lifecycle.i0_2 state = new androidx.lifecycle.i0_2();
    public final UserAccountValidation formState = new UserAccountValidation();
    public final ApiRepository repository;

    /**
     * When set, requestPasscode uses it directly as the first value of its chain instead of
     * calling the repository.
     */
    public String username;

    public CredentialsViewModel(Application application) {
        super(application);
        // state is given the same form state instance that the validate methods later
        // change in place. Those methods never push a new value to it.
        state.k(formState);

        repository = new ApiRepository(application);
    }

    /**
     * Records the outcome on formState.email: VALIDATED with error resource 0 when the check
     * passes, otherwise ERROR with the invalid-password message.
     */
    public final void validatePassword(String password) {
        if (com.bumptech.glide.c_2.w(password)) {
            formState.email.state = EditTextState.VALIDATED;
            formState.email.errorMessageRes = 0;
        } else {
            formState.email.state = EditTextState.ERROR;
            formState.email.errorMessageRes = R.string.error_password_invalid;
        }
    }

    public final void validatePasswordConfirmation(String password, String confirmation) {
        // A null confirmation, or one for which the check holds, returns early and leaves the
        // previous password state unchanged.
        if (confirmation == null || com.bumptech.glide.c_2.u(confirmation)) {
            return;
        }

        // The comparison is exact and case-sensitive, and a null password never matches a non-null
        // confirmation.
        if (confirmation.equals(password)) {
            formState.password.state = EditTextState.VALIDATED;
            formState.password.errorMessageRes = 0;
        } else {
            formState.password.state = EditTextState.ERROR;
            formState.password.errorMessageRes = R.string.error_password_not_matched;
        }
    }

    public final MappedOperator requestPasscode(String password) {
        Call2 source;
        if (com.bumptech.glide.c_2.u(username)) {
            SubscribeOnOperator usernameCall = repository.getEncryptionKey();
            UsernameAvailabilityHandler handler = new UsernameAvailabilityHandler(this);
            source = new MappingOperator(usernameCall, handler, 1);
        } else {
            source = Call2.of(username);
        }

        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(11, this, password);
        ZipOperator zip = new ZipOperator(source, callbackDispatcher, 0);

        UsernameAvailabilityHandler handler = new UsernameAvailabilityHandler(this);
        return new MappedOperator(4, zip, handler);
    }
}
