/*
 * Acts as both a one-argument callback and a no-argument action for DashboardFragment, and the int
 * mode fixed at construction picks the reaction. Error modes pass the throwable to reportError
 * with a label. Other modes drive the swipe-refresh spinner or isLoading, open the filter dialog
 * on a copy of the current filter, or attach a DashboardObserver.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.dispatch2.QueuedItem;

public final class DashboardFragmentCallback implements app.functions.Consumer, app.functions.Action {
    /**
     * accept and run each handle only some modes, and accept treats any mode it does not list,
     * such as 2, 6 or 10, as its final branch.
     */
    public final int mode;
    public final DashboardFragment fragment;

    public DashboardFragmentCallback(@NonNull DashboardFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        // Modes 0, 4, 7, 11 and 12 expect a Throwable and differ only in the label passed to
        // reportError.
        if (mode == 0) {
            fragment.reportError("refreshing dashboard from server", (Throwable) o);
        } else if (mode == 1) {
            SwipeRefreshLayout refreshLayout = fragment.refreshLayout;
            // Only mode 1 guards against a null refreshLayout. Modes 5 and 8 call it directly, so
            // they need the fragment view to exist.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
        } else if (mode == 3) {
            DashboardFilter existingFilter = (DashboardFilter) o;
            // The dialog is shown only while the fragment is active; otherwise the filter is
            // dropped.
            if (fragment.isFragmentActive()) {
                DashboardFilterFragment filterFragment = new DashboardFilterFragment();
                Bundle args = new Bundle();
                DashboardFilter copy = new DashboardFilter();
                copy.startTime = existingFilter.startTime;
                copy.endTime = existingFilter.endTime;
                // A null keywords leaves the copy's own default in place instead of copying null.
                if (existingFilter.keywords != null) {
                    copy.keywords = existingFilter.keywords;
                }
                copy.isResponseFiltered = existingFilter.isResponseFiltered;
                copy.isShowingAudio = existingFilter.isShowingAudio;
                copy.isShowingCad = existingFilter.isShowingCad;
                // Organizations go into a new list with one new QueuedItem(item) per entry, so
                // adding or removing entries in the dialog leaves the dashboard filter's list
                // unchanged. A null list keeps the copy's default.
                if (existingFilter.organizations != null) {
                    copy.organizations = new ArrayList<>(existingFilter.organizations.size());
                    for (QueuedItem item : (ArrayList<QueuedItem>) existingFilter.organizations) {
                        copy.organizations.add(new QueuedItem(item));
                    }
                }
                args.putParcelable("DashboardFilterFragment.filter", copy);
                filterFragment.setArguments(args);
                filterFragment.show(fragment.getChildFragmentManager(),
                        "dialog_alert_filter");
            }
        } else if (mode == 4) {
            fragment.reportError("Building filter", (Throwable) o);
        } else if (mode == 5) {
            fragment.refreshLayout.setRefreshing(true);
        } else if (mode == 7) {
            fragment.reportError("dismissing announcement", (Throwable) o);
        } else if (mode == 8) {
            DashboardViewModel viewModel = fragment.viewModel;
            // Mode 8 passes FALSE to isLoading before turning the spinner on, and mode 9 passes
            // TRUE. Both skip isLoading when no view model is attached.
            if (viewModel != null) viewModel.isLoading.k(Boolean.FALSE);
            fragment.refreshLayout.setRefreshing(true);
        } else if (mode == 9) {
            DashboardViewModel viewModel = fragment.viewModel;
            if (viewModel != null) viewModel.isLoading.k(Boolean.TRUE);
        } else if (mode == 11) {
            fragment.reportError("loading more alerts from server", (Throwable) o);
        } else if (mode == 12) {
            fragment.reportError("refreshing dashboard from server", (Throwable) o);
        } else {
            // Any other mode treats the value as an f0_2 and attaches a mode-0 DashboardObserver
            // tied to the view lifecycle owner, so it needs the fragment view to exist.
            androidx.lifecycle.f0_2 items = (androidx.lifecycle.f0_2) o;
            items.e(fragment.getViewLifecycleOwner(), new DashboardObserver(fragment, 0));
        }

    }

    @Override
    public void run() {
        // Mode 2 stops the spinner only if the fragment is active and refreshLayout is set; every
        // other mode stops it without either check.
        if (mode == 2) {
            if (fragment.isFragmentActive()) {
                if (fragment.refreshLayout != null) {
                    fragment.refreshLayout.setRefreshing(false);
                }
            }
        } else if (mode == 6) {
            fragment.refreshLayout.setRefreshing(false);
        } else {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
