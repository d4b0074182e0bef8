/*
 * A two-mode function whose mode is fixed by which constructor ran. Mode 0 takes the log File and
 * returns a chain that uploads it, builds the ticket request and submits it. Mode 1 takes a
 * string; when DateUtils2.isTrueString accepts it, the mode calls the password update API and
 * passes the response to a PasswordUpdater, and otherwise it yields false.
 */
package app.troubleshoot;

import app.observables.ObservableFlatMap;
import android.content.Context;

import com.zalsator.meltavan.data.models.legacy.ChangePassword;
import com.zalsator.meltavan.data.models.legacy.EDChangePasswordResponse;

import api.ApiRepository;

import app.alerts.DateUtils2;
import app.auth.PasswordUpdater;
import app.async.Call2;
import functions.ActionCallback;
import app.api.ApiResponse;
import app.rx.ZipOperator;

import java.io.File;

public final class RequestFunction implements ActionCallback {
    /**
     * Set to 0 by the SupportViewModel constructor and to 1 by the ApiRepository constructor;
     * apply switches on it and casts owner to match.
     */
    public final int kind;
    public final Object owner;
    public final Context context;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;

    public RequestFunction(SupportViewModel supportViewModel, Context context, String str, String str2, String str3, String str4) {
        this.kind = 0;
        this.owner = supportViewModel;
        this.context = context;
        this.firstValue = str;
        this.secondValue = str2;
        this.thirdValue = str3;
        this.fourthValue = str4;
    }

    @Override // functions.ActionCallback
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                SupportViewModel supportViewModel = (SupportViewModel) this.owner;
                File file = (File) obj;
                // The phone is read now, when the file arrives, so any phone stored on the view
                // model after this point does not reach the request built after the upload.
                String phone = supportViewModel.phone;
                AttachmentUploader attachmentUploader = new AttachmentUploader(supportViewModel, file, this.context, this.firstValue, this.secondValue, this.thirdValue, this.fourthValue, phone);
                ObservableFlatMap emitterSource = new ObservableFlatMap(attachmentUploader, 1);
                PhoneUpdateCallback phoneUpdateCallback = new PhoneUpdateCallback(supportViewModel);
                // The request produced by the upload flows into PhoneUpdateCallback.apply, which
                // wraps it in the ticket-creation source.
                return new ZipOperator(emitterSource, phoneUpdateCallback, 0);
            default:
                ApiRepository apiRepository = (ApiRepository) this.owner;
                String str = (String) obj;
                Call2 call2;
                if (DateUtils2.isTrueString(str)) {
                    // The incoming string becomes the first ChangePassword argument, followed by
                    // the four stored values in order.
                    Call2<ApiResponse<EDChangePasswordResponse>> changePassword = apiRepository.authApi.updatePassword(new ChangePassword(str, this.firstValue, this.secondValue, this.thirdValue, this.fourthValue));
                    PasswordUpdater passwordUpdater = new PasswordUpdater(2, this.context, this.thirdValue);
                    call2 = new ZipOperator(changePassword, passwordUpdater, 1);
                } else {
                    // A rejected string short-circuits to false without calling the API.
                    call2 = Call2.just(Boolean.FALSE);
                }
                return call2;
        }
    }

    /**
     * Holds the same fields as the mode 0 constructor but takes the context last; thirdValue is
     * also handed to the PasswordUpdater.
     */
    public RequestFunction(ApiRepository apiRepository, String str, String str2, String str3, String str4, Context context) {
        this.kind = 1;
        this.owner = apiRepository;
        this.firstValue = str;
        this.secondValue = str2;
        this.thirdValue = str3;
        this.fourthValue = str4;
        this.context = context;
    }
}
