/*
 * Bridges an attachment upload result into a reactive emitter. A successful upload turns the held
 * form values into a ticket CreateRequest that carries the upload token. A failed upload is
 * reported on the emitter as a RuntimeException. AttachmentUploader builds one of these for each
 * subscription.
 */
package app.troubleshoot;

import android.content.Context;

import java.util.Collections;

import zendesk.support.CreateRequest;
import zendesk.support.UploadResponse;

import app.result.ApiError;
import app.result.ResultCallback;
import app.rx.CallbackObserver;

public final class AttachmentUploadCallback extends ResultCallback {
    public final SupportViewModel viewModel;
    public final CallbackObserver emitter;
    public final Context context;
    public final String subject;
    public final String ticketType;
    public final String categoryLabel;
    public final String description;
    public final String phone;

    public AttachmentUploadCallback(SupportViewModel supportViewModel, CallbackObserver callbackObserver, Context context, String str, String str2, String str3, String str4, String str5) {
        this.viewModel = supportViewModel;
        this.emitter = callbackObserver;
        this.context = context;
        this.subject = str;
        this.ticketType = str2;
        this.categoryLabel = str3;
        this.description = str4;
        this.phone = str5;
    }

    @Override // result.ResultCallback
    public final void onError(ApiError apiError) {
        CallbackObserver callbackObserver = this.emitter;
        if (!callbackObserver.isDisposed()) {
            // The API error's message becomes the RuntimeException text, and nothing is reported
            // once the observer is disposed.
            callbackObserver.reportUnhandled(new RuntimeException(apiError.getErrorMessage()));
        }
    }

    @Override // result.ResultCallback
    public final void onSuccess(Object obj) {
        UploadResponse uploadResponse = (UploadResponse) obj;
        CallbackObserver callbackObserver = this.emitter;
        if (!callbackObserver.isDisposed()) {
            // The phone is the value captured when the uploader was built, so a later change to
            // the view model's phone is not seen here.
            CreateRequest createRequest = SupportViewModel.createRequest(this.context, this.subject, this.ticketType, this.categoryLabel, this.description, this.phone);
            createRequest.setAttachments(Collections.singletonList(uploadResponse.getToken()));
            // Disposal is checked again after the request is built, so a disposal in between drops
            // the request instead of emitting it.
            if (!callbackObserver.isDisposed()) {
                callbackObserver.trySuccess(createRequest);
            }
        }
    }
}
