/*
 * Routes one observed update to a troubleshoot text fragment, with kind choosing how. Kind 0
 * passes a message list. Kinds 1, 2 and 4, and any kind not otherwise listed, hand a TicketState
 * to one of the fragment's status methods. Kind 3 paints the summary icon and text itself.
 */
package app.troubleshoot;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.zalsator.meltavan.ui.support.TroubleshootTextFragment;

import java.util.List;

import org.me.edispatchesapp.R;

public final class TroubleshootObserver implements Observer {
    public final int kind;
    public final TroubleshootTextFragment fragment;

    public TroubleshootObserver(TroubleshootTextFragment troubleshootTextFragment, int i) {
        this.kind = i;
        this.fragment = troubleshootTextFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.fragment.updateMessages((List) obj);
                return;
            case 1:
                this.fragment.applyProgressStatus((TicketState) obj);
                return;
            case 2:
                this.fragment.applyIdleStatus((TicketState) obj);
                return;
            case 3:
                TicketState ticketState = (TicketState) obj;
                // Status 1 gives the green success icon, 9 the red error icon and 5 the yellow
                // warning icon. Any other value, such as the initial 0, leaves the current icon as
                // it is.
                int i = ticketState.status;
                TroubleshootTextFragment troubleshootTextFragment = this.fragment;
                if (i == 1) {
                    // A missing icon view skips only the icon; the summary text below is still
                    // updated.
                    ImageView imageView = troubleshootTextFragment.statusIcon;
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.ic_success_circle);
                        troubleshootTextFragment.statusIcon.setImageTintList(troubleshootTextFragment.getColor(R.color.checkbox_green));
                    }
                } else {
                    ImageView imageView2 = troubleshootTextFragment.statusIcon;
                    if (imageView2 != null) {
                        if (i == 9) {
                            imageView2.setImageResource(R.drawable.ic_error_circle);
                            troubleshootTextFragment.statusIcon.setImageTintList(troubleshootTextFragment.getColor(R.color.error_red));
                        } else if (i == 5) {
                            imageView2.setImageResource(R.drawable.ic_warning_outline);
                            troubleshootTextFragment.statusIcon.setImageTintList(troubleshootTextFragment.getColor(R.color.warning_yellow));
                        }
                    }
                }
                if (troubleshootTextFragment.summaryText != null) {
                    String str = ticketState.message;
                    // When the c_2.u check on the message returns true, the summary is hidden with
                    // visibility 4 (INVISIBLE), which keeps its layout space. Otherwise the
                    // message is set and shown with 0 (VISIBLE).
                    if (com.bumptech.glide.c_2.u(str)) {
                        troubleshootTextFragment.summaryText.setVisibility(4);
                        return;
                    } else {
                        troubleshootTextFragment.summaryText.setText(str);
                        troubleshootTextFragment.summaryText.setVisibility(0);
                        return;
                    }
                }
                return;
            case 4:
                this.fragment.applyLoadingStatus((TicketState) obj);
                return;
            // Any kind not listed, such as 5, goes to applyFailedStatus.
            default:
                this.fragment.applyFailedStatus((TicketState) obj);
                return;
        }
    }
}
