/*
 * Immutable list row built from a queued media item, a message recipient or a POI type filter.
 * Each source is mapped to a key, an icon, a label and a current-or-selected flag. equals and
 * hashCode both use all four fields, and defaultListener is a single shared ItemDiffCallback.
 */
package app.dispatch2;

import java.util.Objects;

import app.chat.ItemDiffCallback;
import app.dispatch.ui.PoiTypeFilter;
import app.messaging.RecipientItem;
import org.me.edispatchesapp.R;

public final class PlaybackItem2 {
    public final int hashKey;
    public final int iconResId;
    public final String label;
    public final boolean isCurrent;

    public static final ItemDiffCallback defaultListener = new ItemDiffCallback(6);

    public PlaybackItem2(String label, int hashKey, int iconResId, boolean isCurrent) {
        this.hashKey = hashKey;
        this.iconResId = iconResId;
        this.label = label;
        this.isCurrent = isCurrent;
    }

    public PlaybackItem2(QueuedItem queuedItem) {
        // The key is the String hash of the label, so queued items with the same label, for
        // example two entries both labelled "Station 1", get equal keys.
        hashKey = queuedItem.item.label.hashCode();

        // Index 3 selects the audio icon and 4 the CAD icon. Index 2, and any other value, falls
        // back to the station icon.
        switch (queuedItem.item.index) {
            case 3:
                iconResId = R.drawable.ic_audio;
                break;
            case 4:
                iconResId = R.drawable.ic_cad;
                break;
            case 2:
            default:
                iconResId = R.drawable.ic_station;
        }

        label = queuedItem.item.label;
        // Here isCurrent comes from autoPlay, while the recipient and filter constructors take it
        // from selected.
        isCurrent = queuedItem.autoPlay;
    }

    public PlaybackItem2(RecipientItem recipientItem) {
        hashKey = recipientItem.recipient.getName().hashCode();
        iconResId = R.drawable.ic_person;
        label = recipientItem.recipient.getName();
        isCurrent = recipientItem.selected;
    }

    public PlaybackItem2(PoiTypeFilter poiTypeFilter) {
        hashKey = poiTypeFilter.poiType.getId();
        // 0 is never a valid resource id, so filter rows carry no icon.
        iconResId = 0;
        label = poiTypeFilter.poiType.getDescription();
        isCurrent = poiTypeFilter.selected;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (this.getClass() != other.getClass()) {
            return false;
        } else {
            PlaybackItem2 that = (PlaybackItem2) other;
            return this.hashKey == that.hashKey &&
                    Objects.equals(this.label, that.label) &&
                    this.isCurrent == that.isCurrent &&
                    this.iconResId == that.iconResId;

        }
    }

    @Override
    public final int hashCode() {
        // Uses the same four fields as equals, so equal items always produce the same hash.
        return Objects.hash(this.hashKey, this.iconResId, this.label, this.isCurrent);
    }
}
