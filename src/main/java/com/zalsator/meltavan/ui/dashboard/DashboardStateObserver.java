/*
 * Observer whose kind picks which DashboardState field an emitted value replaces: the
 * announcements map, the footer, the audio alert list, the CAD alert list or the spacer flag.
 * After every update the state's buildItems() result is passed to the view model's items.k, so
 * each source triggers a full rebuild of the list.
 */
package com.zalsator.meltavan.ui.dashboard;

import androidx.lifecycle.Observer;

import com.zalsator.meltavan.data.models.Announcement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class DashboardStateObserver implements Observer {
    public final int kind;
    public final DashboardViewModel state;

    /**
     * i is the kind: 0 announcements, 1 footer, 2 audio alerts, 3 CAD alerts, any other value the
     * spacer flag.
     */
    public DashboardStateObserver(DashboardViewModel state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final void onChanged(Object obj) {
        DashboardState state;
        switch (this.kind) {
            case 0:
                List alerts = (List) obj;
                state = this.state.dashboardState;
                // Keep the expanded state of alerts that were already shown
                HashMap announcements = new HashMap<>();
                Iterator<Announcement> it = alerts.iterator();
                while (it.hasNext()) {
                    Announcement alert = it.next();
                    if (state.announcements != null && state.announcements.containsKey(alert.id) && (state.announcements.get(alert.id)) != null) {
                        alert.setIsExpanded(((Announcement) state.announcements.get(alert.id)).isExpanded());
                    }
                    announcements.put(alert.id, alert);
                }
                state.announcements = announcements;
                this.state.items.k(state.buildItems());
                return;
            case 1:
                DetectorItem item = (DetectorItem) obj;
                state = this.state.dashboardState;
                state.footer = item;
                this.state.items.k(state.buildItems());
                return;
            case 2:
                List list = (List) obj;
                state = this.state.dashboardState;
                state.audioAlerts = list;
                this.state.items.k(state.buildItems());
                return;
            case 3:
                List list2 = (List) obj;
                state = this.state.dashboardState;
                state.cadAlerts = list2;
                this.state.items.k(state.buildItems());
                return;
            default:
                // Any kind outside 0 to 3 expects a Boolean value.
                Boolean showSpaceView = (Boolean) obj;
                state = this.state.dashboardState;
                state.showSpacer = showSpaceView;
                this.state.items.k(state.buildItems());
                return;
        }
    }
}
