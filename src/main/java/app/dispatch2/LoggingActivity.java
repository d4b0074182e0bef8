package app.dispatch2;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import app.push.NotificationHandler;

/**
 * Activity base that routes user messages to snackbars only while the activity can show them.
 */
public abstract class LoggingActivity extends AnalyticsActivity implements ErrorReporter {
    public final NotificationHandler logHelper = new NotificationHandler(this);

    public final boolean isInteractive() {
        // True only when the registry's d is at least RESUMED and the activity is neither
        // finishing nor destroyed.
        return ((LifecycleRegistry) this.getLifecycle()).d.compareTo(Lifecycle.State.RESUMED) >= 0 && !this.isFinishing() && !this.isDestroyed();
    }

    @Override
    public final void showWarning(final String post) {
        final View view = this.findViewById(android.R.id.content);
        // Messages that arrive while the activity is not interactive are dropped, not queued.
        if (this.isInteractive()) {
            ErrorSnackbars.showWarning(view, this, post);
        }
    }

    @Override
    public final void showError(final String post) {
        final View view = this.findViewById(android.R.id.content);
        if (this.isInteractive()) {
            ErrorSnackbars.showError(view, this, post);
        }
    }

    @Override
    public final void showStatus(final String post) {
        final View view = this.findViewById(android.R.id.content);
        if (this.isInteractive()) {
            ErrorSnackbars.showStatus(view, this, post);
        }
    }

    @Override
    public final void showAlert(final String post) {
        final View view = this.findViewById(android.R.id.content);
        if (this.isInteractive()) {
            ErrorSnackbars.showAlert(view, this, post);
        }
    }

    @Override
    public final void showSuccess(final String post) {
        final View view = this.findViewById(android.R.id.content);
        if (this.isInteractive()) {
            ErrorSnackbars.showSuccess(view, this, post);
        }
    }

    @Override
    public final void showMessage(final String post) {
        final View view = this.findViewById(android.R.id.content);
        if (this.isInteractive()) {
            ErrorSnackbars.showMessage(view, this, post);
        }
    }

    @Override
    public final void showInfo(final String post) {
        final View view = this.findViewById(android.R.id.content);
        if (this.isInteractive()) {
            ErrorSnackbars.showInfo(view, this, post);
        }
    }

    @Override
    public final void showNotice(final String post) {
        final View view = this.findViewById(android.R.id.content);
        if (this.isInteractive()) {
            ErrorSnackbars.showNotice(view, this, post);
        }
    }

    /**
     * Errors go to logHelper whether or not the activity is interactive.
     */
    public final void reportError(final String post, final Throwable t) {
        this.logHelper.handleError(this, post, t);
    }
}
