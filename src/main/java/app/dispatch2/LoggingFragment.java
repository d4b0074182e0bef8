/*
 * Base bottom-sheet fragment that shows status snackbars over its host activity's content view and
 * can recreate that activity. Each show method needs a context, a content view and isFragmentReady
 * all to hold; when the fragment is detached or not ready, the message is dropped without any
 * error. Error reporting goes through a NotificationHandler built with this fragment.
 */
package app.dispatch2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.push.NotificationHandler;

public abstract class LoggingFragment extends BottomSheetFragment implements ErrorReporter {
    public final NotificationHandler logHelper = new NotificationHandler(this);

    /**
     * Returns the host activity's root content view, or null when the fragment has no activity,
     * for example before attach or after detach.
     */
    public final View getContentView() {
        final Activity activity = this.getActivity();
        if (activity != null) {
            return activity.findViewById(android.R.id.content);
        }

        return null;
    }

    @Override
    public final void showWarning(final String post) {
        final Context context = this.getContext();
        final View view = this.getContentView();
        // Checking all three conditions keeps a null view or context from reaching the snackbar
        // helper; isFragmentReady comes from the superclass.
        if (context != null && view != null && this.isFragmentReady()) {
            ErrorSnackbars.showWarning(view, context, post);
        }
    }

    @Override
    public final void showError(final String post) {
        final Context context = this.getContext();
        final View view = this.getContentView();
        if (context != null && view != null && this.isFragmentReady()) {
            ErrorSnackbars.showError(view, context, post);
        }
    }

    @Override
    public final void showStatus(final String post) {
        final Context context = this.getContext();
        final View view = this.getContentView();
        if (context != null && view != null && this.isFragmentReady()) {
            ErrorSnackbars.showStatus(view, context, post);
        }
    }

    @Override
    public final void showAlert(final String post) {
        final Context context = this.getContext();
        final View view = this.getContentView();
        if (context != null && view != null && this.isFragmentReady()) {
            ErrorSnackbars.showAlert(view, context, post);
        }
    }

    @Override
    public final void showSuccess(final String post) {
        final Context context = this.getContext();
        final View view = this.getContentView();
        if (context != null && view != null && this.isFragmentReady()) {
            ErrorSnackbars.showSuccess(view, context, post);
        }
    }

    @Override
    public final void showMessage(final String post) {
        final Context context = this.getContext();
        final View view = this.getContentView();
        if (context != null && view != null && this.isFragmentReady()) {
            ErrorSnackbars.showMessage(view, context, post);
        }
    }

    @Override
    public final void showInfo(final String post) {
        final Context context = this.getContext();
        final View view = this.getContentView();
        if (context != null && view != null && this.isFragmentReady()) {
            ErrorSnackbars.showInfo(view, context, post);
        }
    }

    @Override
    public final void showNotice(final String post) {
        final Context context = this.getContext();
        final View view = this.getContentView();
        if (context != null && view != null && this.isFragmentReady()) {
            ErrorSnackbars.showNotice(view, context, post);
        }
    }

    @Override
    public final void recreateActivity() {
        final Activity activity = this.getActivity();
        if (activity != null) {
            activity.recreate();
        }
    }
}
