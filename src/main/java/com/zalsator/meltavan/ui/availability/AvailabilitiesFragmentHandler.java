/*
 * Routes availability-screen callbacks back into one AvailabilitiesFragment, and the mode passed
 * at construction chooses what accept does. As a consumer it reports errors, turns on the
 * pull-to-refresh spinner, or handles the Boolean result and the error of a request for all
 * availabilities. As an action it turns the spinner off, and as a refresh listener it reloads the
 * list. The object passed to accept must match the mode: a Throwable for modes 1 and 7, and a
 * Boolean for mode 6.
 */
package com.zalsator.meltavan.ui.availability;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.MessageDialogs;
import app.functions.Action;
import app.functions.Consumer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class AvailabilitiesFragmentHandler implements OnRefreshListener, Consumer, Action {
    public final int mode;
    public final AvailabilitiesFragment fragment;

    public AvailabilitiesFragmentHandler(AvailabilitiesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        // Modes 3, 4 and any unlisted mode all behave the same way: they ignore the value and show
        // the spinner.
        switch (this.mode) {
            case 1:
                this.fragment.reportError("fetching summaries", (Throwable) obj);
                return;
            case 3:
                final AvailabilitiesFragment availabilitiesFragment = this.fragment;
                // The spinner is only touched while the fragment is active, and refreshLayout may
                // be null when there is no view.
                if (availabilitiesFragment.isFragmentActive()) {
                    SwipeRefreshLayout swipeRefreshLayout = availabilitiesFragment.refreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                }
                return;
            case 4:
                final AvailabilitiesFragment availabilitiesFragment2 = this.fragment;
                if (availabilitiesFragment2.isFragmentActive()) {
                    SwipeRefreshLayout swipeRefreshLayout2 = availabilitiesFragment2.refreshLayout;
                    if (swipeRefreshLayout2 != null) {
                        swipeRefreshLayout2.setRefreshing(true);
                    }
                }
                return;
            case 6:
                final Boolean isRequested = (Boolean) obj;
                final AvailabilitiesFragment availabilitiesFragment3 = this.fragment;
                // A true result hides the button with INVISIBLE, which keeps its layout space. It
                // then flags the adapter as requested and redraws every row.
                if (isRequested) {
                    View view = availabilitiesFragment3.requestAllButton;
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }
                    final AvailabilitiesAdapter recipientAdapter = availabilitiesFragment3.adapter;
                    if (recipientAdapter != null) {
                        recipientAdapter.requested = true;
                        recipientAdapter.notifyDataSetChanged();
                    }
                    return;
                }

                // On a false result the button is enabled again so the user can retry, and a
                // "Request Failed" message is shown on the fragment's view.
                final TextView requestAllButton = availabilitiesFragment3.requestAllButton;
                if (requestAllButton != null) {
                    requestAllButton.setEnabled(true);
                }
                MessageDialogs.show(availabilitiesFragment3.getView(), "Request Failed");
                return;
            case 7:
                final Throwable error = (Throwable) obj;
                final AvailabilitiesFragment availabilitiesFragment4 = this.fragment;
                View view2 = availabilitiesFragment4.requestAllButton;
                if (view2 != null) {
                    // After an error the button is made clickable again before the error is
                    // reported.
                    view2.setClickable(true);
                }
                availabilitiesFragment4.reportError("requesting all availabilities", error);
                return;
            default:
                final AvailabilitiesFragment availabilitiesFragment5 = this.fragment;
                if (availabilitiesFragment5.isFragmentActive()) {
                    SwipeRefreshLayout swipeRefreshLayout3 = availabilitiesFragment5.refreshLayout;
                    if (swipeRefreshLayout3 != null) {
                        swipeRefreshLayout3.setRefreshing(true);
                    }
                }
                return;
        }
    }

    @Override
    public void run() {
        AvailabilitiesFragment availabilitiesFragment = this.fragment;
        if (availabilitiesFragment.isFragmentActive()) {
            SwipeRefreshLayout swipeRefreshLayout = availabilitiesFragment.refreshLayout;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh gesture starts a fresh load of the availabilities.
        this.fragment.loadAvailabilities();
    }
}
