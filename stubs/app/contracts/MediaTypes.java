// Stands in for androidx.activity's visual media types under another name: the gallery picker's default offers images and videos.
package app.contracts;

import androidx.activity.result.contract.ActivityResultContracts;

public final class MediaTypes {
    private MediaTypes() {
    }

    public static final ActivityResultContracts.PickVisualMedia.VisualMediaType DEFAULT = ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE;
}
