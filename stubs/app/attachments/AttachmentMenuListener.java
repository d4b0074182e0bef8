// Stands in for Zendesk messaging's attachment menu callbacks: the three choices of the composer's
// attachment menu.
package app.attachments;

public interface AttachmentMenuListener {
    void onSelectDocumentClicked();

    void onSelectMediaClicked();

    void onTakePhotoClicked();
}
