/*
 * Rebuilds playback queue items from a Parcel, choosing the class by kind, and newArray gives a
 * typed array of that same class. Any other kind throws IllegalStateException in both methods, so
 * a creator with a wrong kind fails on first use.
 */
package r6;

import android.os.Parcel;
import android.os.Parcelable;

import app.dispatch2.PlaybackItem;
import app.dispatch2.QueuedItem;

/**
 * The Parcelable creator of the playback queue's items: kind 13 makes PlaybackItems, kind 14
 * QueuedItems.
 */
public final class w_2 implements Parcelable.Creator {
    public final int kind;

    public w_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // Kind 13 reads a PlaybackItem and kind 14 a QueuedItem.
        switch (kind) {
            case 13:
                return new PlaybackItem(source);
            case 14:
                return new QueuedItem(source);
            default:
                throw new IllegalStateException("Unknown creator kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 13:
                return new PlaybackItem[size];
            case 14:
                return new QueuedItem[size];
            default:
                throw new IllegalStateException("Unknown creator kind " + kind);
        }
    }
}
