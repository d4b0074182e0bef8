// Stands in for ExoPlayer's text track-selection facts: a supported track ranks above an unsupported one.
package tracks;

import mediasource.TrackGroupInfo;
import trackselect.SelectionParameters;

public final class TrackOption {
    public final boolean supported;

    public TrackOption(int rendererIndex, TrackGroupInfo group, int trackIndex, SelectionParameters parameters,
                       int formatSupport, String selectedAudioLanguage) {
        this.supported = (formatSupport & 7) == 4;
    }

    public int compareWith(TrackOption other) {
        return Boolean.compare(supported, other.supported);
    }
}
