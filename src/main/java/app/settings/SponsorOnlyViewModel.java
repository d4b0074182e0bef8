/*
 * Exposes the stored "isSponsorOnly" flag as observable data through a PreferenceLiveData. It is
 * built once from the application context, and false is used as the default.
 */
package app.settings;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import java.util.List;

import app.auth.AuthStore;
import app.auth.PreferenceLiveData;

public class SponsorOnlyViewModel extends AndroidViewModel {

    public SponsorOnlyViewModel(Application application) {
        super(application);
        Context appCtx = application.getApplicationContext();
        List keys = AuthStore.protectedKeys;
        this.sponsorOnly = new PreferenceLiveData(appCtx, "isSponsorOnly", Boolean.FALSE);
    }

    public final PreferenceLiveData sponsorOnly;
}
