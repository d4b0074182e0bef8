package com.dispatch.app.ui.onboarding;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dispatch.app.data.PhoneVerificationRepository;
import com.zalsator.meltavan.data.models.Alert;
import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.CadAlertMinimal;

import app.auth.AuthStore;

/**
 * View model of the migration screen: the signed-in user (userId, the stored sign-in id), the
 * repository for the user's recent alerts and migration status, and the newest audio and CAD
 * alert once they are stored.
 */
public class NeedsMigrateViewModel extends AndroidViewModel {
    @NonNull
    public final PhoneVerificationRepository repository;
    @NonNull
    public final String userId;
    public final RecentAlert<AudioAlert> audioAlert = new RecentAlert<>();
    public final RecentAlert<CadAlertMinimal> cadAlert = new RecentAlert<>();

    public NeedsMigrateViewModel(@NonNull Application application) {
        super(application);
        repository = new PhoneVerificationRepository(application);
        userId = (String) AuthStore.getSecureValue(application, "signinId").blockingGet();
    }

    /** The newest alert of one kind: set from the request's thread, observed on the main thread. */
    public static final class RecentAlert<T extends Alert> {
        private final MutableLiveData<T> alert = new MutableLiveData<>();

        public void post(T value) {
            alert.postValue(value);
        }

        public LiveData<T> asLiveData() {
            return alert;
        }
    }
}
