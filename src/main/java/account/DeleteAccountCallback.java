/*
 * Serves the delete-account screen as four listener types in one class. Three of them ignore kind:
 * onValidityChanged enables the delete button when disable is false, onInputChanged clears the
 * current-password error, and run hides the progress indicator for an active fragment. accept
 * branches on kind: 2 shows progress, 4 handles the deletion result, and any other value handles a
 * failure.
 */
package account;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.diagnostics.SupportDiagnostics;
import app.login.OnValidityChangedListener;
import app.dialog.MessageDialogs;
import app.functions.Action;
import app.functions.Consumer;
import app.dispatch2.InputChangedListener;

import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.ui.account.DeleteAccountFragment;

import org.me.edispatchesapp.R;

public final class DeleteAccountCallback implements InputChangedListener, OnValidityChangedListener, Consumer, Action {
    public final int kind;
    public final DeleteAccountFragment fragment;

    public DeleteAccountCallback(DeleteAccountFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onValidityChanged(boolean disable) {
        View button = fragment.getDeleteButton();
        if (button != null) {
            // The flag is inverted: a true disable gives a disabled button, and false gives an
            // enabled one.
            button.setEnabled(!disable);
        }
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 2:
                {
                    View view = this.fragment.getProgressIndicator();
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            case 4:
                {
                    // Unboxing assumes a non-null Boolean; a null value throws
                    // NullPointerException.
                    boolean deleted = (Boolean) o;
                    Fragment fragment = this.fragment;
                    Context context = fragment.getContext();
                    // Both a live context and a true result are needed; a false result, or a
                    // detached fragment with no context, shows nothing and skips the recreate.
                    if (context != null && deleted) {
                        MessageDialogs.showMessageToast(R.string.descr_account_deleted, context);
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            activity.recreate();
                        }
                    }
                    return;
                }
            default:
                {
                    Throwable e = (Throwable) o;
                    // The throwable is logged before branching, so every failure reaches
                    // diagnostics, including a wrong password.
                    SupportDiagnostics.logThrowable(e);
                    boolean httpError = e instanceof HttpException;
                    DeleteAccountFragment fragment = this.fragment;
                    if (httpError) {
                        // Only status 403 is shown as a bad password on the current-password
                        // field; 500, for example, falls through to the generic message, as does
                        // any non-HTTP throwable.
                        if (403 == ((HttpException) e).statusCode) {
                            TextInputLayout layout = fragment.getCurrentPasswordLayout();
                            if (layout != null) {
                                layout.setError(fragment.getString(R.string.error_bad_pass));
                                // The rejected text, read with c_2.m, is saved as the watcher's
                                // lastText.
                                String password = com.bumptech.glide.c_2.m(fragment.getCurrentPasswordEdit());
                                fragment.getCurrentPasswordWatcher().lastText = password;
                            }
                        } else {
                            MessageDialogs.showErrorText(fragment.getView(), "Failed to delete your account.");
                        }
                    } else {
                        MessageDialogs.showErrorText(fragment.getView(), "Failed to delete your account.");
                    }
                    return;
                }
        }
    }

    @Override
    public void onInputChanged() {
        TextInputLayout layout = fragment.getCurrentPasswordLayout();
        if (layout != null) {
            layout.setError(null);
        }
    }

    @Override
    public void run() {
        DeleteAccountFragment fragment = this.fragment;
        // Nothing is hidden once the fragment is inactive.
        if (fragment.isFragmentActive()) {
            View view = fragment.getProgressIndicator();
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }
}
