/*
 * Closes a dialog when one of its buttons is clicked, with the integer action deciding how the
 * dismissal is done and what is logged. Some cases call dismiss inside a try block and log any
 * RuntimeException. Some call it with no guard, and others hand the dialog to a static helper on a
 * fragment class. Actions 0 to 28 have their own cases, and any other value uses the default.
 */
package app.chat;

import android.content.DialogInterface;
import android.media.AudioAttributes;

import androidx.fragment.app.Fragment;

import app.diagnostics.SupportDiagnostics;
import app.common.ExceptionUtils;
import app.messaging.BaseComposeFragment;
import com.zalsator.meltavan.ui.account.AccountFragment;
import com.zalsator.meltavan.ui.login.SignUpFragment;
import com.zalsator.meltavan.ui.map.driving.MapDrivingFragment;
import com.zalsator.meltavan.ui.map.edit.PoiEditFragment;
import com.zalsator.meltavan.ui.map.edit.PoiNewAttachmentFragment;
import com.zalsator.meltavan.ui.messaging.ComposePriorityBlastFragment;
import com.zalsator.meltavan.ui.settings.SettingsMessagesPreferenceFragment;

import java.util.List;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set at construction and read on each click to select the case in onClick.
     */
    public final int action;

    public DialogClickListener(final int action) {
        this.action = action;
    }

    public DialogClickListener(final Fragment fragment, final int action) {
        this.action = action;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final int action = DialogClickListener.this.action;
        switch (action) {
            // Cases 0 to 3 behave the same: a failing dismiss is logged through SupportDiagnostics
            // instead of reaching the caller.
            case 0: {
                final int[] defaultRetryDelays = ChatRoomFragment.retryDelaysMs;

                try {
                    dialog.dismiss();
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                }
                return;
            }
            case 1: {
                final int[] defaultRetryDelays = ChatRoomFragment.retryDelaysMs;

                try {
                    dialog.dismiss();
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                }
                return;
            }
            case 2: {
                final int[] defaultRetryDelays = ChatRoomFragment.retryDelaysMs;

                try {
                    dialog.dismiss();
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                }
                return;
            }
            case 3: {
                final int[] defaultRetryDelays = ChatRoomFragment.retryDelaysMs;

                try {
                    dialog.dismiss();
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                }
                return;
            }
            case 4: {
                // Cases 4 and 5 leave dismissal to the sign-up helper, passing only the dialog.
                SignUpFragment.dismissDialogSafely(dialog);
                return;
            }
            case 5: {
                SignUpFragment.dismissDialogSafely(dialog);
                return;
            }
            case 6: {
                final int mode = MapDrivingFragment.DEFAULT_STATE;

                // Dismissed with no guard, so a RuntimeException here reaches whoever dispatched
                // the click.
                dialog.dismiss();
                return;
            }
            case 7: {
                try {
                    /**
                     * Just close the dialog
                     */
                    dialog.dismiss();
                } catch (final RuntimeException e) {
                    // The failure is logged with a fixed prefix naming the dialog kind. Cases 7,
                    // 8, 17, 20, 25 and 26 use this form, each with its own text.
                    ExceptionUtils.logWithMessage(e, new StringBuilder("unable to dismiss dismiss dialog: "));
                }
                return;
            }
            case 8: {
                try {
                    /**
                     * Just close the dialog
                     */
                    dialog.dismiss();
                } catch (final RuntimeException e) {
                    ExceptionUtils.logWithMessage(e, new StringBuilder("unable to dismiss dismiss dialog: "));
                }
                return;
            }
            case 9: {
                // Cases 9 and 11 use the POI edit helper for dismissal.
                PoiEditFragment.dismissDialog(dialog);
                return;
            }
            // Cases 10, 19 and 24 dismiss with no try block, so an exception from dismiss
            // propagates.
            case 10: {
                /**
                 * Just close the dialog
                 */
                dialog.dismiss();
                return;
            }
            case 11: {
                PoiEditFragment.dismissDialog(dialog);
                return;
            }
            case 12: {
                // Cases 12 and 13 dismiss under the same logged guard as cases 0 to 3.
                final List allowedMimeTypes = PoiNewAttachmentFragment.ALLOWED_MIME_TYPES;
                try {
                    dialog.dismiss();
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                }
                return;
            }
            case 13: {
                final List allowedMimeTypes = PoiNewAttachmentFragment.ALLOWED_MIME_TYPES;

                try {
                    dialog.dismiss();
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                }
                return;
            }
            case 14: {
                final AudioAttributes speechAttributes = ComposePriorityBlastFragment.SPEECH_ATTRIBUTES;
                // Cases 14, 15, 16 and 18 hand the dialog to the compose helper.
                BaseComposeFragment.dismissDialogSafely(dialog);
                return;
            }
            case 15: {
                final AudioAttributes speechAttributes = ComposePriorityBlastFragment.SPEECH_ATTRIBUTES;
                BaseComposeFragment.dismissDialogSafely(dialog);
                return;
            }
            case 16: {
                BaseComposeFragment.dismissDialogSafely(dialog);
                return;
            }
            case 17: {
                try {
                    /**
                     * Just close the dialog
                     */
                    dialog.dismiss();
                } catch (final RuntimeException e) {
                    // Cases 17 and 20 log under the unlink wording, unlike the dismiss wording of
                    // cases 7 and 8.
                    ExceptionUtils.logWithMessage(e, new StringBuilder("unable to dismiss unlink dialog: "));
                }
                return;
            }
            case 18: {
                BaseComposeFragment.dismissDialogSafely(dialog);
                return;
            }
            case 19: {
                /**
                 * Just close the dialog
                 */
                dialog.dismiss();
                return;
            }
            case 20: {
                try {
                    /**
                     * Just close the dialog
                     */
                    dialog.dismiss();
                } catch (final RuntimeException e) {
                    ExceptionUtils.logWithMessage(e, new StringBuilder("unable to dismiss unlink dialog: "));
                }
                return;
            }
            case 21: {
                // Cases 21 and 22 use the message-settings helper.
                SettingsMessagesPreferenceFragment.dismissDialogSafely(dialog);
                return;
            }
            case 22: {
                SettingsMessagesPreferenceFragment.dismissDialogSafely(dialog);
                return;
            }
            // Cases 23, 27 and 28 also use the SupportDiagnostics guard.
            case 23: {
                try {
                    dialog.dismiss();
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                }
                return;
            }
            case 24: {
                /**
                 * 'Just close the dialog'
                 */
                dialog.dismiss();
                return;
            }
            case 25: {
                // Records the clicked button index before dismissing. For example, a positive
                // button logs (-1), since that is the value of DialogInterface.BUTTON_POSITIVE.
                SupportDiagnostics.logDebug("[clickstream] user clicked dialogBuilder (" + which + ")");
                try {
                    /**
                     * Just close the dialog
                     */
                    dialog.dismiss();
                } catch (final RuntimeException e) {
                    ExceptionUtils.logWithMessage(e, new StringBuilder("unable to dismiss 'OK' dialog: "));
                }
                return;
            }
            case 26: {
                // Same logging and guarded dismiss as case 25, with the same message text.
                SupportDiagnostics.logDebug("[clickstream] user clicked dialogBuilder (" + which + ")");
                try {
                    /**
                     * Just close the dialog
                     */
                    dialog.dismiss();
                } catch (final RuntimeException e) {
                    ExceptionUtils.logWithMessage(e, new StringBuilder("unable to dismiss 'OK' dialog: "));
                }
                return;
            }
            case 27: {
                try {
                    dialog.dismiss();
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                }
                return;
            }
            case 28: {
                try {
                    dialog.dismiss();
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                }
                return;
            }
            default: {
                // Any action outside 0 to 28, negatives included, falls back to the account
                // helper.
                AccountFragment.dismissDialog(dialog);
                return;
            }
        }
    }
}
