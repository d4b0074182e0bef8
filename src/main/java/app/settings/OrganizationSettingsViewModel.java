/*
 * Saves an organization's settings to the server and then records those settings in the view
 * model's saveState holder. saveSettings builds the request body and wraps the API call. A
 * SettingsCallbackDispatcher of kind 0 then passes the settings to saveState.
 */
package app.settings;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.zalsator.meltavan.data.models.OrganizationSettings;
import com.zalsator.meltavan.data.models.legacy.EDApiResponse;
import com.zalsator.meltavan.data.models.legacy.EDRecipientSettings;

import app.operators.MappedOperator;

import app.api.ApiResponse;

import app.rx.SubscribeOnOperator;
import app.rx.ZipOperator;

import app.async.Call2;

import api.ApiRepository;
import api.ResponseMapper;

import app.rx.Schedulers;

public class OrganizationSettingsViewModel extends AndroidViewModel {
    public final androidx.lifecycle.i0_2 saveState;
    public final ApiRepository repository;

    public OrganizationSettingsViewModel(Application application) {
        super(application);
        this.saveState = new androidx.lifecycle.i0_2();
        this.repository = new ApiRepository(application);
    }

    public final MappedOperator saveSettings(OrganizationSettings organizationSettings) {
        // The request body carries a one-element array holding only this organization's settings
        // object.
        EDRecipientSettings.EDSettings[] settings = new EDRecipientSettings.EDSettings[]{organizationSettings.settings};
        ApiRepository repository = this.repository;
        EDRecipientSettings recipientSettings = new EDRecipientSettings();
        recipientSettings.data = settings;
        Call2<ApiResponse<EDApiResponse>> result = repository.authApi.updateRecipientSettings(recipientSettings);
        ResponseMapper mapper = new ResponseMapper(12);
        // The mapped call is set to subscribe on the IO scheduler, which keeps the network request
        // off the calling thread.
        SubscribeOnOperator scheduled = new ZipOperator(result, mapper, 1).subscribeOn(Schedulers.IO);
        // Kind 0 of the dispatcher hands saveState the settings captured here, not anything taken
        // from the server reply.
        MappedOperator operator = new MappedOperator(4, scheduled, new SettingsCallbackDispatcher(0, this, organizationSettings));
        return operator;
    }
}
