/*
 * Handles the clicks of SupportDialogFragment, and type decides the action. Type 0 opens the phone
 * dialer on a fixed support number. Type 1 opens an app chooser for a plain-text support email.
 * Any other type dismisses the dialog. The email subject is built from the fragment's page and
 * section, and the body from a device report. The tapped view is disabled while the action runs
 * and enabled again once the intent has been handed off.
 */
package app.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialog.MessageDialogs;
import support.DeviceReport;

import org.me.edispatchesapp.R;

public final class SupportClickListener implements View.OnClickListener {
    /**
     * SupportDialogFragment passes 0 for the call button, 1 for the email button and 2 for the
     * toolbar's navigation button.
     */
    public final int type;
    public final SupportDialogFragment fragment;

    public SupportClickListener(SupportDialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                if (view != null) view.setEnabled(false);
                Activity activity = fragment.getActivity();
                // A detached fragment has no activity. Nothing is launched then, but the view is
                // still re-enabled.
                if (activity != null) {
                    try {
                        activity.startActivity(new Intent("android.intent.action.DIAL",
                                Uri.fromParts("tel", "1 (555) 010-0100", null)));
                    } catch (RuntimeException e) {
                        // startActivity throws when no app handles the dial intent. An alert with
                        // the number is shown instead, unless the activity is finishing.
                        if (!activity.isFinishing()) {
                            MessageDialogs.showAlert(activity,
                                    String.format(fragment.getString(R.string.error_no_dialer_fmt), "1 (555) 010-0100"));
                        }
                    }
                }
                if (view != null) view.setEnabled(true);
                break;
            }

            case 1: {
                if (view != null) view.setEnabled(false);
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    String subject;
                    // When c_2.u is false for both fields, page "Login" and section "Email" give
                    // the subject "Android Support Ticket - Login - Email".
                    if (!com.bumptech.glide.c_2.u(fragment.page)) {
                        subject = "Android Support Ticket - " + fragment.page;
                    } else {
                        subject = "Android Support Ticket";
                    }
                    if (!com.bumptech.glide.c_2.u(fragment.section)) {
                        subject = subject + " - " + fragment.section;
                    }
                    // The body leaves blank lines for the user's description above the device
                    // report.
                    String body = "--- Explain the Issue ---\n\n\n" + DeviceReport.build(activity, null, null);

                    // Build the share intent with the calling package and activity
                    Intent intent = new Intent().setAction("android.intent.action.SEND");
                    // The calling package and activity go under both the androidx and the older
                    // support-library extra keys, so a reader of either finds them.
                    intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
                    intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
                    intent.addFlags(524288);
                    Context context = activity;
                    Activity callingActivity;
                    // Unwraps ContextWrapper layers until an Activity is found. Because the loop
                    // starts at the activity itself, the first pass stops there.
                    while (true) {
                        if (!(context instanceof ContextWrapper)) {
                            callingActivity = null;
                            break;
                        }
                        if (context instanceof Activity) {
                            callingActivity = (Activity) context;
                            break;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    if (callingActivity != null) {
                        ComponentName componentName = callingActivity.getComponentName();
                        intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                        intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                    }
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", subject);
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@helpdesk.example"});
                    intent.putExtra("android.intent.extra.TEXT", (CharSequence) body);
                    intent.setAction("android.intent.action.SEND");
                    // Any stream extra and clip data are removed so the message carries text only.
                    intent.removeExtra("android.intent.extra.STREAM");
                    intent.setClipData(null);
                    intent.setFlags(intent.getFlags() & ~1);
                    intent.addFlags(129);
                    // A chooser lets the user pick the mail app, titled with title_email_support.
                    activity.startActivity(Intent.createChooser(intent,
                            activity.getString(R.string.title_email_support)));
                }
                if (view != null) view.setEnabled(true);
                break;
            }

            default:
                // Type 2 from the toolbar, and any other type, only close the dialog.
                fragment.dismiss();
                break;
        }
    }
}
