/*
 * Turns a tap on an announcement row into one adapter action, with the action fixed per listener
 * by kind. Kind 0 opens the announcement's link through the adapter's fragment, 1 acknowledges it,
 * 2 collapses it and 3 expands it. Any other value expands it and then acknowledges it with no
 * view.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.view.View;

import com.zalsator.meltavan.data.models.Announcement;

public final class AnnouncementClickListener implements View.OnClickListener {

    public final int kind;
    public final DashboardAdapter adapter;
    public final Announcement announcement;

    public AnnouncementClickListener(DashboardAdapter adapter, Announcement announcement, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.announcement = announcement;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                String link = announcement.link;

                // The view is disabled only around openUrl, which blocks a second tap during the
                // call; with no fragment attached the tap does nothing at all.
                if (adapter.fragment != null) {
                    if (v != null) {
                        v.setEnabled(false);
                    }

                    adapter.fragment.openUrl(link);

                    if (v != null) {
                        v.setEnabled(true);
                    }
                }
                break;
            case 1:
                adapter.acknowledgeAnnouncement(v, announcement.id);
                break;
            case 2:
                adapter.setAnnouncementExpanded(announcement.id, false);
                break;
            case 3:
                adapter.setAnnouncementExpanded(announcement.id, true);
                break;
            default:
                adapter.setAnnouncementExpanded(announcement.id, true);
                // Expansion is set before acknowledging, and null is passed in place of the
                // clicked view.
                adapter.acknowledgeAnnouncement(null, announcement.id);
                break;
        }
    }
}
