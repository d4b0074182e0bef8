/*
 * A deferred source that uploads one log file when subscribed and hands the outcome to an
 * AttachmentUploadCallback. That callback carries the same form values on to build the ticket
 * request. Each subscribe call starts a new upload.
 */
package app.troubleshoot;

import android.content.Context;

import java.io.File;

import zendesk.support.UploadProvider;

import app.rx.core.Source;
import app.rx.CallbackObserver;

public final class AttachmentUploader implements Source {
    public final SupportViewModel viewModel;
    public final File file;
    public final Context context;
    public final String subject;
    public final String ticketType;
    public final String categoryLabel;
    public final String description;
    public final String phone;

    public AttachmentUploader(SupportViewModel supportViewModel, File file, Context context, String str, String str2, String str3, String str4, String str5) {
        this.viewModel = supportViewModel;
        this.file = file;
        this.context = context;
        this.subject = str;
        this.ticketType = str2;
        this.categoryLabel = str3;
        this.description = str4;
        this.phone = str5;
    }

    @Override // app.rx.core.Source
    public final void subscribe(CallbackObserver callbackObserver) {
        SupportViewModel supportViewModel = this.viewModel;
        UploadProvider uploadProvider = supportViewModel.uploadProvider;
        File file = this.file;
        // The file's own name is used as the upload name, and its type is always sent as
        // text/plain. The callback gets the same observer, so it can emit the built request or the
        // error.
        uploadProvider.uploadAttachment(file.getName(), file, "text/plain", new AttachmentUploadCallback(supportViewModel, callbackObserver, this.context, this.subject, this.ticketType, this.categoryLabel, this.description, this.phone));
    }
}
