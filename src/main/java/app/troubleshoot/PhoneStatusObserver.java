/*
 * Routes LiveData updates to the phone troubleshoot fragment, one instance per observed value,
 * with the selector i choosing the branch. Most selectors cast the value and pass it to a fragment
 * method. Selectors 3 and 4 instead render a TicketState directly onto the
 * dndStatusIcon/dndMessage views and onto the notification row. Status 1 draws the green success
 * icon, 9 the red error icon and 5 the yellow warning icon. Each view is null-checked, so an
 * unbound view is skipped.
 */
package app.troubleshoot;

import android.view.View;

import androidx.lifecycle.Observer;

import com.zalsator.meltavan.ui.support.TroubleshootPhoneFragment;

import java.util.List;

import org.me.edispatchesapp.R;

public final class PhoneStatusObserver implements Observer {
    public final TroubleshootPhoneFragment fragment;
    // Selects which of the fragment's observers this instance serves.
    public final int i;

    public PhoneStatusObserver(TroubleshootPhoneFragment fragment, int i) {
        this.i = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any i outside 0 to 5 reaches default, which casts the value to TicketState, so only
        // TicketState values can be observed there without a ClassCastException.
        switch (this.i) {
            case 0:
                fragment.applyVolumeStatus((List) obj);
                return;
            case 1:
                fragment.applyRingerCheckStatus((TicketState) obj);
                return;
            case 2:
                fragment.applyRingtoneStatus((TicketState) obj);
                return;
            case 3: {
                TicketState ticketState = (TicketState) obj;
                int status = ticketState.status;
                // A status other than 1, 5 or 9 leaves the icon as it was, while the message below
                // is still updated.
                if (status == 1) {
                    if (fragment.dndStatusIcon != null) {
                        fragment.dndStatusIcon.setImageResource(R.drawable.ic_success_circle);
                        fragment.dndStatusIcon.setImageTintList(fragment.getColor(R.color.checkbox_green));
                    }
                } else if (fragment.dndStatusIcon != null) {
                    if (status == 9) {
                        fragment.dndStatusIcon.setImageResource(R.drawable.ic_error_circle);
                        fragment.dndStatusIcon.setImageTintList(fragment.getColor(R.color.error_red));
                    } else if (status == 5) {
                        fragment.dndStatusIcon.setImageResource(R.drawable.ic_warning_outline);
                        fragment.dndStatusIcon.setImageTintList(fragment.getColor(R.color.warning_yellow));
                    }
                }
                if (fragment.dndMessage != null) {
                    String message = ticketState.message;
                    // When c_2.u(message) is true the view is made INVISIBLE, which keeps its
                    // layout space. Its previous text is not cleared, only hidden.
                    if (com.bumptech.glide.c_2.u(message)) {
                        fragment.dndMessage.setVisibility(View.INVISIBLE);
                    } else {
                        fragment.dndMessage.setText(message);
                        fragment.dndMessage.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 4: {
                TicketState ticketState = (TicketState) obj;
                int status = ticketState.status;
                // Success hides the message and fix button with GONE, so they take no space,
                // unlike the INVISIBLE used for dndMessage above.
                if (status == 1) {
                    if (fragment.notificationMessage != null) {
                        fragment.notificationMessage.setVisibility(View.GONE);
                    }
                    if (fragment.notificationStatusIcon != null) {
                        fragment.notificationStatusIcon.setImageResource(R.drawable.ic_success_circle);
                        fragment.notificationStatusIcon.setImageTintList(fragment.getColor(R.color.checkbox_green));
                    }
                    if (fragment.notificationFixButton != null) {
                        fragment.notificationFixButton.setVisibility(View.GONE);
                    }
                } else {
                    if (fragment.notificationStatusIcon != null) {
                        // Every non-1 status shows the message and fix button, even one other than
                        // 5 or 9 that leaves the icon unchanged.
                        if (status == 9) {
                            fragment.notificationStatusIcon.setImageResource(R.drawable.ic_error_circle);
                            fragment.notificationStatusIcon.setImageTintList(fragment.getColor(R.color.error_red));
                        } else if (status == 5) {
                            fragment.notificationStatusIcon.setImageResource(R.drawable.ic_warning_outline);
                            fragment.notificationStatusIcon.setImageTintList(fragment.getColor(R.color.warning_yellow));
                        }
                    }
                    if (fragment.notificationMessage != null) {
                        fragment.notificationMessage.setText(ticketState.message);
                        fragment.notificationMessage.setVisibility(View.VISIBLE);
                    }
                    if (fragment.notificationFixButton != null) {
                        // A new TroubleshootClickListener with selector 1 is attached on every
                        // non-success update, replacing the previous listener.
                        fragment.notificationFixButton.setOnClickListener(new TroubleshootClickListener(fragment, 1));
                        fragment.notificationFixButton.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 5:
                fragment.applyPermissionStatus((TicketState) obj);
                return;
            default:
                fragment.applyToken((TicketState) obj);
        }
    }
}
