package app.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.zalsator.meltavan.data.models.legacy.EDAuthValidate;

import api.ApiRepository;
import api.ResponseTransformer;

/**
 * What the sign-up and account screens have collected so far. It is scoped to the login activity,
 * so each screen of the flow reads what the earlier ones wrote; the migration request is built
 * from these fields.
 */
public class AuthCodeVerifyViewModel extends AndroidViewModel {
    public final ApiRepository repository;

    // Sign-up form
    public String firstName;
    public String lastName;
    public String nickname;
    public String phoneNumber;
    public String email;
    /** "1" when the user allows email, "0" when not. */
    public String emailOptin;

    // Account form
    public String username;
    public String password;
    public String confirmPassword;
    public boolean termsAccepted;
    public String userId;

    // Auth code and email change
    public String authCode;
    public String signinId;
    public String currentEmail;
    public String sessionToken;

    public AuthCodeVerifyViewModel(@NonNull Application application) {
        super(application);
        repository = new ApiRepository(application);
    }

    /**
     * Sends the typed auth code with the sign-in id and email. The result is true when the server
     * accepts the code; a rejected code ends in an error, so only a valid one reaches the caller's
     * success step.
     */
    public final od.c_2 authCodeVerify(String signinId) {
        EDAuthValidate request = new EDAuthValidate(signinId, authCode, email);
        od.c_2 valid = new od.c_2(repository.publicApi.validateAuthCode(request), new ResponseTransformer(1), 1);
        return new od.c_2(valid, isValid -> {
            if (!((Boolean) isValid)) {
                throw new IllegalStateException("auth code not accepted");
            }
            return isValid;
        }, 1);
    }
}
