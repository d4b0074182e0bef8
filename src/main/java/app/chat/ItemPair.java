/*
 * Pairs a chat item with its item type, kept first, and shares the kind 0 diff callback.
 */
package app.chat;

import android.util.Pair;

public final class ItemPair extends Pair {

    public static final ItemDiffCallback CALLBACK = new ItemDiffCallback(0);

    public ItemPair(ChatItem chatItem) {
        super(Integer.valueOf(chatItem.getItemType()), chatItem);
    }
}
