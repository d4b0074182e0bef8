// Stands in for ExoPlayer's video track-selection facts: whether a track is within the viewport limits and the renderer's capabilities, with its quality and size in pixels.
package tracks;

import mediasource.TrackGroupInfo;
import trackselect.SelectionParameters;

public final class TrackCandidate {
    /** ExoPlayer's FORMAT_HANDLED support level, in the low three bits of a format's support. */
    private static final int FORMAT_HANDLED = 4;

    public final boolean eligible;
    public final boolean supported;
    public final int qualityValue;
    public final int sizeValue;

    /** The facts of track trackIndex of the group; -1 stands for an unknown size. */
    public TrackCandidate(int rendererIndex, TrackGroupInfo group, int trackIndex, SelectionParameters parameters,
                          int formatSupport, int mixedMimeTypeSupport, boolean withinViewport) {
        int width = group.formats[trackIndex].width;
        int height = group.formats[trackIndex].height;
        this.eligible = withinViewport;
        this.supported = (formatSupport & 7) == FORMAT_HANDLED;
        this.sizeValue = width != -1 && height != -1 ? width * height : -1;
        this.qualityValue = this.sizeValue;
    }

    /** A supported track ranks above an unsupported one, then an eligible above an ineligible one. */
    public static int comparePreferences(TrackCandidate first, TrackCandidate second) {
        int bySupport = Boolean.compare(first.supported, second.supported);
        return bySupport != 0 ? bySupport : Boolean.compare(first.eligible, second.eligible);
    }
}
