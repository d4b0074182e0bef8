/*
 * Holds the dashboard's current inputs (alerts, announcements, warning settings, footer and
 * expansion) and turns them into a new DateHeaderGrouper on each buildItems call. The list order
 * is: a leading EmptyListItem, the on-duty warning if visible, the expandable header if expanded,
 * sorted announcements, the active header with active calls, the footer, then inactive calls
 * grouped by date or a no-alerts placeholder, and a trailing spacer. Observers change fields first
 * and then call buildItems themselves.
 */
package com.zalsator.meltavan.ui.dashboard;

import com.zalsator.meltavan.data.models.Announcement;
import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.CadAlertMinimal;
import com.zalsator.meltavan.data.models.OnDutyWarning;
import com.zalsator.meltavan.ui.availability.SortingComparator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.me.edispatchesapp.R;

import app.dispatch2.DateHeaderGrouper;
import app.dispatch2.DiffItem;
import app.dispatch2.EmptyListItem;
import app.dispatch2.ItemPair;
import app.dispatch2.ItemTypeKey;
import app.alerts.Clock;
import app.coroutines.ListUtils;

public final class DashboardState {
    public final OnDutyWarning onDutyWarning = new OnDutyWarning();
    public final ExpandableHeaderItem expandableHeader;
    public boolean showOnDutyWarning;
    public List<CadAlertMinimal> cadAlerts;
    public List<AudioAlert> audioAlerts;
    public HashMap<Integer, Announcement> announcements;
    public DetectorItem footer;

    public boolean showSpacer = true;
    public boolean expanded;
    /**
     * This count is passed to NoActiveAlertsItem; the filter dialog lowers it to 3 when a filter
     * with active criteria is applied.
     */
    public int placeholderCount = 5;

    /**
     * The time before which the warning stays hidden, on Clock.now's scale; with the default 0,
     * any current time is past it.
     */
    public long warningSnoozeUntil;

    public DashboardState() {
        this.expandableHeader = new ExpandableHeaderItem();
        this.showOnDutyWarning = false;
        this.expanded = false;
    }

    /**
     * All three conditions must hold: the preference is on, the snooze has passed, and
     * onDutyWarning.hasOffDuty() is true.
     */
    public final boolean shouldShowOnDutyWarning() {
        return showOnDutyWarning && Clock.now() > warningSnoozeUntil && onDutyWarning.hasOffDuty();
    }

    public final DateHeaderGrouper buildItems() {
        DateHeaderGrouper grouper = new DateHeaderGrouper();
        EmptyListItem emptyHeader = new EmptyListItem();
        grouper.addItem(emptyHeader);
        if (shouldShowOnDutyWarning()) {
            // The list receives a new OnDutyWarning built from the live one, not the live instance
            // that observers keep changing.
            OnDutyWarning warning = new OnDutyWarning(onDutyWarning);
            grouper.addItem(warning);
        }
        // expanded decides whether the header row appears at all, and the row's mIsExpanded is
        // taken from expandableHeader.
        if (expanded) {
            ExpandableItem header = new ExpandableHeaderItem();
            header.mIsExpanded = expandableHeader.mIsExpanded;
            grouper.addItem(header);
        }
        ArrayList<DiffItem> announcementList = new ArrayList<>();
        if (announcements != null) {
            for (Announcement announcement : announcements.values()) {
                Announcement copy = new Announcement(announcement);
                announcementList.add(copy);
            }
        }
        // Announcements come from HashMap values, whose iteration order is unspecified, so sorting
        // with SortingComparator(4) gives them a fixed order.
        announcementList.sort(new SortingComparator(4));
        for (DiffItem item : announcementList) {
            ItemPair pair = new ItemPair(item);
            grouper.items.add(pair);
        }

        ArrayList<DiffItem> activeCalls = new ArrayList<>();
        ArrayList<DiffItem> inactiveCalls = new ArrayList<>();
        // CAD and audio alerts are pooled and then split by isActive, so each section can mix both
        // kinds before its own comparator orders it.
        if (ListUtils.isNotEmpty(cadAlerts)) {
            for (CadAlertMinimal cadAlert : cadAlerts) {
                if (cadAlert.isActive()) {
                    activeCalls.add(cadAlert);
                } else {
                    inactiveCalls.add(cadAlert);
                }
            }
        }
        if (ListUtils.isNotEmpty(audioAlerts)) {
            for (AudioAlert audioAlert : audioAlerts) {
                if (audioAlert.isActive()) {
                    activeCalls.add(audioAlert);
                } else {
                    inactiveCalls.add(audioAlert);
                }
            }
        }
        activeCalls.sort(new SortingComparator(5));
        inactiveCalls.sort(new SortingComparator(6));

        ItemTypeKey header = new ItemTypeKey(R.string.header_active);
        grouper.addItem(header);
        if (ListUtils.isNotEmpty(activeCalls)) {
            for (DiffItem item : activeCalls) {
                ItemPair pair = new ItemPair(item);
                grouper.items.add(pair);
            }
        }
        // The footer sits between the active calls and the inactive ones.
        if (footer != null) {
            grouper.addItem(footer);
        }
        // The placeholder appears only when both lists are empty; for example, 2 active and 0
        // inactive calls give neither date groups nor a placeholder, while 0 and 0 give
        // NoActiveAlertsItem(placeholderCount).
        if (ListUtils.isNotEmpty(inactiveCalls)) {
            grouper.groupByDate(inactiveCalls);
        } else if (ListUtils.isEmpty(activeCalls)) {
            NoActiveAlertsItem empty = new NoActiveAlertsItem(placeholderCount);
            grouper.addItem(empty);
        }
        if (showSpacer) grouper.addItem(new SpacerItem());
        return grouper;
    }
}
