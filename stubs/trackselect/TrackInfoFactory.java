// Stands in for ExoPlayer's track-selector TrackInfo.Factory under another name: builds the selection facts of each track of one group.
package trackselect;

import collect.SequenceList;
import mediasource.TrackGroupInfo;

public interface TrackInfoFactory {
    SequenceList dispatch(int rendererIndex, TrackGroupInfo group, int[] formatSupport);
}
