/*
 * Click handler for BaseComposeFragment, chosen by mode. Mode 0 opens the recipient list sheet
 * when the view model has recipients, and otherwise shows the no-recipients dialog. Any other mode
 * passes the tapped view to handleActionClick.
 */
package app.messaging;

import android.view.View;

public final class RecipientsClickListener implements View.OnClickListener {

    public final int mode;
    public final BaseComposeFragment fragment;

    public RecipientsClickListener(BaseComposeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // In mode 0 nothing happens while the fragment is not active, and the view's
                // enabled state is left unchanged.
                if (fragment.isFragmentActive()) {
                    // Block repeated taps while the click is handled
                    view.setEnabled(false);
                    if (fragment.viewModel.hasRecipients()) {
                        new RecipientListFragment().showSheet(fragment.getChildFragmentManager(), "sheet_recipient_list");
                    } else {
                        fragment.showNoRecipientsDialog();
                    }
                    // The view is re-enabled as soon as the sheet or dialog has been requested.
                    view.setEnabled(true);
                }
                return;
            default:
                fragment.handleActionClick(view);
                return;
        }
    }
}
