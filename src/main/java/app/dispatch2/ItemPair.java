/*
 * Pair keyed by a DiffItem's type code, holding the item itself as the second element.
 */
package app.dispatch2;

import android.util.Pair;

import app.chat.ItemDiffCallback;

public final class ItemPair extends Pair {
    public static final ItemDiffCallback factory = new ItemDiffCallback(7);

    public ItemPair(DiffItem item) {
        super(item.getItemType(), item);
    }
}
