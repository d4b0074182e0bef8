// Stands in for androidx.activity's PickVisualMediaRequest (its constructor and setter are internal to Kotlin callers): which kinds of media the gallery picker offers.
package app.activityresult;

import androidx.activity.result.contract.ActivityResultContracts;

public final class MediaRequest {
    public ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType = ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE;
}
