package com.zalsator.meltavan.ui.dashboard;

import java.util.List;

/**
 * Two callbacks for DashboardViewModel. accept sets placeholderCount to 1 and passes the rebuilt
 * items to items.i. apply turns an organization list into a filter, building a default one when
 * the view model has none (no times, no keywords, both types shown), and otherwise merging into
 * the existing one.
 */
public final class FilterListMapper implements functions.ActionCallback, app.functions.Consumer {
    public final DashboardViewModel state;

    public FilterListMapper(DashboardViewModel state) {
        this.state = state;
    }

    @Override
    public void accept(Object disposable) {
        DashboardState state = this.state.dashboardState;
        state.placeholderCount = 1;
        this.state.items.i(state.buildItems());
    }

    @Override
    public Object apply(Object organizations) {
        DashboardFilter filter = state.filter;
        if (filter == null) {
            filter = new DashboardFilter();
            filter.startTime =
                    null;
            filter.endTime =
                    null;
            filter.keywords =
                    null;
            filter.isShowingAudio = true;
            filter.isShowingCad = true;
            filter.setOrganizations((List) organizations);
            // The new filter is only returned; state.filter is not set here.
            return filter;
        } else {
            // Merging keeps existing selections and appends organizations with new labels.
            filter.setOrganizations((List) organizations);
            return state.filter;
        }
    }
}
