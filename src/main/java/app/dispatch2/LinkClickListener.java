/*
 * Handles taps in SystemPushDialogFragment. Mode 0 dismisses the fragment; any other mode opens
 * the push message's link with an ACTION_VIEW intent. If parsing or starting the intent throws a
 * RuntimeException, an error dialog quoting the link is shown, but only while the host activity is
 * still alive.
 */
package app.dispatch2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialog.MessageDialogs;
import org.me.edispatchesapp.R;

public final class LinkClickListener implements View.OnClickListener {
    public final int mode;
    public final SystemPushDialogFragment fragment;

    public LinkClickListener(final SystemPushDialogFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {

        switch (this.mode) {
            case 0: { // close button
                this.fragment.dismiss();
                break;
            }
            default: { // more info button
                final SystemPushDialogFragment dialog = this.fragment;
                final String link = dialog.pushMessage.link;
                // The button is disabled while the intent is started, so a second tap cannot
                // launch the link twice. It is re-enabled after either outcome.
                view.setEnabled(false);
                try {
                    final Uri uri = Uri.parse(link);
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    dialog.startActivity(intent);
                } catch (final RuntimeException t) {
                    final Activity activity = dialog.getActivity();
                    // The error dialog is skipped when the fragment has no activity or the
                    // activity is finishing, since there is no window left to show it on.
                    if (activity != null && !activity.isFinishing()) {
                        MessageDialogs.showError(activity, String.format(dialog.getString(R.string.error_network_fmt), link));
                    }
                }
                view.setEnabled(true);
            }
        }
    }
}
