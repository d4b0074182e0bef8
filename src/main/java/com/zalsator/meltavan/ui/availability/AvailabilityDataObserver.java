/*
 * Pushes changed LiveData values into one of three availability screens, and mode selects both the
 * expected fragment type and the expected value type. Mode 0 flattens an AvailabilityCache into
 * one AvailabilitySummary per recipient group for StatusFragment. Mode 1 hands a list of on-duty
 * items to StatusFragment's adapter. Any other mode picks one subscriber and sub-account from the
 * cache and lists its other sub-accounts in AvailabilitiesFragment. In every mode an empty result
 * hides the matching views instead of showing an empty list.
 */
package com.zalsator.meltavan.ui.availability;

import android.view.View;

import androidx.lifecycle.Observer;

import app.chat.ListFilter;
import app.coroutines.ListUtils;
import app.dispatch2.ErrorHandlingFragment;

import com.zalsator.meltavan.data.models.legacy.AvailabilityRecipient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AvailabilityDataObserver implements Observer {
    /**
     * 0, 1 or any other value; the cast of target in onChanged throws ClassCastException if the
     * fragment type does not match the mode.
     */
    public final int mode;
    public final ErrorHandlingFragment target;

    public AvailabilityDataObserver(ErrorHandlingFragment target, int n) {
        this.mode = n;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        ArrayList arrayList;
        switch (this.mode) {
            case 0:
                // Mode 0 expects obj to be an AvailabilityCache; a null cache leaves the views as
                // they are.
                StatusFragment statusFragment = (StatusFragment) this.target;
                AvailabilityCache availabilityCache = (AvailabilityCache) obj;
                if (availabilityCache != null) {
                    ArrayList arrayList2 = new ArrayList();
                    // The cache entries are copied into a list so they can be sorted; the null
                    // check guards that copy.
                    ArrayList subscriberGroups = ListUtils.toList(availabilityCache.entries);
                    if (subscriberGroups != null) {
                        // Subscriber groups are sorted first and recipient groups inside each one
                        // next, so the final list is grouped by subscriber in that order.
                        subscriberGroups.sort(new SortingComparator(0));
                        Iterator it = subscriberGroups.iterator();
                        while (it.hasNext()) {
                            SubscriberGroup subscriberGroup = (SubscriberGroup) it.next();
                            if (subscriberGroup != null) {
                                ArrayList arrayList3 = new ArrayList();
                                ArrayList recipientGroups = ListUtils.toList(subscriberGroup.entriesById);
                                recipientGroups.sort(new SortingComparator(2));
                                Iterator it2 = recipientGroups.iterator();
                                while (it2.hasNext()) {
                                    RecipientGroup recipientGroup = (RecipientGroup) it2.next();
                                    AvailabilityRecipient availabilityRecipient = recipientGroup.recipient;
                                    // One summary per recipient group, starting from defaults such
                                    // as statusExpires -1 and availabilityId 0.
                                    AvailabilitySummary availabilitySummary = new AvailabilitySummary();
                                    List list = recipientGroup.subAccounts;
                                    if (ListUtils.isNotEmpty(list)) {
                                        Iterator it3 = list.iterator();
                                        while (it3.hasNext()) {
                                            AvailabilityRecipient availabilityRecipient2 = (AvailabilityRecipient) it3.next();
                                            // Only ids 1, 2 and 3 are counted. For example,
                                            // sub-accounts with ids 1, 1, 2 and 5 give available
                                            // 2, maybe 1 and unavailable 0.
                                            if (availabilityRecipient2.calculatedAvailabilityId == 2) {
                                                availabilitySummary.maybeCount++;
                                            } else if (availabilityRecipient2.calculatedAvailabilityId == 1) {
                                                availabilitySummary.availableCount++;
                                            } else if (availabilityRecipient2.calculatedAvailabilityId == 3) {
                                                availabilitySummary.unavailableCount++;
                                            }
                                            // The sub-account whose recipientId equals the group's
                                            // own recipient supplies the row's personal status,
                                            // and it is also counted in the totals above.
                                            if (availabilityRecipient2.recipientId.equals(availabilityRecipient.recipientId)) {
                                                availabilitySummary.matchedRecipient = true;
                                                availabilitySummary.availabilityEnabled = availabilityRecipient2.isAvailabilityEnabled();
                                                availabilitySummary.availabilityId = availabilityRecipient2.calculatedAvailabilityId;
                                                availabilitySummary.statusExpires = availabilityRecipient2.statusExpires.intValue();
                                                availabilitySummary.canRequestAvailability = availabilityRecipient2.canRequestAvailability();
                                            }
                                        }
                                    }
                                    // Without a matching sub-account, only canRequestAvailability
                                    // comes from the group's recipient and the other status fields
                                    // keep their defaults.
                                    if (!availabilitySummary.matchedRecipient) {
                                        availabilitySummary.canRequestAvailability = availabilityRecipient.canRequestAvailability();
                                    }
                                    availabilitySummary.subAccountName = availabilityRecipient.subAccountName;
                                    availabilitySummary.subscriberName = availabilityRecipient.subscriberName;
                                    // availabilityExpired of -1 marks a status with no expiry.
                                    availabilitySummary.noExpiry = availabilityRecipient.availabilityExpired == -1;
                                    availabilitySummary.recipientId = availabilityRecipient.recipientId;
                                    availabilitySummary.subAccountId = availabilityRecipient.subAccountId;
                                    availabilitySummary.subscriberId = availabilityRecipient.subscriberId;
                                    availabilitySummary.viewOverride = availabilityRecipient.viewOverride();
                                    arrayList3.add(availabilitySummary);
                                }
                                // Rows of every subscriber group are appended into a single flat
                                // list for the adapter.
                                arrayList2.addAll(arrayList3);
                            }
                        }
                    }
                    // When every group was empty or the cache held no entries, both the title and
                    // the recycler are hidden.
                    if (arrayList2.isEmpty()) {
                        statusFragment.summariesTitle.setVisibility(View.GONE);
                        statusFragment.summariesRecycler.setVisibility(View.GONE);
                    } else {
                        statusFragment.summariesTitle.setVisibility(View.VISIBLE);
                        statusFragment.summariesRecycler.setVisibility(View.VISIBLE);
                        statusFragment.summariesAdapter.submitList(arrayList2);
                    }
                }
                break;
            case 1:
                StatusFragment statusFragment2 = (StatusFragment) this.target;
                // Mode 1 expects a List; the adapter keeps this same list object and
                // notifyDataSetChanged redraws every row.
                List list2 = (List) obj;
                if (list2.isEmpty()) {
                    statusFragment2.alertNotificationsView.setVisibility(View.GONE);
                    statusFragment2.onDutyRecycler.setVisibility(View.GONE);
                } else {
                    statusFragment2.alertNotificationsView.setVisibility(View.VISIBLE);
                    statusFragment2.onDutyRecycler.setVisibility(View.VISIBLE);
                    MultiListAdapter multiListAdapter = statusFragment2.onDutyAdapter;
                    multiListAdapter.onDutyItems = list2;
                    multiListAdapter.notifyDataSetChanged();
                }
                return;
            default:
                // The ids come from the fragment, so the cache is looked up by subscriberId first
                // and then by subaccountId inside that subscriber.
                AvailabilitiesFragment availabilitiesFragment = (AvailabilitiesFragment) this.target;
                AvailabilityCache availabilityCache2 = (AvailabilityCache) obj;
                int subscriberId = availabilitiesFragment.subscriberId;
                int subaccountId = availabilitiesFragment.subaccountId;
                SubscriberGroup subscriberGroup2 = (SubscriberGroup) availabilityCache2.entries.get(subscriberId);
                if (subscriberGroup2 != null) {
                    RecipientGroup recipientGroup2 = (RecipientGroup) subscriberGroup2.entriesById.get(subaccountId);
                    if (recipientGroup2 != null) {
                        arrayList = new ArrayList();
                        List list3 = recipientGroup2.subAccounts;
                        if (ListUtils.isNotEmpty(list3)) {
                            Iterator it4 = list3.iterator();
                            while (it4.hasNext()) {
                                AvailabilityRecipient availabilityRecipient3 = (AvailabilityRecipient) it4.next();
                                // Leaves out the group's own recipient. For example, with
                                // recipient 7 and sub-accounts 7, 8 and 9, the list holds 8 and 9.
                                if (!availabilityRecipient3.recipientId.equals(recipientGroup2.recipient.recipientId)) {
                                    arrayList.add(availabilityRecipient3);
                                }
                            }
                        }
                        if (arrayList.isEmpty()) {
                            availabilitiesFragment.recyclerView.setVisibility(View.GONE);
                            availabilitiesFragment.updateViewVisibility(true);
                            return;
                        } else {
                            availabilitiesFragment.recyclerView.setVisibility(View.VISIBLE);
                            AvailabilitiesAdapter recipientAdapter = availabilitiesFragment.adapter;
                            // The new items and the filter run share the adapter's lock, so the
                            // stored constraint, such as current search text, is applied to the
                            // new data as a whole.
                            synchronized (recipientAdapter.filterLock) {
                                recipientAdapter.filteredItems = arrayList;
                                new ListFilter(recipientAdapter, 2).filter(recipientAdapter.filterConstraint);
                            }
                            availabilitiesFragment.updateViewVisibility(false);
                            return;
                        }
                    }
                }
                // Reached when the subscriber or sub-account is not in the cache; the new list is
                // empty, so the recycler is hidden and the empty state is shown.
                arrayList = new ArrayList();
                if (arrayList.isEmpty()) {
                    availabilitiesFragment.recyclerView.setVisibility(View.GONE);
                    availabilitiesFragment.updateViewVisibility(true);
                }
        }
    }
}
