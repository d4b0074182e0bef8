package app.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import api.ApiRepository;
import app.chat.CallbackDispatcher;
import app.rx.MappingOperator;
import app.rx.ZipOperator;
import com.zalsator.meltavan.ui.login.EditTextState;
import app.operators.MappedOperator;
import app.async.Call2;
import app.rx.Schedulers;

import org.me.edispatchesapp.R;

/**
 * View model behind the sign-up form. Each validate method writes a state and an error string
 * resource into formState, and isFormValid reads those states back.
 */
public class SignupViewModel extends AndroidViewModel {
    @NonNull
    public final ApiRepository repository;

    @NonNull
    public final SignUpFormState formState = new SignUpFormState();

    @NonNull
    public final androidx.lifecycle.i0_2 stateLiveData = new androidx.lifecycle.i0_2();

    public String email;

    public final Object lock = new Object();


    public SignupViewModel(@NonNull Application application) {
        super(application);

        stateLiveData.k(formState);

        repository = new ApiRepository(application);
    }

    /**
     * Returns true if the name, email and email confirmation fields are VALIDATED, the phone is
     * VALIDATED or WARNING and the phone confirmation is not in ERROR
     */
    public final boolean isFormValid() {
        // Phone passes on WARNING as well as VALIDATED. Phone confirmation only has to avoid
        // ERROR, so a state never set by a validator still passes.
        return formState.firstNameState.state == EditTextState.VALIDATED &&
                formState.lastNameState.state == EditTextState.VALIDATED &&
                formState.emailState.state == EditTextState.VALIDATED &&
                formState.emailConfirmState.state == EditTextState.VALIDATED &&
                (formState.phoneState.state == EditTextState.VALIDATED || formState.phoneState.state == EditTextState.WARNING) &&
                formState.phoneConfirmState.state != EditTextState.ERROR;
    }

    /**
     * Validates that the confirm email address entered matches that previously entered
     *
     * @param email1 the email to compare confirm with
     * @param email2 the possible confirm email address
     */
    public final void validateEmailMatch(@Nullable String email1, @Nullable String email2) {
        // A null confirm value leaves the state as it was, so the previous result stands.
        if (email2 != null) {
            // The comparison ignores case. A null email1 never matches a non-null email2.
            if (email2.equalsIgnoreCase(email1)) {
                formState.emailConfirmState.state = EditTextState.VALIDATED;
                // 0 means no error message resource.
                formState.emailConfirmState.errorMessageRes = 0;
            } else {
                formState.emailConfirmState.state = EditTextState.ERROR;
                formState.emailConfirmState.errorMessageRes = R.string.error_email_not_matched;
            }
        }
    }

    /**
     * Checks if this email is available.
     *
     * @param newEmail The new possible email address
     */
    @NonNull
    public final Call2 checkEmailAvailable(String newEmail) {
        // Load the stored email first when none is known yet
        Call2 emailSource;
        // With no email held yet, the account is loaded first and the email it yields feeds the
        // check. Otherwise the held value is used directly.
        if (com.bumptech.glide.c_2.u(email)) {
            emailSource = new MappingOperator(repository.getEncryptionKey(), new EmailCheckHandler(this), 1);
        } else {
            emailSource = Call2.just(email);
        }

        ZipOperator emailCheck = new ZipOperator(emailSource, new CallbackDispatcher(10, this, newEmail), 0);
        // The whole chain is subscribed on the IO scheduler.
        return new MappedOperator(4, emailCheck, new EmailCheckHandler(this))
                .subscribeOn(Schedulers.IO);
    }

    /**
     * Validates that the first name entered is valid.
     *
     * @param fName the entered first name
     */
    public final void validateFirstName(@Nullable String fName) {
        if (com.bumptech.glide.c_2.u(fName)) {
            formState.firstNameState.state = EditTextState.ERROR;
            formState.firstNameState.errorMessageRes = R.string.error_fname_blank;
        } else if (fName.length() > 1) {
            formState.firstNameState.state = EditTextState.VALIDATED;
            formState.firstNameState.errorMessageRes = 0;
        } else {
            formState.firstNameState.state = EditTextState.ERROR;
            formState.firstNameState.errorMessageRes = R.string.error_fname_characters;
        }
    }

    public final void validateLastName(@Nullable String lName) {
        if (com.bumptech.glide.c_2.u(lName)) {
            formState.lastNameState.state = EditTextState.ERROR;
            formState.lastNameState.errorMessageRes = R.string.error_lname_blank;
        } else if (lName.length() > 1) {
            formState.lastNameState.state = EditTextState.VALIDATED;
            formState.lastNameState.errorMessageRes = 0;
        } else {
            formState.lastNameState.state = EditTextState.ERROR;
            formState.lastNameState.errorMessageRes = R.string.error_lname_characters;
        }
    }

    /**
     * Validates the confirm phone number matches
     *
     * @param phone1 the phone number to compare confirm with
     * @param phone2 the possible confirm phone number
     */
    public final void validatePhoneMatch(@Nullable String phone1, @Nullable String phone2) {
        if (phone2 != null) {
            // Unlike the email match, this comparison is exact and case-sensitive.
            if (phone2.equals(phone1)) {
                formState.phoneConfirmState.state = EditTextState.VALIDATED;
                formState.phoneConfirmState.errorMessageRes = 0;
            } else {
                formState.phoneConfirmState.state = EditTextState.ERROR;
                formState.phoneConfirmState.errorMessageRes = R.string.error_phone_not_matched;
            }
        }
    }
}
