/*
 * Each instance compares one kind of item, chosen by sortKey, and casts both arguments to that
 * kind, so a value of another type throws ClassCastException. Keys 0 to 27 cover subscriber
 * groups, duty entries, recipient groups and queued playback items. They also cover announcements
 * and alerts in reverse natural order, POI filters and attachments, scored entries, integers,
 * track lists and candidates, weighted entries, message types, files and byte arrays. Track
 * ordering reuses this class: key 12 builds comparators with keys 15 and 16 to pick the best
 * candidate in each list.
 */
package com.zalsator.meltavan.ui.availability;

import com.zalsator.meltavan.data.models.Alert;
import com.zalsator.meltavan.data.models.Announcement;
import com.zalsator.meltavan.data.models.ChatUser;
import com.zalsator.meltavan.data.models.MessagePerson;
import com.zalsator.meltavan.data.models.OnDuty;
import com.zalsator.meltavan.data.models.PoiAttachment;
import com.zalsator.meltavan.data.models.legacy.EDGroups;
import com.zalsator.meltavan.data.models.legacy.EDMessageRecipients;
import com.zalsator.meltavan.data.models.legacy.EDSentMessageDetails;

import app.dispatch.ui.PoiTypeFilter;

import app.poi.AttachmentItem;

import io.sentry.g1;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.dispatch2.PlaybackItem;
import app.dispatch2.QueuedItem;

import ordering.ChainStart;
import ordering.CompareChain;
import com.google.common.collect.Ordering;

import app.messaging.Recipient;
import app.messaging.RecipientItem;

import scoring.ScoredEntry;

import tracks.RankedTrack;
import tracks.TrackCandidate;
import tracks.TrackOption;
import tracks.TrackOrders;

import weights.WeightedEntry;

// Shared comparator; the sort key picks which kind of item is compared and how.
public final class SortingComparator implements Comparator {
    /**
     * Set once at construction. Any key outside 0 to 27 goes to the default branch.
     */
    public final int sortKey;

