/*
 * Routes RoomUsersFragment callbacks by an action code fixed at construction. run stops the
 * pull-to-refresh spinner and code 1 starts it. Code 3 swaps in a new user list and refilters it,
 * other codes report a fetch error, and a swipe refresh reloads the members.
 */
package app.chat;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.functions.Action;
import app.functions.Consumer;

import java.util.List;

public final class RoomListCallback implements SwipeRefreshLayout.OnRefreshListener, Consumer, Action {
    public final RoomUsersFragment owner;
    public final int action;

    public RoomListCallback(RoomUsersFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void run() {
        RoomUsersFragment owner = this.owner;
        // The spinner is touched only while the fragment is active and its layout exists.
        if(owner.isFragmentActive()) {
            SwipeRefreshLayout swipeRefreshLayout = owner.refreshLayout;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void accept(Object o) {
        RoomUsersFragment owner;
        switch (action) {
            case 3:
                owner = this.owner;
                List online = (List<String>) o;
                ChatUserAdapter adapter = owner.adapter;
                // If there is no adapter yet, the new list is dropped.
                if (adapter == null) {
                    return;
                }
                // Holds the adapter and its lock together, so that swapping the list and
                // refiltering with the last constraint happen as one step. This keeps the shown
                // rows in line with the current filter text.
                synchronized (adapter) {
                    synchronized (adapter.lock) {
                        adapter.allUsers = online;
                        new ListFilter(adapter, 0).filter(adapter.lastConstraint);
                    }
                }
                return;
            case 1:
                owner = this.owner;
                if (owner.isFragmentActive()) {
                    SwipeRefreshLayout swipeRefreshLayout = owner.refreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                }
                return;
            case 0:
            default:
                owner = this.owner;
                Throwable throwable = (Throwable)o;
                owner.reportError("fetching chat room users", throwable);
                return;
        }

    }

    @Override
    public void onRefresh() {
        owner.loadMembers();
    }
}
