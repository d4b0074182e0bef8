package app.troubleshoot;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.async.Call2;
import app.dispatch2.BaseFragment2;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import org.me.edispatchesapp.R;

/**
 * Base of the troubleshoot screens (phone, push, text). It holds the check rows the screens share
 * (organization, account, network, server, permissions, connectivity, ringer, ringtone, Do Not
 * Disturb, notifications, push token, volume and the test row), the action button, the count of
 * checks still running and the subscriptions of those checks. A row missing from a layout stays
 * null and its updates are skipped.
 */
public abstract class AvailabilityStatusFragment extends BaseFragment2 {
    static final int ORGANIZATION = 0, ACCOUNT = 1, NETWORK = 2, SERVER = 3, PERMISSION = 4,
            CONNECTIVITY = 5, RINGER = 6, RINGTONE = 7, TOKEN = 8, VOLUME = 9, TEST = 10, DND = 11,
            NOTIFICATION = 12;
    private static final int[] ICON_IDS = {R.id.iv_status_check_org, R.id.iv_status_check_account,
            R.id.iv_status_check_network, R.id.iv_status_check_server, R.id.iv_status_check_permission,
            R.id.iv_status_check_connectivity, R.id.iv_status_check_ringer, R.id.iv_status_check_ringtone,
            R.id.iv_status_check_token, R.id.iv_status_check_volume, R.id.iv_status_test,
            R.id.iv_status_check_dnd, R.id.iv_status_check_notification};
    private static final int[] PROGRESS_IDS = {R.id.cpi_check_org, R.id.cpi_check_account,
            R.id.cpi_check_network, R.id.cpi_check_server, R.id.cpi_check_permission,
            R.id.cpi_check_connectivity, R.id.cpi_check_ringer, R.id.cpi_check_ringtone,
            R.id.cpi_check_token, R.id.cpi_check_volume, R.id.cpi_test, R.id.cpi_check_dnd,
            R.id.cpi_check_notification};
    private static final int[] SUMMARY_IDS = {R.id.tv_summary_check_org, R.id.tv_summary_check_account,
            R.id.tv_summary_check_network, R.id.tv_summary_check_server, R.id.tv_summary_check_permission,
            R.id.tv_summary_check_connectivity, R.id.tv_summary_check_ringer, R.id.tv_summary_check_ringtone,
            R.id.tv_summary_check_token, R.id.tv_summary_check_volume, R.id.tv_summary_test,
            R.id.tv_summary_check_dnd, R.id.tv_summary_check_notification};

    private final ImageView[] icons = new ImageView[ICON_IDS.length];
    private final View[] progress = new View[ICON_IDS.length];
    private final TextView[] summaries = new TextView[ICON_IDS.length];

    // Set by each screen to its start button; disabled while checks run.
    public View actionButton;
    // Checks still running; the action button comes back when it reaches zero or below.
    public final AtomicInteger pendingCount = new AtomicInteger();
    // Cleared with the view, so no check updates a destroyed view.
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public ImageView dndStatusIcon;
    public View dndProgress;
    public TextView dndMessage;
    public ImageView notificationStatusIcon;
    public View notificationProgress;
    public TextView notificationMessage;
    public View notificationFixButton;

    public AvailabilityStatusFragment(int layoutId) {
        super(layoutId);
    }

    /** Opens the tone settings, where Do Not Disturb and volume overrides are changed. */
    public abstract void onChangeStatusClick();

    /** Reads again the statuses the user can change outside the app. */
    public abstract void refreshAvailability();

    public abstract Call2 buildRequest(Context context, String value);

