/*
 * Renders the results of the push troubleshooting checks into the fragment's views as observed
 * values arrive, with the constructor's type choosing the row. Types 0, 1, 4, 9 and any value
 * outside 0 to 9 hand the value to a fragment method; types 2, 3, 5, 6, 7 and 8 draw a TicketState
 * inline. Inline rows share one scheme: status 1 hides the summary and shows the green success
 * icon, 9 the red error icon, 5 the yellow warning icon, and every other status shows the message.
 * Each view field is null-checked, since the views may not exist yet.
 */
package app.troubleshoot;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.alerts.VolumeOverride;

import com.zalsator.meltavan.ui.support.TroubleshootPushFragment;

import java.util.List;

import org.me.edispatchesapp.R;

/**
 * Holds a strong reference to the fragment, so the fragment stays reachable for as long as
 * whatever this observer is registered with keeps it.
 */
public final class PushStatusObserver implements Observer {
    /**
     * Read on every change; a type outside 0 to 9, negatives included, falls to the default branch
     * and is treated as a token result.
     */
    public final int type;
    public final TroubleshootPushFragment fragment;

    public PushStatusObserver(TroubleshootPushFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int type = this.type;
        TroubleshootPushFragment troubleshootPushFragment = this.fragment;
        switch (type) {
            case 0:
                // Raw List cast: only that the value is a List is checked, not its element types.
                troubleshootPushFragment.updateAccountList((List) obj);
                return;
            case 1:
                // Volume status is delegated here, while type 7 renders the same kind of value
                // inline.
                troubleshootPushFragment.applyVolumeStatus((TicketState) obj);
                return;
            case 2: {
                // Notification settings row; a value that is not a TicketState throws
                // ClassCastException.
                TicketState ticketState = (TicketState) obj;
                // Read once; the branches below compare it only against 1, 9 and 5.
                int status = ticketState.status;
                if (status == 1) {
                    View summary = troubleshootPushFragment.notificationSummary;
                    if (summary != null) {
                        // 8 is View.GONE and 0 is View.VISIBLE, so success collapses the summary
                        // and frees its layout space.
                        summary.setVisibility(8);
                    }
                    ImageView icon = troubleshootPushFragment.notificationStatusIcon;
                    if (icon != null) {
                        icon.setImageResource(R.drawable.ic_success_circle);
                        troubleshootPushFragment.notificationStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.checkbox_green));
                    }
                    // The change button is hidden only on success and shown again by the failure
                    // path below.
                    View button = troubleshootPushFragment.changeNotificationButton;
                    if (button != null) {
                        button.setVisibility(8);
                        return;
                    }
                    return;
                }
                // Only 9 and 5 replace the icon; any other non-success status, say 3, leaves
                // whatever icon was last drawn, possibly the success one, while the message below
                // is still shown.
                ImageView icon = troubleshootPushFragment.notificationStatusIcon;
                if (icon != null) {
                    if (status == 9) {
                        icon.setImageResource(R.drawable.ic_error_circle);
                        troubleshootPushFragment.notificationStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.error_red));
                    } else if (status == 5) {
                        icon.setImageResource(R.drawable.ic_warning_outline);
                        troubleshootPushFragment.notificationStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.warning_yellow));
                    }
                }
                TextView summary = troubleshootPushFragment.notificationSummary;
                if (summary != null) {
                    // The message is written for every non-success status, including ones that did
                    // not change the icon.
                    summary.setText(ticketState.message);
                    troubleshootPushFragment.notificationSummary.setVisibility(0);
                }
                View button = troubleshootPushFragment.changeNotificationButton;
                if (button != null) {
                    // Shown for every status other than 1; its click listener is not set in this
                    // class.
                    button.setVisibility(0);
                    return;
                }
                return;
            }
            case 3: {
                // Notification permission row: the same scheme as type 2, applied to the
                // notificationPerm fields.
                TicketState ticketState = (TicketState) obj;
                int status = ticketState.status;
                if (status == 1) {
                    View summary = troubleshootPushFragment.notificationPermSummary;
                    if (summary != null) {
                        summary.setVisibility(8);
                    }
                    ImageView icon = troubleshootPushFragment.notificationPermStatusIcon;
                    if (icon != null) {
                        icon.setImageResource(R.drawable.ic_success_circle);
                        troubleshootPushFragment.notificationPermStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.checkbox_green));
                    }
                    View button = troubleshootPushFragment.changeNotificationPermButton;
                    if (button != null) {
                        button.setVisibility(8);
                        return;
                    }
                    return;
                }
                // As in type 2, only 9 and 5 change the icon; other statuses keep the previous
                // one.
                ImageView icon = troubleshootPushFragment.notificationPermStatusIcon;
                if (icon != null) {
                    if (status == 9) {
                        icon.setImageResource(R.drawable.ic_error_circle);
                        troubleshootPushFragment.notificationPermStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.error_red));
                    } else if (status == 5) {
                        icon.setImageResource(R.drawable.ic_warning_outline);
                        troubleshootPushFragment.notificationPermStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.warning_yellow));
                    }
                }
                TextView summary = troubleshootPushFragment.notificationPermSummary;
                if (summary != null) {
                    // The message appears for any status other than 1, matching type 2.
                    summary.setText(ticketState.message);
                    troubleshootPushFragment.notificationPermSummary.setVisibility(0);
                }
                View button = troubleshootPushFragment.changeNotificationPermButton;
                if (button != null) {
                    button.setVisibility(0);
                    return;
                }
                return;
            }
            case 4:
                // Permission status is also delegated to the fragment, separately from the inline
                // rendering of type 3.
                troubleshootPushFragment.applyNotificationPermStatus((TicketState) obj);
                return;
            case 5: {
                // Test row: there is no change button, so success ends after the icon and failure
                // after the summary.
                TicketState ticketState = (TicketState) obj;
                int status = ticketState.status;
                if (status == 1) {
                    View summary = troubleshootPushFragment.testSummary;
                    if (summary != null) {
                        summary.setVisibility(8);
                    }
                    ImageView icon = troubleshootPushFragment.testStatusIcon;
                    if (icon != null) {
                        icon.setImageResource(R.drawable.ic_success_circle);
                        troubleshootPushFragment.testStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.checkbox_green));
                        return;
                    }
                    return;
                }
                ImageView icon = troubleshootPushFragment.testStatusIcon;
                if (icon != null) {
                    if (status == 9) {
                        icon.setImageResource(R.drawable.ic_error_circle);
                        troubleshootPushFragment.testStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.error_red));
                    } else if (status == 5) {
                        icon.setImageResource(R.drawable.ic_warning_outline);
                        troubleshootPushFragment.testStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.warning_yellow));
                    }
                }
                TextView summary = troubleshootPushFragment.testSummary;
                if (summary != null) {
                    // The test summary is made visible only here; the success path collapses it.
                    summary.setText(ticketState.message);
                    troubleshootPushFragment.testSummary.setVisibility(0);
                    return;
                }
                return;
            }
            case 6: {
                // Does two jobs: ends the running check when the status calls for it, then renders
                // the token row.
                TicketState ticketState = (TicketState) obj;
                int checkStatus = ticketState.status;
                // Any status other than 1 and 5, for example 9, hides the test progress, reveals
                // the test icon, calls onCheckFinished and re-enables the fragment's v view; with
                // 1 or 5 none of this happens and the progress is left as it is.
                if (checkStatus != 1 && checkStatus != 5) {
                    View progress = troubleshootPushFragment.testProgress;
                    if (progress != null) {
                        progress.setVisibility(8);
                    }
                    ImageView testIcon = troubleshootPushFragment.testStatusIcon;
                    if (testIcon != null) {
                        testIcon.setVisibility(0);
                    }
                    troubleshootPushFragment.onCheckFinished();
                    // This observer only ever re-enables v, never disables it.
                    View view = troubleshootPushFragment.v;
                    if (view != null) {
                        view.setEnabled(true);
                    }
                }
                // The token row is drawn for every status, whether or not the check was ended
                // above.
                int tokenStatus = ticketState.status;
                if (tokenStatus == 1) {
                    View summary = troubleshootPushFragment.tokenSummary;
                    if (summary != null) {
                        summary.setVisibility(8);
                    }
                    ImageView icon = troubleshootPushFragment.tokenStatusIcon;
                    if (icon != null) {
                        icon.setImageResource(R.drawable.ic_success_circle);
                        troubleshootPushFragment.tokenStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.checkbox_green));
                        return;
                    }
                    return;
                }
                ImageView icon = troubleshootPushFragment.tokenStatusIcon;
                if (icon != null) {
                    if (tokenStatus == 9) {
                        icon.setImageResource(R.drawable.ic_error_circle);
                        troubleshootPushFragment.tokenStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.error_red));
                    } else if (tokenStatus == 5) {
                        icon.setImageResource(R.drawable.ic_warning_outline);
                        troubleshootPushFragment.tokenStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.warning_yellow));
                    }
                }
                TextView summary = troubleshootPushFragment.tokenSummary;
                if (summary != null) {
                    // On failure the token summary shows the ticket message; success collapsed it
                    // above.
                    summary.setText(ticketState.message);
                    troubleshootPushFragment.tokenSummary.setVisibility(0);
                    return;
                }
                return;
            }
            case 7: {
                // Volume row; unlike the other inline rows, its failure path also picks the change
                // button's click handler.
                TicketState ticketState = (TicketState) obj;
                int status = ticketState.status;
                if (status == 1) {
                    View summary = troubleshootPushFragment.volumeSummary;
                    if (summary != null) {
                        summary.setVisibility(8);
                    }
                    ImageView icon = troubleshootPushFragment.volumeStatusIcon;
                    if (icon != null) {
                        icon.setImageResource(R.drawable.ic_success_circle);
                        troubleshootPushFragment.volumeStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.checkbox_green));
                    }
                    View button = troubleshootPushFragment.changeVolumeButton;
                    if (button != null) {
                        button.setVisibility(8);
                        return;
                    }
                    return;
                }
                ImageView icon = troubleshootPushFragment.volumeStatusIcon;
                if (icon != null) {
                    if (status == 9) {
                        // Icon rules match the other rows: 9 red error, 5 yellow warning, any
                        // other status leaves the icon unchanged.
                        icon.setImageResource(R.drawable.ic_error_circle);
                        troubleshootPushFragment.volumeStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.error_red));
                    } else if (status == 5) {
                        icon.setImageResource(R.drawable.ic_warning_outline);
                        troubleshootPushFragment.volumeStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.warning_yellow));
                    }
                }
                TextView summary = troubleshootPushFragment.volumeSummary;
                if (summary != null) {
                    summary.setText(ticketState.message);
                    troubleshootPushFragment.volumeSummary.setVisibility(0);
                }
                // The listener is rebuilt on each failure, so a pager mode change between results
                // is picked up; if getContext is null the button keeps its old listener and
                // visibility.
                if (troubleshootPushFragment.changeVolumeButton != null) {
                    Context context = troubleshootPushFragment.getContext();
                    if (context != null) {
                        // Type 1 opens the in-app volume override screen, type 2 the system sound settings.
                        if (VolumeOverride.isPagerModeEnabled(context)) {
                            troubleshootPushFragment.changeVolumeButton.setOnClickListener(new PushSettingsClickListener(troubleshootPushFragment, 1));
                        } else {
                            troubleshootPushFragment.changeVolumeButton.setOnClickListener(new PushSettingsClickListener(troubleshootPushFragment, 2));
                        }
                        // The button is made visible only after a listener has just been set on
                        // it.
                        troubleshootPushFragment.changeVolumeButton.setVisibility(0);
                        return;
                    }
                    return;
                }
                return;
            }
            case 8: {
                // Network row: like the test row, it has no change button.
                TicketState ticketState = (TicketState) obj;
                int status = ticketState.status;
                if (status == 1) {
                    View summary = troubleshootPushFragment.networkSummary;
                    if (summary != null) {
                        summary.setVisibility(8);
                    }
                    ImageView icon = troubleshootPushFragment.networkStatusIcon;
                    if (icon != null) {
                        icon.setImageResource(R.drawable.ic_success_circle);
                        troubleshootPushFragment.networkStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.checkbox_green));
                        return;
                    }
                    return;
                }
                ImageView icon = troubleshootPushFragment.networkStatusIcon;
                if (icon != null) {
                    if (status == 9) {
                        icon.setImageResource(R.drawable.ic_error_circle);
                        troubleshootPushFragment.networkStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.error_red));
                    } else if (status == 5) {
                        icon.setImageResource(R.drawable.ic_warning_outline);
                        troubleshootPushFragment.networkStatusIcon.setImageTintList(troubleshootPushFragment.getColor(R.color.warning_yellow));
                    }
                }
                // Network failures show the message but offer no button to act on it.
                TextView summary = troubleshootPushFragment.networkSummary;
                if (summary != null) {
                    summary.setText(ticketState.message);
                    troubleshootPushFragment.networkSummary.setVisibility(0);
                    return;
                }
                return;
            }
            case 9:
                // Network status is also delegated to the fragment, separately from type 8.
                troubleshootPushFragment.applyNetworkStatus((TicketState) obj);
                return;
            default:
                // Catches every type outside 0 to 9; the cast throws if the value is not a
                // TicketState.
                troubleshootPushFragment.applyTokenStatus((TicketState) obj);
                return;
        }
    }
}
