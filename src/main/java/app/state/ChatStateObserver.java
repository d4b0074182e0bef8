/*
 * Observer that updates the messaging screen, with id choosing the job. Id 0 takes a
 * MessagingState and pushes it into the activity's view: the items become a cell list submitted to
 * the list adapter, a progress step may be posted, the connection banner is redrawn when the
 * connection state changed, and the retry listener is replaced. Any other id ignores the incoming
 * list and asks the activity to rebuild its options menu.
 */
package app.state;

import androidx.recyclerview.widget.ListAdapter;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.me.edispatchesapp.R;

import app.collections.CollectionUtils;
import app.progress.ProgressStep;
import app.ui.CellProps;
import app.ui.CellPropsFactory;
import app.ui.ConnectionBanner;
import app.ui.MessagingCellFactory;
import app.ui.MessagingItem;
import app.ui.MessagingState;
import app.ui.ReconnectListener;
import zendesk.classic.messaging.MessagingActivity;
import zendesk.classic.messaging.ui.MessagingView;
import zendesk.commonui.AlmostRealProgressBar;

public final class ChatStateObserver implements Observer {
    public final int id;
    public final MessagingActivity activity;

    public ChatStateObserver(MessagingActivity messagingActivity, int i) {
        this.id = i;
        this.activity = messagingActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0:
                {
                    MessagingState state = (MessagingState) obj;
                    MessagingActivity messagingActivity = this.activity;
                    MessagingView messagingView = messagingActivity.z;
                    MessagingCellFactory cellFactory = messagingActivity.s;
                    MessagingViewModel viewModel = messagingActivity.r;
                    ServiceHolder serviceHolder = messagingActivity.t;
                    ConnectionBanner banner = messagingView.R;
                    // A null state is ignored entirely, so the list, progress bar, banner and
                    // retry listener keep what they showed before.
                    if (state != null) {
                        ListAdapter adapter = messagingView.Q;
                        List items = state.messagingItems;
                        String cellLabel = MessagingCellFactory.DEFAULT_LABEL;
                        List cells;
                        // Null items give an empty cell list rather than a NullPointerException,
                        // so the adapter is cleared.
                        if (items == null) {
                            cells = Collections.EMPTY_LIST;
                        } else {
                            // Both passes below index into itemsCopy, so propsList and the cell
                            // loop stay aligned by position.
                            ArrayList itemsCopy = CollectionUtils.copyOf(items);
                            CellPropsFactory propsFactory = cellFactory.propsFactory;
                            List propsList;
                            if (CollectionUtils.isEmpty(itemsCopy)) {
                                propsList = Collections.EMPTY_LIST;
                            } else {
                                // Props pass: one CellProps per item, in item order. The third
                                // argument is 4 when CellPropsFactory.itemType gives 1 and 0
                                // otherwise; for example, items of types 0, 1, 2 produce 0, 4, 0.
                                ArrayList newProps = new ArrayList<>(itemsCopy.size());
                                int i = 0;
                                while (i < itemsCopy.size()) {
                                    if (i > 0) {
                                        MessagingItem previous = (MessagingItem) itemsCopy.get(i - 1);
                                    }
                                    MessagingItem current = (MessagingItem) itemsCopy.get(i);
                                    i++;
                                    if (i < itemsCopy.size()) {
                                        MessagingItem next = (MessagingItem) itemsCopy.get(i);
                                    }
                                    newProps.add(new CellProps(0, propsFactory.spacing, CellPropsFactory.itemType(current) == 1 ? 4 : 0));
                                }
                                propsList = newProps;
                            }
                            ArrayList newCells = new ArrayList<>(itemsCopy.size());
                            // Pairs item i with propsList.get(i). Both lists hold itemsCopy.size()
                            // entries, so the index stays in range, and an empty copy skips the
                            // loop.
                            for (int i = 0; i < itemsCopy.size(); i++) {
                                MessagingItem item = (MessagingItem) itemsCopy.get(i);
                                CellProps props = (CellProps) propsList.get(i);
                                if (item instanceof MessagingItem && item instanceof MessagingItem) {
                                    throw null;
                                }
                            }
                            cells = newCells;
                        }
                        adapter.submitList(cells);
                        AlmostRealProgressBar progressBar = messagingView.P;
                        Handler handler = progressBar.t;
                        // A ProgressStep is created, stored in progressBar.u and posted with a 200
                        // ms delay only while that field is null, so a second update while it is
                        // set posts nothing.
                        if (progressBar.u == null) {
                            handler.postDelayed(progressBar.u = new ProgressStep(progressBar, 26), 200L);
                        }
                        ConnectionState connectionState = state.connectionState;
                        View retryButton = banner.retryButton;
                        TextView label = banner.label;
                        // getAndSet stores the new state and returns the old one in one atomic
                        // step, so the banner is reworked only when the state changed. For
                        // example, a second identical RECONNECTING update leaves the banner
                        // untouched.
                        if (banner.currentState.getAndSet(connectionState) != connectionState) {
                            // ordinals follow ConnectionState
                            int ordinal = connectionState.ordinal();
                            // CONNECTING and CONNECTED hide the banner.
                            if (ordinal != 0 && ordinal != 1) {
                                // RECONNECTING shows the reconnecting text with the retry button
                                // gone; 8 is View.GONE.
                                if (ordinal == 2) {
                                    label.setText(R.string.zui_label_reconnecting);
                                    retryButton.setVisibility(8);
                                    banner.show();
                                } else if (ordinal == 3) {
                                    label.setText(R.string.zui_label_reconnecting_failed);
                                    retryButton.setVisibility(0);
                                    banner.show();
                                } else if (ordinal != 4) {
                                    if (ordinal == 5) {
                                        label.setText(R.string.zui_label_reconnecting_failed);
                                        retryButton.setVisibility(8);
                                        banner.show();
                                    }
                                } else {
                                    // DISCONNECTED hides the banner.
                                    banner.hide();
                                }
                            } else {
                                banner.hide();
                            }
                        }
                        // Replaced on every non-null state, even when the banner was left alone,
                        // so the listener uses the view model and service holder read on this
                        // call.
                        banner.retryListener = new ReconnectListener(0, viewModel, serviceHolder);
                    }
                    return;
                }
            default:
                {
                    List menuItems = (List) obj;
                    // invalidateOptionsMenu makes Android recreate the options menu, so the passed
                    // list only triggers the refresh.
                    this.activity.invalidateOptionsMenu();
                    return;
                }
        }
    }
}