    /** Shows a status; screens with a view model publish it there instead. */
    public void applyStatus(TicketState state) {
        showStatus(TEST, state);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int i = 0; i < ICON_IDS.length; i++) {
            icons[i] = view.findViewById(ICON_IDS[i]);
            progress[i] = view.findViewById(PROGRESS_IDS[i]);
            summaries[i] = view.findViewById(SUMMARY_IDS[i]);
        }
        dndStatusIcon = icons[DND];
        dndProgress = progress[DND];
        dndMessage = summaries[DND];
        notificationStatusIcon = icons[NOTIFICATION];
        notificationProgress = progress[NOTIFICATION];
        notificationMessage = summaries[NOTIFICATION];
        notificationFixButton = view.findViewById(R.id.mb_change_notification);
        View changeDnd = view.findViewById(R.id.mb_change_dnd);
        if (changeDnd != null) {
            changeDnd.setOnClickListener(v -> onChangeStatusClick());
        }
    }

    /** Statuses changed in the system settings are read again each time the screen comes back. */
    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            refreshAvailability();
        }
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        super.onDestroyView();
    }

    /** Every shared row back to the unknown icon, its message hidden. */
    public void resetStatuses() {
        for (int i = 0; i < icons.length; i++) {
            resetRow(i);
        }
    }

    public void resetDndStatus() {
        resetRow(DND);
        View changeDnd = getView() == null ? null : getView().findViewById(R.id.mb_change_dnd);
        if (changeDnd != null) {
            changeDnd.setVisibility(View.GONE);
        }
    }

    private void resetRow(int row) {
        if (icons[row] != null) {
            icons[row].setImageResource(R.drawable.ic_unknown_circle);
            icons[row].setImageTintList(getColor(R.color.navIconTintColor));
        }
        if (summaries[row] != null) {
            summaries[row].setVisibility(View.GONE);
        }
    }

    /** Status 1 shows the green success icon, 9 the red error icon, 5 the yellow warning. */
    void showStatus(int row, TicketState state) {
        if (state == null || getContext() == null) {
            return;
        }
        ImageView icon = icons[row];
        if (icon != null) {
            if (state.status == 1) {
                icon.setImageResource(R.drawable.ic_success_circle);
                icon.setImageTintList(getColor(R.color.checkbox_green));
            } else if (state.status == 9) {
                icon.setImageResource(R.drawable.ic_error_circle);
                icon.setImageTintList(getColor(R.color.error_red));
            } else if (state.status == 5) {
                icon.setImageResource(R.drawable.ic_warning_outline);
                icon.setImageTintList(getColor(R.color.warning_yellow));
            }
        }
        TextView summary = summaries[row];
        if (summary != null) {
            boolean empty = state.message == null || state.message.isEmpty();
            summary.setText(state.message);
            summary.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    // The progress indicator takes the icon's place while a row's check runs.
    private void started(int row) {
        if (icons[row] != null) {
            icons[row].setVisibility(View.INVISIBLE);
        }
        if (progress[row] != null) {
            progress[row].setVisibility(View.VISIBLE);
        }
    }

    private void stopped(int row) {
        if (progress[row] != null) {
            progress[row].setVisibility(View.GONE);
        }
        if (icons[row] != null) {
            icons[row].setVisibility(View.VISIBLE);
        }
    }

    /** One check has ended; the action button comes back once none is left. */
    public void onCheckFinished() {
        if (pendingCount.decrementAndGet() <= 0 && actionButton != null) {
            actionButton.setEnabled(true);
        }
    }

    /** A failed check is shown as an error status carrying the failure's message. */
    public void onCheckFailed(Throwable error) {
        TicketState state = new TicketState();
        state.appendMessage(error.getMessage() != null ? error.getMessage() : error.toString());
        state.status = 9;
        applyStatus(state);
    }

    public void onOrganizationCheckStarted() {
        started(ORGANIZATION);
    }

    public void onOrganizationCheckFinished() {
        stopped(ORGANIZATION);
        onCheckFinished();
    }

    public void onAccountCheckStarted() {
        started(ACCOUNT);
    }

    public void onAccountCheckFinished() {
        stopped(ACCOUNT);
        onCheckFinished();
    }

    // The network check always runs with the server check, which alone counts as finished.
    public void onNetworkCheckStarted() {
        started(NETWORK);
    }

    public void onNetworkCheckFinished() {
        stopped(NETWORK);
    }

    public void onServerCheckStarted() {
        started(SERVER);
    }

    public void onServerCheckFinished() {
        stopped(SERVER);
        onCheckFinished();
    }

    public void onPermissionCheckStarted() {
        started(PERMISSION);
    }

    public void onPermissionCheckFinished() {
        stopped(PERMISSION);
        onCheckFinished();
    }

    public void onConnectivityCheckStarted() {
        started(CONNECTIVITY);
    }

    public void onConnectivityCheckFinished() {
        stopped(CONNECTIVITY);
        onCheckFinished();
    }

    /** The volume row shows the worst of the given statuses and all their messages. */
    public void applyVolumeStatus(List statuses) {
        TicketState merged = new TicketState();
        for (Object item : statuses) {
            TicketState state = (TicketState) item;
            merged.status = Math.max(merged.status, state.status);
            if (state.message != null) {
                merged.appendMessage(state.message);
            }
        }
        showStatus(VOLUME, merged);
    }

    public void applyRingerCheckStatus(TicketState state) {
        showStatus(RINGER, state);
    }

    public void applyRingtoneStatus(TicketState state) {
        showStatus(RINGTONE, state);
    }

    public void applyPermissionStatus(TicketState state) {
        showStatus(PERMISSION, state);
    }

    public void applyToken(TicketState state) {
        showStatus(TOKEN, state);
    }

    /** The test call's result: success, or an error with the failed-test text. */
    public void onTestCallResult(Boolean success) {
        TicketState state = new TicketState();
        if (Boolean.TRUE.equals(success)) {
            state.appendMessage(getString(R.string.descr_test_phone_completed));
            state.status = 1;
        } else {
            state.appendMessage(getString(R.string.error_test_phone_completed));
            state.status = 9;
        }
        showStatus(TEST, state);
    }

    // Observers of the shared ticket view model.

    /** Published statuses (organization failures among them) go to the organization row. */
    public void onStateChanged(Object state) {
        showStatus(ORGANIZATION, (TicketState) state);
    }

    /** No new run can start while the view model is loading. */
    public void onLoadingChanged(Object loading) {
        if (actionButton != null && loading != null) {
            actionButton.setEnabled(!(Boolean) loading && pendingCount.get() <= 0);
        }
    }

    /** The ringer and Do Not Disturb check's state. */
    public void onSubmittedChanged(Object state) {
        showStatus(DND, (TicketState) state);
    }

    /** Test results arrive here. */
    public void onMessageChanged(Object state) {
        showStatus(TEST, (TicketState) state);
    }

    /** Organizations inside a blackout window (a warning). */
    public void onLinkedProfileChanged(Object state) {
        showStatus(ACCOUNT, (TicketState) state);
    }

    public void onTicketChanged(Object state) {
        showStatus(CONNECTIVITY, (TicketState) state);
    }
}
