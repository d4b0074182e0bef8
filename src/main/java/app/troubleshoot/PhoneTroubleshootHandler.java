/*
 * Supplies the phone troubleshoot fragment's accept callbacks, as a Consumer, and run callbacks,
 * as an Action, with the selector i choosing the branch. accept branches either notify the
 * fragment or swap a row's status icon for its progress indicator, and run branches do the
 * reverse. The dndStatusIcon row (accept 2, run 3) and the notification row (default in both
 * methods) share fragment.pendingCount, which decides when actionButton is enabled again.
 */
package app.troubleshoot;

import android.view.View;

import com.zalsator.meltavan.ui.support.TroubleshootPhoneFragment;
import app.functions.Action;
import app.functions.Consumer;
import app.dispatch2.ErrorSnackbars;

import org.me.edispatchesapp.R;

public final class PhoneTroubleshootHandler implements Consumer, Action {
    public final TroubleshootPhoneFragment fragment;
    // Selects which of the fragment's callbacks this instance serves.
    public final int i;

    public PhoneTroubleshootHandler(TroubleshootPhoneFragment fragment, int i) {
        this.i = i;
        this.fragment = fragment;
    }

    @Override
    public void accept(java.lang.Object ignored) {
        // Any i not listed here, including the run-side values 1, 3, 7 and 10, falls to default
        // and puts the notification row into its progress state.
        switch (this.i) {
            case 0:
                fragment.onAccountCheckStarted();
                break;
            case 2:
                if (fragment.dndStatusIcon != null) {
                    fragment.dndStatusIcon.setVisibility(View.INVISIBLE);
                }
                if (fragment.dndProgress != null) {
                    fragment.dndProgress.setVisibility(View.VISIBLE);
                }
                if (fragment.dndMessage != null) {
                    fragment.dndMessage.setText(R.string.descr_send_test_notification);
                    fragment.dndMessage.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                fragment.onTestCallResult((Boolean) ignored);
                break;
            case 5: {
                // An error from the test-call request is logged and then reported through the same
                // onTestCallResult path as a false result.
                Throwable throwable = (Throwable) ignored;
                ErrorSnackbars.logError("requesting test phone call", throwable);
                fragment.onTestCallResult(false);
                break;
            }
            case 6:
                fragment.onOrganizationCheckStarted();
                break;
            case 8: {
                // A failed organization check becomes an error TicketState with status 9 and the
                // error_org_failed text, published through the view model rather than thrown.
                TicketState ticketState = new TicketState();
                ticketState.appendMessage(fragment.getString(R.string.error_org_failed));
                ticketState.status = 9;
                fragment.viewModel.publishStatus(ticketState);
                break;
            }
            case 9:
                fragment.onNetworkCheckStarted();
                fragment.onServerCheckStarted();
                break;
            default:
                if (fragment.notificationStatusIcon != null) {
                    fragment.notificationStatusIcon.setVisibility(View.INVISIBLE);
                }
                if (fragment.notificationProgress != null) {
                    fragment.notificationProgress.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void run() {
        switch (this.i) {
            case 1:
                fragment.onAccountCheckFinished();
                break;
            case 3:
                if (fragment.dndProgress != null) {
                    fragment.dndProgress.setVisibility(View.GONE);
                }
                if (fragment.dndStatusIcon != null) {
                    fragment.dndStatusIcon.setVisibility(View.VISIBLE);
                }
                // decrementAndGet is atomic. Testing for zero or less rather than exactly zero
                // still re-enables the button if more finishes arrive than were counted.
                if (fragment.pendingCount.decrementAndGet() <= 0 && fragment.actionButton != null) {
                    fragment.actionButton.setEnabled(true);
                }
                break;
            case 7:
                fragment.onOrganizationCheckFinished();
                break;
            case 10:
                fragment.onNetworkCheckFinished();
                fragment.onServerCheckFinished();
                break;
            default:
                if (fragment.notificationProgress != null) {
                    fragment.notificationProgress.setVisibility(View.GONE);
                }
                if (fragment.notificationStatusIcon != null) {
                    fragment.notificationStatusIcon.setVisibility(View.VISIBLE);
                }
                if (fragment.pendingCount.decrementAndGet() <= 0 && fragment.actionButton != null) {
                    fragment.actionButton.setEnabled(true);
                }
                break;
        }
    }
}