    public SortingComparator(int i) {
        this.sortKey = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object o, Object o2) {
        int key = this.sortKey;
        // Starts at -1, so a branch that sets nothing reports the first argument as smaller, for
        // example a null first group against a non-null second.
        int result = -1;
        int tieResult = 0;
        switch (key) {
            case 0:
                {
                    SubscriberGroup group = (SubscriberGroup) o;
                    SubscriberGroup group1 = (SubscriberGroup) o2;
                    // Nulls sort first. Two nulls give 0, a null first argument alone keeps -1 and
                    // a null second argument alone gives 1. Non-null pairs go to c_2.e on their
                    // subscriber names.
                    if (group == null) {
                        if (group1 == null) {
                            result = 0;
                        }
                    } else if (group1 == null) {
                        result = 1;
                    } else {
                        result = com.bumptech.glide.c_2.e(group.subscriberName, group1.subscriberName);
                    }
                    return result;
                }
            case 1:
                {
                    OnDuty duty = (OnDuty) o;
                    OnDuty duty1 = (OnDuty) o2;
                    return com.bumptech.glide.c_2.e(duty.subscriberName, duty1.subscriberName);
                }
            case 2:
                {
                    // Groups without a sub account are sorted first
                    RecipientGroup group = (RecipientGroup) o;
                    RecipientGroup group1 = (RecipientGroup) o2;
                    String subAccountName = group.recipient.subAccountName;
                    String subAccountName1 = group1.recipient.subAccountName;
                    // Equal names give 0. A first name equal to the literal none label keeps -1,
                    // and a second name equal to it alone gives 1. All other pairs compare
                    // ignoring case, so "Alpha" against "beta" is negative.
                    if (subAccountName.equals(subAccountName1)) {
                        result = 0;
                    } else if (!"Sub Account: None".equals(subAccountName)) {
                        if ("Sub Account: None".equals(subAccountName1)) {
                            result = 1;
                        } else {
                            result = subAccountName.compareToIgnoreCase(subAccountName1);
                        }
                    }
                    return result;
                }
            case 3:
                {
                    QueuedItem entry = (QueuedItem) o;
                    PlaybackItem otherLabel = ((QueuedItem) o2).item;
                    PlaybackItem label = entry.item;
                    // Negating other-versus-this gives back this-versus-other, so labels sort
                    // ascending and ignore case. "apple" against "Banana" gives a negative result.
                    return -otherLabel.label.compareToIgnoreCase(label.label);
                }
            case 4:
                {
                    Announcement announcement = (Announcement) o;
                    // The arguments are swapped, so announcements sort in reverse natural order.
                    // Keys 5 and 6 do the same for alerts.
                    return ((Announcement) o2).compareTo(announcement);
                }
            case 5:
                {
                    Alert alert = (Alert) o;
                    return ((Alert) o2).compareTo(alert);
                }
            case 6:
                {
                    Alert alert = (Alert) o;
                    return ((Alert) o2).compareTo(alert);
                }
            case 7:
                {
                    PoiTypeFilter entry = (PoiTypeFilter) o;
                    PoiTypeFilter entry1 = (PoiTypeFilter) o2;
                    // POI filters sort by their type's description, ignoring case.
                    return entry.poiType.getDescription().compareToIgnoreCase(entry1.poiType.getDescription());
                }
            case 8:
                {
                    PoiAttachment attachment = (PoiAttachment) o;
                    PoiAttachment attachment1 = (PoiAttachment) o2;
                    return com.bumptech.glide.c_2.e(attachment.getName(), attachment1.getName());
                }
            case 9:
                {
                    ScoredEntry entry = (ScoredEntry) o;
                    // Higher scores come first. Scores 10 and 4 give 4 - 10 = -6, which puts the
                    // 10 before the 4.
                    return ((ScoredEntry) o2).score - entry.score;
                }
            case 10:
                {
                    // -1 marks a missing value and sorts before every other value
                    Integer integer = (Integer) o;
                    Integer integer1 = (Integer) o2;
                    if (integer.intValue() == -1) {
                        if (integer1.intValue() == -1) {
                            result = 0;
                        }
                    } else if (integer1.intValue() == -1) {
                        result = 1;
                    } else {
                        // Example: 3 against 7 gives -4, and -1 against 5 keeps the starting -1.
                        result = integer.intValue() - integer1.intValue();
                    }
                    return result;
                }
            case 11:
                {
                    Integer integer = (Integer) o;
                    Integer integer1 = (Integer) o2;
                    Ordering valueOrder = TrackOrders.valueOrder;
                    return 0;
                }
            case 12:
                {
                    List list = (List) o;
                    List list1 = (List) o2;
                    // Lists are ranked first by comparePreferences on each list's maximum under
                    // key 15, then by list size, then by each list's maximum under key 16,
                    // compared with key 16. Collections.max throws NoSuchElementException on an
                    // empty list, so each list must hold at least one candidate.
                    return ChainStart.fromResult(TrackCandidate.comparePreferences((TrackCandidate) Collections.max(list, new SortingComparator(15)),
                            (TrackCandidate) Collections.max(list1, new SortingComparator(15)))).compareInts(list.size(), list1.size())
                            .compareUsing((TrackCandidate) Collections.max(list, new SortingComparator(16)),
                            (TrackCandidate) Collections.max(list1, new SortingComparator(16)), new SortingComparator(16)).result();
                }
            case 13:
                {
                    List list = (List) o;
                    List list1 = (List) o2;
                    // Each list's largest RankedTrack by natural order decides the result. An
                    // empty list makes Collections.max throw.
                    return ((RankedTrack) Collections.max(list)).compareWith((RankedTrack) Collections.max(list1));
                }
            case 14:
                {
                    List list = (List) o;
                    List list1 = (List) o2;
                    // Only the first TrackOption of each list is compared, so both lists must be
                    // non-empty and their order matters.
                    return ((TrackOption) list.get(0)).compareWith((TrackOption) list1.get(0));
                }
            case 15:
                return TrackCandidate.comparePreferences((TrackCandidate) o, (TrackCandidate) o2);
            case 16:
                {
                    TrackCandidate candidate = (TrackCandidate) o;
                    TrackCandidate candidate1 = (TrackCandidate) o2;
                    boolean eligible = candidate.eligible;
                    int qualityValue = candidate.qualityValue;
                    Ordering order;
                    // Size and quality compare in value order when the first candidate is both
                    // eligible and supported, and in reverse order otherwise. The leading quality
                    // comparison uses baseOrder in both cases.
                    if (eligible && candidate.supported) {
                        order = TrackOrders.valueOrder;
                    } else {
                        order = TrackOrders.valueOrder.reverse();
                    }
                    Integer integer = qualityValue;
                    Integer integer1 = candidate1.qualityValue;
                    Ordering baseOrder = TrackOrders.baseOrder;
                    return CompareChain.start.compareUsing(integer, integer1, baseOrder).compareUsing(candidate.sizeValue, candidate1.sizeValue, order).compareUsing(qualityValue, candidate1.qualityValue, order).result();
                }
            case 17:
                {
                    AttachmentItem entry = (AttachmentItem) o;
                    AttachmentItem entry1 = (AttachmentItem) o2;
                    return com.bumptech.glide.c_2.e(entry.getName(), entry1.getName());
                }
            case 18:
                {
                    WeightedEntry entry = (WeightedEntry) o;
                    WeightedEntry entry1 = (WeightedEntry) o2;
                    // Sorts ascending by index, so indexes 2 and 5 give -3.
                    return entry.index - entry1.index;
                }
            case 19:
                {
                    WeightedEntry entry = (WeightedEntry) o;
                    WeightedEntry entry1 = (WeightedEntry) o2;
                    // Sorts ascending by weight. Float.compare puts NaN after every other value
                    // and -0.0 before 0.0.
                    return Float.compare(entry.weight, entry1.weight);
                }
            case 20:
                // Keys 20, 21, 22 and 24 use each type's own compareTo with the arguments in their
                // given order.
                return ((MessagePerson) o).compareTo((MessagePerson) o2);
            case 21:
                return ((EDMessageRecipients.Recipient) o).compareTo((EDMessageRecipients.Recipient) o2);
            case 22:
                return ((EDGroups.EDGroup) o).compareTo((EDGroups.EDGroup) o2);
            case 23:
                {
                    RecipientItem row = (RecipientItem) o;
                    Recipient otherName = ((RecipientItem) o2).recipient;
                    Recipient name = row.recipient;
                    // Last names decide first, and first names break the tie only when the last
                    // names compare equal.
                    int bySurname = com.bumptech.glide.c_2.e(name.lastName, otherName.lastName);
                    return bySurname == 0 ? com.bumptech.glide.c_2.e(name.firstName, otherName.firstName) : bySurname;
                }
            case 24:
                return ((EDSentMessageDetails.Datum) o).compareTo((EDSentMessageDetails.Datum) o2);
            case 25:
                {
                    g1 first = (g1) o;
                    g1 second = (g1) o2;
                    // The same reference returns 0 without calling either accessor. Otherwise the
                    // v() results are compared first and, on a tie, the string forms of q().r.
                    if (first != second) {
                        tieResult = first.v().a(second.v());
                        if (tieResult == 0) {
                            tieResult = first.q().r.toString().compareTo(second.q().r.toString());
                        }
                    }
                    return tieResult;
                }
            case 26:
                {
                    File file = (File) o;
                    File file1 = (File) o2;
                    // Oldest last-modified time comes first. lastModified returns 0 for a missing
                    // file, so missing files sort before existing ones.
                    return Long.compare(file.lastModified(), file1.lastModified());
                }
            case 27:
                {
                    // Shorter arrays first; equal lengths are compared byte by byte
                    byte[] bytes = (byte[]) o;
                    byte[] bytes1 = (byte[]) o2;
                    if (bytes.length == bytes1.length) {
                        for (int index = 0; index < bytes.length; index++) {
                            byte b = bytes[index];
                            byte b2 = bytes1[index];
                            if (b != b2) {
                                // Java bytes are signed, so 0x80 counts as -128 and sorts before
                                // 0x00. For example, {1, 5} against {1, 3} returns 5 - 3 = 2.
                                return b - b2;
                            }
                        }
                        return tieResult;
                    }
                    // Arrays of different lengths return the length difference, so a 2-byte array
                    // against a 3-byte one gives -1.
                    tieResult = bytes.length - bytes1.length;
                    return tieResult;
                }
            default:
                {
                    ChatUser user = (ChatUser) o;
                    ChatUser user1 = (ChatUser) o2;
                    // Any key below 0 or above 27 ends here and compares chat users by display
                    // name through c_2.e.
                    return com.bumptech.glide.c_2.e(user.getDisplayName(), user1.getDisplayName());
                }
        }
    }
}
