/*
 * Supplies the two DiffUtil checks for several RecyclerView lists, with the item type and
 * comparison rule picked by the kind set at construction. areItemsTheSame decides whether an old
 * and a new entry are the same item, usually by id or key, and areContentsTheSame then decides
 * whether a matched item needs rebinding. Both methods switch on the same kinds, so a kind must be
 * used with lists of the matching type or the casts throw.
 */
package app.chat;

import androidx.recyclerview.widget.DiffUtil;
import app.alert.PoiDistance;
import app.dispatch2.DiffItem;
import app.dispatch2.PlaybackItem2;
import app.poi.AttachmentItem;
import app.ui.EntryKeys;
import app.ui.ListEntry;
import com.zalsator.meltavan.data.models.Address;
import com.zalsator.meltavan.data.models.MessagePerson;
import java.util.Objects;

public final class ItemDiffCallback extends DiffUtil.ItemCallback {

    /**
     * Shared by both methods; a value above 7 selects the PoiDistance comparison.
     */
    public final int kind;

    public ItemDiffCallback(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0: {
                    ItemPair itemPair = (ItemPair) oldItem;
                    ItemPair itemPair2 = (ItemPair) newItem;
                    // Pairs are compared by their second element only; the first element has no
                    // effect on the result.
                    return ((ChatItem) itemPair.second).areContentsTheSame(itemPair2.second);
                }
            case 1:
                return ((RoomListItem) oldItem).areContentsTheSame((RoomListItem) newItem);
            case 2: {
                    AttachmentItem attachmentItem = (AttachmentItem) oldItem;
                    AttachmentItem attachmentItem2 = (AttachmentItem) newItem;
                    // Always false, so every attachment matched by id counts as changed and is
                    // rebound on each update.
                    return false;
                }
            case 3: {
                    MessagePerson messagePerson = (MessagePerson) oldItem;
                    MessagePerson messagePerson2 = (MessagePerson) newItem;
                    // Same sign-in id and same display name; Objects.equals lets two null names
                    // count as equal.
                    return messagePerson.signinId == messagePerson2.signinId && Objects.equals(messagePerson.getDisplayName(), messagePerson2.getDisplayName());
                }
            case 4: {
                    ListEntry entry = (ListEntry) oldItem;
                    ListEntry entry2 = (ListEntry) newItem;
                    // Key and value must both match; a null key on the old entry or a null value
                    // on the new one throws NullPointerException.
                    return entry.key.equals(entry2.key) && entry2.value.equals(entry.value);
                }
            case 5:
                // Kind 5 has no usable item type; both methods throw ClassCastException for it.
                throw new ClassCastException();
            case 6:
                return ((PlaybackItem2) oldItem).equals((PlaybackItem2) newItem);
            case 7: {
                    app.dispatch2.ItemPair itemPair3 = (app.dispatch2.ItemPair) oldItem;
                    app.dispatch2.ItemPair itemPair4 = (app.dispatch2.ItemPair) newItem;
                    return ((DiffItem) itemPair3.second).areContentsTheSame(itemPair4.second);
                }
            default: {
                    PoiDistance poiDistance = (PoiDistance) oldItem;
                    PoiDistance poiDistance2 = (PoiDistance) newItem;
                    // Distance, type id and name must all match before addresses are compared.
                    // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0
                    // differ.
                    if (Double.valueOf(poiDistance.distance).equals(Double.valueOf(poiDistance2.distance)) && Integer.valueOf(poiDistance.poi.type.id).equals(Integer.valueOf(poiDistance2.poi.type.id)) && Objects.equals(poiDistance.poi.poi.name, poiDistance2.poi.poi.name)) {
                        Address address = poiDistance.poi.poi.address;
                        // Both addresses null counts as equal, one null as different, and
                        // otherwise the address strings decide. Example: old null and new non-null
                        // reaches the final return false.
                        if (address == null && poiDistance2.poi.poi.address == null) {
                            return true;
                        }
                        if (address != null) {
                            return poiDistance2.poi.poi.address != null && Objects.equals(address.getAddress(), poiDistance2.poi.poi.address.getAddress());
                        }
                        return false;
                    }
                    return false;
                }
        }
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0: {
                    ItemPair itemPair = (ItemPair) oldItem;
                    ItemPair itemPair2 = (ItemPair) newItem;
                    return ((ChatItem) itemPair.second).areItemsTheSame(itemPair2.second);
                }
            case 1:
                return ((RoomListItem) oldItem).areItemsTheSame((RoomListItem) newItem);
            case 2: {
                    AttachmentItem attachmentItem = (AttachmentItem) oldItem;
                    AttachmentItem attachmentItem2 = (AttachmentItem) newItem;
                    return Objects.equals(attachmentItem.getId(), attachmentItem2.getId());
                }
            case 3: {
                    MessagePerson messagePerson = (MessagePerson) oldItem;
                    MessagePerson messagePerson2 = (MessagePerson) newItem;
                    return messagePerson.signinId == messagePerson2.signinId;
                }
            case 4: {
                    ListEntry entry = (ListEntry) oldItem;
                    ListEntry entry2 = (ListEntry) newItem;
                    String key = entry.key;
                    // A placeholder key never matches, so DiffUtil treats placeholder rows as
                    // removed and inserted rather than kept.
                    if (key.equals(EntryKeys.placeholderKey)) {
                        return false;
                    }
                    return key.equals(entry2.key);
                }
            case 5:
                throw new ClassCastException();
            case 6: {
                    PlaybackItem2 playbackItem2 = (PlaybackItem2) oldItem;
                    PlaybackItem2 playbackItem22 = (PlaybackItem2) newItem;
                    // Identity is the hashKey alone; equal keys mean the same item even when
                    // contents differ.
                    return playbackItem2.hashKey == playbackItem22.hashKey;
                }
            case 7: {
                    app.dispatch2.ItemPair itemPair3 = (app.dispatch2.ItemPair) oldItem;
                    app.dispatch2.ItemPair itemPair4 = (app.dispatch2.ItemPair) newItem;
                    return ((DiffItem) itemPair3.second).areItemsTheSame(itemPair4.second);
                }
            default: {
                    PoiDistance poiDistance = (PoiDistance) oldItem;
                    PoiDistance poiDistance2 = (PoiDistance) newItem;
                    // Identity is the nested poi id; boxing to Long and using Objects.equals gives
                    // the same answer as comparing the primitives.
                    return Objects.equals(Long.valueOf(poiDistance.poi.poi.id), Long.valueOf(poiDistance2.poi.poi.id));
                }
        }
    }
}
