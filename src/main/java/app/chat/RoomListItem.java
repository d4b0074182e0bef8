package app.chat;

import androidx.recyclerview.widget.DiffUtil;

/**
 * A row entry of the room list.
 * Can be a room or a space.
 */
public abstract class RoomListItem implements Comparable {

    public static final int TYPE_SPACE = 90;
    public static final int TYPE_ROOM = 91;


    public abstract boolean areContentsTheSame(Object other);
    public abstract boolean areItemsTheSame(Object other);


    /**
     * @return The display name
     */
    public abstract String getDisplayName();


    /**
     * @return Time to sort for
     */
    public abstract Long getSortTimeMillis();

    /**
     * @return The item type
     */
    public abstract int getType();


    @Override
    public String toString() {
        return "RoomListItem{" +
                "name=" + getDisplayName() +
                ", time=" + getSortTimeMillis() +
                "}";
    }


    @Override
    public int compareTo(Object rl) {
        // Raw Comparable bridge. Comparing with anything but a RoomListItem throws
        // ClassCastException.
        return compareTo((RoomListItem) rl);
    }

    /**
     * Newest first, because the comparison is reversed: times 2000 vs 1000 give
     * 1000.compareTo(2000) = -1, so this item sorts earlier. Items without a time go after all
     * timed ones. Equal times fall back to the display names.
     */
    public int compareTo(RoomListItem rli) {
        Long time = getSortTimeMillis();
        Long time_i = rli.getSortTimeMillis();
        if(time == null && time_i == null) {
            return 0;
        }
        if(time == null) {
            // -> This is the older -> Positive result
            return 1;
        }
        if(time_i == null) {
            // This is the newer -> Negative result
            return -1;
        }

        int i1 = time_i.compareTo(time);

        if(i1 == 0) {
            // Compare names
            return com.bumptech.glide.c_2.e(getDisplayName(), rli.getDisplayName());
        }

        return i1;
    }

    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new ItemDiffCallback(1);

}
