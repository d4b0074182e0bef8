package app.chat;

/**
 * A chat item.
 */
public interface ChatItem {

    /**
     * @return The event id
     */
    String getEventId();


    /**
     * @return The timestamp
     */
    long getTime();


    /**
     * @return The event sender
     */
    StringTriple getSender();


    /**
     * @return The type of the chat item view
     */
    int getItemType();


    /**
     * @return The message text
     */
    String getText();

    /**
     * @return The status value to display
     */
    int getStatus();

    /**
     *
     * @param other The other object
     * @return Whether the other object is the same item
     */
    boolean areItemsTheSame(Object other);
    /**
     *
     * @param other The other object
     * @return Whether the other object has the same contents as this one
     */
    default boolean areContentsTheSame(Object other) {
        // The items compare every field in equals, so equal contents means equal items.
        return equals(other);
    }

}
