/*
 * Bundles the troubleshooting screen's callbacks in one class, with action choosing what accept or
 * run does on the fragment. accept covers the start-of-work and error cases: loading states for
 * DND (1), blackout and tone (3) and organizations (6), preparing the test-notification row (8),
 * logging a failed test request (0), and publishing an organization failure ticket (5). Any other
 * code shows a Boolean test result. run covers completion, hiding those loading states (2, 4 and
 * 7), and by default finishes one pending check.
 */
package app.troubleshoot;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.functions.Action;
import app.functions.Consumer;
import app.dispatch2.ErrorSnackbars;

import com.zalsator.meltavan.ui.support.TroubleshootTextFragment;

import org.me.edispatchesapp.R;

public final class TroubleshootCallbacks implements Consumer, Action {
    public final int action;
    public final TroubleshootTextFragment fragment;

    public TroubleshootCallbacks(TroubleshootTextFragment troubleshootTextFragment, int i) {
        this.action = i;
        this.fragment = troubleshootTextFragment;
    }

    @Override
    public void accept(Object value) {
        switch (action) {
            case 0:
                Throwable throwable = (Throwable) value;
                TroubleshootTextFragment troubleshootTextFragment = this.fragment;
                // The error is logged, then shown through showTestResult with FALSE, the same
                // method the default case uses for a Boolean result.
                ErrorSnackbars.logError("requesting test text message", throwable);
                troubleshootTextFragment.showTestResult(Boolean.FALSE);
                return;
            case 1:
                this.fragment.showDndLoading();
                return;
            case 3:
                AvailabilityStatusFragment fragment = this.fragment;
                fragment.showBlackoutLoading();
                fragment.showToneLoading();
                return;
            case 5:
                TicketState ticket = new TicketState();
                TroubleshootTextFragment fragment2 = this.fragment;
                ticket.appendMessage(fragment2.getString(R.string.error_org_failed));
                // Status 9 marks the ticket as a failure before publishStatus passes it to the
                // view model.
                ticket.status = 9;
                fragment2.viewModel.publishStatus(ticket);
                return;
            case 6:
                this.fragment.showOrgLoading();
                return;
            case 8:
                TroubleshootTextFragment fragment3 = this.fragment;
                ImageView imageView = fragment3.statusIcon;
                if (imageView != null) {
                    // INVISIBLE (4) hides the icon but keeps its space while the progress view is
                    // made VISIBLE (0); each view is null-checked, so a null one is simply
                    // skipped.
                    imageView.setVisibility(4);
                }
                View view = fragment3.progressView;
                if (view != null) {
                    view.setVisibility(0);
                }
                TextView textView = fragment3.summaryText;
                if (textView != null) {
                    textView.setText(R.string.descr_send_test_notification);
                    fragment3.summaryText.setVisibility(0);
                    return;
                }
                return;
            default:
                // Any action code without its own case reaches this line, so value must be a
                // Boolean here.
                this.fragment.showTestResult((Boolean) value);
                return;
        }
    }

    @Override
    public void run() {
        switch (this.action) {
            case 2:
                this.fragment.hideDndLoading();
                return;
            case 4:
                AvailabilityStatusFragment fragment2 = this.fragment;
                fragment2.hideBlackoutLoading();
                fragment2.hideToneLoading();
                return;
            case 7:
                this.fragment.hideOrgLoading();
                return;
            default:
                TroubleshootTextFragment fragment = this.fragment;
                View view = fragment.progressView;
                if (view != null) {
                    // GONE (8) removes the progress view from layout, reversing what accept's case
                    // 8 showed.
                    view.setVisibility(8);
                }
                ImageView imageView = fragment.statusIcon;
                if (imageView != null) {
                    imageView.setVisibility(0);
                }
                // re-enable the button once every pending check has finished
                if (fragment.pendingCount.decrementAndGet() <= 0) {
                    View view2 = fragment.actionButton;
                    if (view2 != null) {
                        view2.setEnabled(true);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
