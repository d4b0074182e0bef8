/*
 * Acts as the callbacks of the sent-messages screen, with mode choosing each instance's role. As
 * an Action, mode 0 sets the empty-view summary according to whether filters are set, and any
 * other mode stops the refresh spinner. As a Consumer, modes 3 and 5 mark a refresh as started, 1
 * and 2 report refresh errors, 6 opens the filter dialog, and any other mode reports a filter
 * build error.
 */
package app.messaging;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.disposables.Completion;
import app.functions.Action;
import app.functions.Consumer;

import com.zalsator.meltavan.ui.NoItemsView;

import org.me.edispatchesapp.R;

public final class SentMessagesHandler implements Action, Consumer {
    // Selects which callback this instance serves.
    public final int mode;

    public final SentMessagesFragment fragment;

    public SentMessagesHandler(SentMessagesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:

                SentMessagesFragment summaryFragment = fragment;

                // Views are touched only while the fragment is active, as in the spinner-stop
                // branch and mode 6.
                if (summaryFragment.isFragmentActive()) {

                    NoItemsView emptyView = summaryFragment.emptyView;

                    if (emptyView != null) {

                        MessageFilter filter = (MessageFilter) summaryFragment.viewModel.store.settings;

                        int description;

                        // A non-null filter with filters set selects the filtered empty text. A
                        // null filter, or one with no filters, selects the plain empty text.
                        if(filter != null && filter.hasFilters()){

                            description = R.string.descr_no_sent_message_filter;

                        } else {

                            description = R.string.descr_no_sent_message_none;

                        }
                        emptyView.setSummary(description);

                    }

                }

                break;
            default:

                SentMessagesFragment refreshFragment = fragment;

                if(refreshFragment.isFragmentActive()) {

                    SwipeRefreshLayout refreshLayout = refreshFragment.refreshLayout;

                    if(refreshLayout != null) {

                        refreshLayout.setRefreshing(false);

                    }

                }

        }
    }

    @Override
    public void accept(Object o) {
        switch (mode) {
            case 2:

                // Modes 2 and 1 behave the same: each reports the Throwable under the same context
                // string.
                Throwable refreshError = (Throwable) o;

                SentMessagesFragment refreshErrorFragment = fragment;

                refreshErrorFragment.reportError("refreshing messages from server" , refreshError);

                break;
            case 3:

                // The subscription is not used. This step turns the spinner on and switches the
                // empty view to its start text, and mode 5 repeats the same steps.
                Completion subscription = (Completion) o;

                SentMessagesFragment startFragment = fragment;

                SwipeRefreshLayout startRefreshLayout = startFragment.refreshLayout;

                if (startRefreshLayout != null) {

                    startRefreshLayout.setRefreshing(true);

                }

                NoItemsView startEmptyView = startFragment.emptyView;

                if (startEmptyView != null) {

                    startEmptyView.setSummary(R.string.descr_no_sent_message_start);

                }

                break;
            case 1:

                Throwable otherError = (Throwable) o;

                SentMessagesFragment otherErrorFragment = fragment;

                otherErrorFragment.reportError("refreshing messages from server" , otherError);

                break;
            case 5:

                Completion otherSubscription = (Completion) o;

                SentMessagesFragment otherStartFragment = fragment;

                SwipeRefreshLayout otherRefreshLayout = otherStartFragment.refreshLayout;

                if (otherRefreshLayout != null) {

                    otherRefreshLayout.setRefreshing(true);

                }

                NoItemsView otherEmptyView = otherStartFragment.emptyView;

                if (otherEmptyView != null) {

                    otherEmptyView.setSummary(R.string.descr_no_sent_message_start);

                }

                break;
            case 6:

                MessageFilter filter = (MessageFilter) o;

                SentMessagesFragment filterFragment = fragment;

                if (filterFragment.isFragmentActive()) {

                    // The dialog is built from the emitted filter and shown on the child fragment
                    // manager under a fixed tag.
                    MessageFilterFragment messageFilterFragment = MessageFilterFragment.newInstance(filter);

                    messageFilterFragment.show(filterFragment.getChildFragmentManager(), "dialog_message_filter");

                }

                break;
            default:

                // Any mode not listed above lands here, and the object must be a Throwable or the
                // cast fails.
                Throwable buildError = (Throwable) o;

                SentMessagesFragment buildFragment = fragment;

                buildFragment.reportError("Building message filter" , buildError);

                break;
        }
    }
}
