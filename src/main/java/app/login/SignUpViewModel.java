/*
 * Holds an ApiRepository built from the application, which PinRequestMapper uses for its PIN
 * requests.
 */
package app.login;

import android.app.Application;

import api.ApiRepository;

public class SignUpViewModel extends androidx.lifecycle.AndroidViewModel {

    public final ApiRepository repository;

    public SignUpViewModel(Application app) {
        super(app);
        repository = new ApiRepository(app);
    }
}
