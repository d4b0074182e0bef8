/*
 * Adds a last-listened flag to Detector and a DiffUtil callback for stream lists.
 */
package com.zalsator.meltavan.data.models;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class LiveStream extends Detector {
    // member
    public boolean isLastListened = false;

    public static final DiffUtil.ItemCallback<LiveStream> DIFF_CALLBACK = new DiffUtil.ItemCallback<>() {
        @Override
        public boolean areItemsTheSame(LiveStream old, LiveStream updated) {
            // Boxes the old id so that the updated id is compared by value.
            return Integer.valueOf(old.id).equals(updated.id);
        }

        @Override
        public boolean areContentsTheSame(LiveStream old, LiveStream updated) {
            // Nickname, listener count and isLastListened are not compared, so changes only in
            // those leave the row as it is.
            return old.id == updated.id &&
                Objects.equals(old.publicName, updated.publicName) &&
                old.isOnline == updated.isOnline &&
                Objects.equals(old.feedUrl, updated.feedUrl) &&
                old.streamId == updated.streamId &&
                Objects.equals(old.lastListenedTo, updated.lastListenedTo);
        }
    };
}
