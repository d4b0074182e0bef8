/*
 * Gives bottom-sheet fragments an ErrorReporter that sends each error kind to the matching
 * ErrorSnackbars call, anchored on the activity's content view. Each show method first resolves
 * the context and content view and checks isFragmentReady. If any of these is missing, the error
 * is dropped without notice, so reports that arrive while the fragment is detached or not ready do
 * nothing. navigateToMain recreates the host activity in place rather than starting a new one.
 */
package app.dispatch2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.push.NotificationHandler;

public abstract class LoggingFragment extends BottomSheetFragment implements ErrorReporter {
    /**
     * Built with this fragment when the object is constructed, before any lifecycle callback runs.
     */
    public final NotificationHandler logHelper = new NotificationHandler(this);

    /**
     * Returns the activity's root content view, or null when the fragment is not attached. The
     * error methods use that null to skip showing anything.
     */
    public final View getContentView() {
        final Activity activity = this.getActivity();
        if (activity != null) {
            return activity.findViewById(android.R.id.content);
        }

        return null;
    }

    @Override
    public final void showUnauthorizedError(final String post) {
        final Context context = this.getContext();
        final View view = this.getContentView();
        // The same three-part guard is repeated in every show method below, so any change to when
        // errors may appear has to be made in each of them.
        if (context != null && view != null && this.isFragmentReady()) {
            ErrorSnackbars.showUnauthorizedError(view, context, post);
        }
    }

    @Override
    public final void showServerError(final String post) {
        final Context context = this.getContext();
        final View view = this.getContentView();
        if (context != null && view != null && this.isFragmentReady()) {
            ErrorSnackbars.showServerError(view, context, post);
        }
    }

    @Override
    public final void showTimeoutError(final String post) {
        final Context context = this.getContext();
        final View view = this.getContentView();
        if (context != null && view != null && this.isFragmentReady()) {
            ErrorSnackbars.showTimeoutError(view, context, post);
        }
    }

    @Override
    public final void showNoNetworkError(final String post) {
        final Context context = this.getContext();
        final View view = this.getContentView();
        if (context != null && view != null && this.isFragmentReady()) {
            ErrorSnackbars.showNoNetworkError(view, context, post);
        }
    }

    @Override
    public final void showSlowNetworkError(final String post) {
        final Context context = this.getContext();
        final View view = this.getContentView();
        if (context != null && view != null && this.isFragmentReady()) {
            ErrorSnackbars.showSlowNetworkError(view, context, post);
        }
    }

    @Override
    public final void showForbiddenError(final String post) {
        final Context context = this.getContext();
        final View view = this.getContentView();
        if (context != null && view != null && this.isFragmentReady()) {
            ErrorSnackbars.showForbiddenError(view, context, post);
        }
    }

    @Override
    public final void showClientError(final String post) {
        final Context context = this.getContext();
        final View view = this.getContentView();
        if (context != null && view != null && this.isFragmentReady()) {
            ErrorSnackbars.showClientError(view, context, post);
        }
    }

    @Override
    public final void showOtherError(final String post) {
        final Context context = this.getContext();
        final View view = this.getContentView();
        if (context != null && view != null && this.isFragmentReady()) {
            ErrorSnackbars.showOtherError(view, context, post);
        }
    }

    @Override
    public final void navigateToMain() {
        final Activity activity = this.getActivity();
        if (activity != null) {
            // recreate rebuilds the current activity, so the screen restarts as that activity
            // shows it at creation. When the fragment is detached, nothing happens.
            activity.recreate();
        }
    }
}
