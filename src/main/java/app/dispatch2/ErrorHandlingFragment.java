/*
 * Turns error categories into on-screen messages for a fragment. Each show method reads the
 * context and the activity's content view through getRootView. It shows a message only when both
 * are present and isFragmentActive returns true, so a call that arrives after the fragment has
 * left its activity is dropped without any output. Most messages come from the matching
 * ErrorSnackbars helper, but showNetworkError formats its own resource string. reportError passes
 * an error to a NotificationHandler that holds this fragment, and reportErrorOnUi posts a
 * DispatchTask onto the activity's main thread.
 */
package app.dispatch2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dispatch.ui.DispatchTask;
import app.dialog.MessageDialogs;
import app.push.NotificationHandler;
import com.zalsator.meltavan.ui.MainActivity;

import org.me.edispatchesapp.R;

public abstract class ErrorHandlingFragment extends BaseFragment2 implements ErrorReporter {

    public final NotificationHandler errorReporter = new NotificationHandler(this);

    public ErrorHandlingFragment(int layoutResID) {
        super(layoutResID);
    }

    /**
     * android.R.id.content is the frame that holds the activity's layout, so messages attach to
     * the activity's content rather than to this fragment's own view. The method returns null when
     * the fragment has no activity.
     */
    public View getRootView() {
        Activity activity = this.getActivity();
        return activity != null ? activity.findViewById(android.R.id.content) : null;
    }

    /**
     * Returns without reporting when the fragment has no context, for example before attach or
     * after detach.
     */
    public void reportError(String what, Throwable exception) {
        Context context = this.getContext();
        if (context != null) {
            errorReporter.handleError(context, what, exception);
        }
    }

    /**
     * Both the context and the activity must be present. runOnUiThread runs the task at once when
     * the caller is already on the main thread and posts it otherwise.
     */
    public final void reportErrorOnUi(String what, Throwable exception) {
        Context context = this.getContext();

        Activity activity = this.getActivity();

        if (context != null && activity != null) {
            Runnable task = new DispatchTask(this, context, what, exception);
            activity.runOnUiThread(task);
        }
    }

    /**
     * This method is not part of ErrorReporter. It formats error_network_fmt directly, with where
     * as the single format argument, and passes the result to MessageDialogs.show.
     */
    public final void showNetworkError(String where) {
        Context context = this.getContext();
        View root = this.getRootView();

        if (context != null && root != null && this.isFragmentActive()) {
            MessageDialogs.show(root, String.format(context.getString(R.string.error_network_fmt), where));
        }
    }

    @Override
    public void showUnauthorizedError(String where) {
        Context context = this.getContext();
        View root = this.getRootView();

        if (context != null && root != null && this.isFragmentActive()) {
            ErrorSnackbars.showUnauthorizedError(root, context, where);
        }
    }

    @Override
    public final void showServerError(String where) {
        Context context = getContext();
        View root = getRootView();

        if (context != null && root != null && isFragmentActive()) {
            ErrorSnackbars.showServerError(root, context, where);
        }
    }

    @Override
    public void showTimeoutError(String where) {
        Context context = this.getContext();
        View root = this.getRootView();

        if (context != null && root != null && this.isFragmentActive()) {
            ErrorSnackbars.showTimeoutError(root, context, where);
        }
    }

    @Override
    public void showNoNetworkError(String where) {
        Context context = getContext();
        View root = getRootView();

        if (context != null && root != null && isFragmentActive()) {
            ErrorSnackbars.showNoNetworkError(root, context, where);
        }
    }

    @Override
    public final void showSlowNetworkError(String where) {
        Context context = getContext();
        View root = getRootView();

        if (context != null && root != null && isFragmentActive()) {
            ErrorSnackbars.showSlowNetworkError(root, context, where);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added, and the current activity is finished right after
     * MainActivity starts, so Back no longer returns to it. Nothing happens when the fragment has
     * no activity.
     */
    @Override
    public final void navigateToMain() {
        Activity activity = getActivity();

        if (activity != null) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void showForbiddenError(String where) {
        Context context = getContext();
        View root = getRootView();

        if (context != null && root != null && isFragmentActive()) {
            ErrorSnackbars.showForbiddenError(root, context, where);
        }
    }

    @Override
    public final void showClientError(String where) {
        Context context = getContext();
        View root = getRootView();

        if (context != null && root != null && isFragmentActive()) {
            ErrorSnackbars.showClientError(root, context, where);
        }
    }

    @Override
    public final void showOtherError(String where) {
        Context context = getContext();
        View root = getRootView();

        if (context != null && root != null && isFragmentActive()) {
            ErrorSnackbars.showOtherError(root, context, where);
        }
    }
}
