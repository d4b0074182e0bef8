package app.client.core.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import api.ApiRepository;
import app.api.ApiResponse;
import com.zalsator.meltavan.data.models.legacy.EDCheckSignin;
import com.zalsator.meltavan.data.models.legacy.EDFound;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * View model of the profile step of account creation: checks the username, email and passwords
 * with the server. Only the email's check result is published, through stateData.
 */
public class ProfileLoginViewModel extends AndroidViewModel {
    @NonNull
    public final ApiRepository repository;

    @NonNull
    public final ProfileState state = new ProfileState();

    @NonNull
    public final MutableLiveData<ProfileState> stateData = new MutableLiveData<>(state);

    public ProfileLoginViewModel(@NonNull Application application) {
        super(application);
        repository = new ApiRepository(application);
    }

    /**
     * Completes when the profile can be used: the passwords match, and the username and email (when
     * given) are not taken on the server. With registering set, a username and a password are also
     * required, and a blank email shows as a warning (registration without email).
     */
    @NonNull
    public final Completable submitProfile(String username, String email, String password1,
                                           String password2, boolean registering) {
        return Completable.fromAction(() -> {
            boolean blankUser = username == null || username.trim().isEmpty();
            boolean blankPassword = password1 == null || password1.isEmpty();
            if (registering && (blankUser || blankPassword)) {
                throw new IllegalArgumentException("username and password required");
            }
            if (!blankPassword && !password1.equals(password2)
                    && (registering || (password2 != null && !password2.isEmpty()))) {
                throw new IllegalArgumentException("passwords do not match");
            }

            String key = null;
            if (!blankUser) {
                key = (String) repository.getEncryptionKey().blockingGet();
                ApiResponse<EDFound> found = (ApiResponse<EDFound>) repository.publicApi
                        .checkSignin(new EDCheckSignin(username.trim(), key)).blockingGet();
                if (!found.rawResponse.isSuccessful() || found.body == null || !found.body.isNotFound()) {
                    throw new IllegalStateException("username not available");
                }
            }

            if (email == null || email.trim().isEmpty()) {
                setStatus(registering ? FieldStatus.WARNING : FieldStatus.NONE);
                return;
            }
            if (key == null) {
                key = (String) repository.getEncryptionKey().blockingGet();
            }
            boolean free = Boolean.TRUE.equals(repository.checkEmail(key, email.trim()).blockingGet());
            setStatus(free ? FieldStatus.VALID : FieldStatus.ERROR);
            if (!free) {
                throw new IllegalStateException("email not available");
            }
        }).subscribeOn(Schedulers.io());
    }

    /** Publishes the email's check result. */
    private void setStatus(FieldStatus status) {
        state.status = status;
        stateData.postValue(state);
    }
}
