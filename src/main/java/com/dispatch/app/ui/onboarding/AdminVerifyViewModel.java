package com.dispatch.app.ui.onboarding;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.dispatch.app.data.PhoneVerificationRepository;

/**
 * View model of the admin step of sign-up: holds the repository for the admin sign-in and the
 * migration request.
 */
public class AdminVerifyViewModel extends AndroidViewModel {
    @NonNull
    public final PhoneVerificationRepository repository;

    public AdminVerifyViewModel(@NonNull Application application) {
        super(application);
        repository = new PhoneVerificationRepository(application);
    }
}
