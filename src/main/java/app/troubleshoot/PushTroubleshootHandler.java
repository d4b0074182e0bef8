/*
 * Serves the push troubleshoot fragment as an activity-result callback, a Consumer and an Action,
 * with the selector i choosing the branch in each method. onActivityResult reacts to a settings
 * return, re-runs the token and notification-permission checks, or handles a permission grant
 * result. accept mostly puts a row into its progress state or notifies the fragment, and run
 * restores the row and calls fragment.onCheckFinished. Selector 20 of accept builds and subscribes
 * a test-push chain whose hooks are further instances of this class, and registers its observer
 * with fragment.disposables.
 */
package app.troubleshoot;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalsator.meltavan.ui.support.TroubleshootPushFragment;
import e.ActivityResultCallback;
import app.functions.Action;
import app.functions.Consumer;
import app.settings.TestPushSubscription;
import app.common.ExceptionUtils;
import app.diagnostics.SupportDiagnostics;
import app.dispatch2.ErrorSnackbars;

import org.me.edispatchesapp.R;

public final class PushTroubleshootHandler implements
        ActivityResultCallback,
        Consumer,
        Action {
    public final TroubleshootPushFragment fragment;
    // Selects which of the fragment's callbacks this instance serves.
    public final int i;

    public PushTroubleshootHandler(TroubleshootPushFragment fragment, int i) {
        this.i = i;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(java.lang.Object ignored) {
        switch (this.i) {
            case 0:
                fragment.onSettingsResult();
                break;
            case 4: {
                Context context = fragment.getContext();
                if (context != null) {
                    // Nothing runs when the fragment has no context. Otherwise both rows are reset
                    // before either check starts.
                    fragment.resetNotificationStatus();
                    fragment.resetNotificationPermStatus();
                    fragment.checkToken(context);
                    fragment.checkNotificationPermission(context);
                }
                break;
            }
            default: {
                // Unboxing throws NullPointerException if the result is null. A grant re-runs the
                // permission check. A denial opens this app's details page in system settings,
                // where the user can change the permission by hand.
                boolean granted = (Boolean) ignored;
                if (granted) {
                    fragment.checkNotificationPermission(fragment.requireContext());
                } else {
                    try {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The data URI has the form package:<package name>, which the
                        // application-details settings action expects.
                        intent.setData(Uri.fromParts("package", fragment.requireActivity().getPackageName(), null));
                        fragment.settingsLauncher.a(intent);
                    } catch (RuntimeException e) {
                        SupportDiagnostics.logThrowable(e);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void accept(java.lang.Object j) {
        switch (this.i) {
            case 1:
                fragment.onOrganizationCheckStarted();
                break;
            // Organization check failure is reported as an error TicketState with status 9 and the
            // error_org_failed text, through postOrganizationStatus.
            case 3: {
                TicketState ticketState = new TicketState();
                ticketState.appendMessage(fragment.getString(R.string.error_org_failed));
                ticketState.status = 9;
                fragment.viewModel.postOrganizationStatus(ticketState);
                break;
            }
            case 5:
                // Start branches like this one hide the row's status icon as INVISIBLE and show
                // its progress indicator. The run case for the same views restores them: accept 5
                // with run 6, 9 with 10, 14 with 15, 16 with 17 and 18 with 19.
                if (fragment.permissionStatusIcon != null) {
                    fragment.permissionStatusIcon.setVisibility(View.INVISIBLE);
                }
                if (fragment.permissionProgress != null) {
                    fragment.permissionProgress.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                fragment.onAccountCheckStarted();
                break;
            case 9:
                if (fragment.serviceStatusIcon != null) {
                    fragment.serviceStatusIcon.setVisibility(View.INVISIBLE);
                }
                if (fragment.serviceProgress != null) {
                    fragment.serviceProgress.setVisibility(View.VISIBLE);
                }
                break;
            case 11:
                fragment.onNetworkCheckStarted();
                fragment.onServerCheckStarted();
                break;
            case 14:
                if (fragment.tokenStatusIcon != null) {
                    fragment.tokenStatusIcon.setVisibility(View.INVISIBLE);
                }
                if (fragment.tokenProgress != null) {
                    fragment.tokenProgress.setVisibility(View.VISIBLE);
                }
                break;
            case 16:
                if (fragment.channelStatusIcon != null) {
                    fragment.channelStatusIcon.setVisibility(View.INVISIBLE);
                }
                if (fragment.channelProgress != null) {
                    fragment.channelProgress.setVisibility(View.VISIBLE);
                }
                break;
            case 18:
                if (fragment.batteryStatusIcon != null) {
                    fragment.batteryStatusIcon.setVisibility(View.INVISIBLE);
                }
                if (fragment.batteryProgress != null) {
                    fragment.batteryProgress.setVisibility(View.VISIBLE);
                }
                break;
            case 20:
                // The test push is sent only when the value is true and the fragment still has a
                // context; otherwise nothing is subscribed. A null value throws on unboxing.
                if ((Boolean) j) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        ed.a_2 disposables = fragment.disposables;
                        PreflightViewModel preflightViewModel = fragment.viewModel;
                        TestPushSubscription subscription = new TestPushSubscription(context);
                        io.sentry.android.core.internal.gestures.c_2 callback = new io.sentry.android.core.internal.gestures.c_2(preflightViewModel,
                                8);
                        kd.h_2 source = new kd.a_2(4, subscription, callback).f(ud.e_2.c).c(cd.b_2.a());
                        // Selector 21 is not a listed accept case, so if invoked this instance
                        // runs the default branch: notification progress shown with the
                        // send-test-notification text.
                        PushTroubleshootHandler onSubscribe = new PushTroubleshootHandler(fragment, 21);
                        dd.a_2 completable = new kd.j(source, onSubscribe, id.b_2.d, id.b_2.c);
                        // Selector 22 likewise reaches run's default branch, which hides
                        // notification progress, restores the icon and calls onCheckFinished.
                        PushTroubleshootHandler onTerminate = new PushTroubleshootHandler(fragment, 22);
                        Callbacks callbacks = new Callbacks(5);
                        jd.c_2 observer = new jd.c_2(0, callbacks, ErrorSnackbars.errorConsumer);
                        try {
                            // A NullPointerException passes through unchanged. Any other
                            // Throwable, checked ones included, is wrapped by
                            // ExceptionUtils.wrapError and thrown.
                            completable.d(new consumer.ConsumerObserver(observer, onTerminate, 0));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            throw ExceptionUtils.wrapError(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                        }
                        // The observer is registered with fragment.disposables only after
                        // subscribing returns normally. If subscribing throws, this line is never
                        // reached.
                        disposables.a(observer);
                    }
                }
                break;
            default:
                if (fragment.notificationStatusIcon != null) {
                    fragment.notificationStatusIcon.setVisibility(View.INVISIBLE);
                }
                if (fragment.notificationProgress != null) {
                    fragment.notificationProgress.setVisibility(View.VISIBLE);
                }
                if (fragment.notificationMessage != null) {
                    fragment.notificationMessage.setText(R.string.descr_send_test_notification);
                    fragment.notificationMessage.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void run() {
        switch (this.i) {
            // Cases 2, 8 and 13 only delegate. Every other run branch, default included, ends with
            // fragment.onCheckFinished after putting the row's icon back.
            case 2:
                fragment.onOrganizationCheckFinished();
                break;
            case 6:
                if (fragment.permissionProgress != null) {
                    fragment.permissionProgress.setVisibility(View.GONE);
                }
                if (fragment.permissionStatusIcon != null) {
                    fragment.permissionStatusIcon.setVisibility(View.VISIBLE);
                }
                fragment.onCheckFinished();
                break;
            case 8:
                fragment.onAccountCheckFinished();
                break;
            case 10:
                if (fragment.serviceProgress != null) {
                    fragment.serviceProgress.setVisibility(View.GONE);
                }
                if (fragment.serviceStatusIcon != null) {
                    fragment.serviceStatusIcon.setVisibility(View.VISIBLE);
                }
                fragment.onCheckFinished();
                break;
            case 13:
                fragment.onNetworkCheckFinished();
                fragment.onServerCheckFinished();
                break;
            case 15:
                if (fragment.tokenProgress != null) {
                    fragment.tokenProgress.setVisibility(View.GONE);
                }
                if (fragment.tokenStatusIcon != null) {
                    fragment.tokenStatusIcon.setVisibility(View.VISIBLE);
                }
                fragment.onCheckFinished();
                break;
            case 17:
                if (fragment.channelProgress != null) {
                    fragment.channelProgress.setVisibility(View.GONE);
                }
                if (fragment.channelStatusIcon != null) {
                    fragment.channelStatusIcon.setVisibility(View.VISIBLE);
                }
                fragment.onCheckFinished();
                break;
            case 19:
                if (fragment.batteryProgress != null) {
                    fragment.batteryProgress.setVisibility(View.GONE);
                }
                if (fragment.batteryStatusIcon != null) {
                    fragment.batteryStatusIcon.setVisibility(View.VISIBLE);
                }
                fragment.onCheckFinished();
                break;
            default:
                // Default serves every selector not listed above, including 22 from the test-push
                // chain and any accept-only value.
                if (fragment.notificationProgress != null) {
                    fragment.notificationProgress.setVisibility(View.GONE);
                }
                if (fragment.notificationStatusIcon != null) {
                    fragment.notificationStatusIcon.setVisibility(View.VISIBLE);
                }
                fragment.onCheckFinished();
                break;
        }
    }
}
