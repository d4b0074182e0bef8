/*
 * Base activity that shows error snackbars over its own content view and passes error reports to a
 * NotificationHandler. Each show method looks up the root content view and shows the matching
 * snackbar only while isInteractive holds, so calls that arrive after pausing or during finishing
 * are dropped. navigateToMain replaces this screen with the main one.
 */
package app.dispatch2;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import app.push.NotificationHandler;

public abstract class LoggingActivity extends AnalyticsActivity implements ErrorReporter {
    /**
     * Built with this activity when the activity is constructed, and used only by reportError.
     */
    public final NotificationHandler logHelper = new NotificationHandler(this);

    public final boolean isInteractive() {
        // True only when the lifecycle's state is at least RESUMED and the activity is neither
        // finishing nor destroyed.
        return this.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0 && !this.isFinishing() && !this.isDestroyed();
    }

    @Override
    public final void showUnauthorizedError(final String post) {
        // android.R.id.content is the root of the activity's layout, so the snackbar is anchored
        // to the whole screen; the same lookup and check repeat in each show method below.
        final View view = this.findViewById(android.R.id.content);
        if (this.isInteractive()) {
            ErrorSnackbars.showUnauthorizedError(view, this, post);
        }
    }

    @Override
    public final void showServerError(final String post) {
        final View view = this.findViewById(android.R.id.content);
        if (this.isInteractive()) {
            ErrorSnackbars.showServerError(view, this, post);
        }
    }

    @Override
    public final void showTimeoutError(final String post) {
        final View view = this.findViewById(android.R.id.content);
        if (this.isInteractive()) {
            ErrorSnackbars.showTimeoutError(view, this, post);
        }
    }

    @Override
    public final void showNoNetworkError(final String post) {
        final View view = this.findViewById(android.R.id.content);
        if (this.isInteractive()) {
            ErrorSnackbars.showNoNetworkError(view, this, post);
        }
    }

    @Override
    public final void showSlowNetworkError(final String post) {
        final View view = this.findViewById(android.R.id.content);
        if (this.isInteractive()) {
            ErrorSnackbars.showSlowNetworkError(view, this, post);
        }
    }

    @Override
    public final void showForbiddenError(final String post) {
        final View view = this.findViewById(android.R.id.content);
        if (this.isInteractive()) {
            ErrorSnackbars.showForbiddenError(view, this, post);
        }
    }

    @Override
    public final void showClientError(final String post) {
        final View view = this.findViewById(android.R.id.content);
        if (this.isInteractive()) {
            ErrorSnackbars.showClientError(view, this, post);
        }
    }

    @Override
    public final void showOtherError(final String post) {
        final View view = this.findViewById(android.R.id.content);
        if (this.isInteractive()) {
            ErrorSnackbars.showOtherError(view, this, post);
        }
    }

    /** Opens the main screen as a new task and closes this activity. */
    @Override
    public final void navigateToMain() {
        Intent intent = new Intent(this, com.zalsator.meltavan.ui.MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing after startActivity removes this activity, so going back does not return to
        // it.
        finish();
    }

    /**
     * Hands this activity, the post label and the throwable to the handler; what gets logged or
     * shown is decided there.
     */
    public final void reportError(final String post, final Throwable t) {
        this.logHelper.handleError(this, post, t);
    }
}
