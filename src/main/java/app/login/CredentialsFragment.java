/*
 * Base for a username-and-password login screen built on the fragment_admin_link layout.
 * onViewCreated binds the fields, listeners and toolbar, and updateSubmitButton keeps linkButton
 * enabled only while neither field fails the c_2.u check. submit runs that check again and hands
 * both values to a subclass through onCredentialsSubmitted. showErrors marks both fields and
 * reveals the shared error line, and each submit hides that line again. Listeners set up in
 * onViewCreated are detached in onDestroyView.
 */
package app.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.c_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import app.dispatch2.SearchTextWatcher;

import org.me.edispatchesapp.R;

public abstract class CredentialsFragment extends LoginBaseFragment
        implements View.OnFocusChangeListener, TextView.OnEditorActionListener {

    public EditText usernameEdit;
    public EditText passwordEdit;
    public TextView errorView;
    public LinearProgressIndicator progressIndicator;
    public TextInputLayout usernameLayout;
    public TextInputLayout passwordLayout;
    public MaterialButton linkButton;

    /**
     * Holds this fragment's subscriptions: onStop calls c() on it, and onDestroy calls b() unless
     * r is already set.
     */
    public final ed.a_2 disposables = new ed.a_2(0);

    // Watchers that keep track of the text of each field
    public final SearchTextWatcher usernameState = new SearchTextWatcher(new FieldErrorReset(this, 2));
    public final SearchTextWatcher passwordState = new SearchTextWatcher(new FieldErrorReset(this, 3));

    public CredentialsFragment() {
        super(R.layout.fragment_admin_link);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.usernameEdit = view.findViewById(R.id.tet_username);
        usernameEdit.setOnFocusChangeListener(this);
        // Each field gets two watchers, a ValidityWatcher around FieldErrorReset and the state
        // watcher; the FieldErrorReset codes differ for each field and watcher (0 and 2 for the
        // username, 1 and 3 for the password).
        usernameEdit.addTextChangedListener(
                new ValidityWatcher(new FieldErrorReset(this, 0))
        );
        usernameEdit.addTextChangedListener(usernameState);

        this.usernameLayout = view.findViewById(R.id.til_username);

        this.passwordEdit = view.findViewById(R.id.tet_password);
        passwordEdit.setOnFocusChangeListener(this);
        passwordEdit.addTextChangedListener(
                new ValidityWatcher(
                        new FieldErrorReset(this, 1)
                )
        );
        passwordEdit.addTextChangedListener(passwordState);
        passwordEdit.setOnEditorActionListener(this);

        this.passwordLayout = view.findViewById(R.id.til_password);
        this.errorView = view.findViewById(R.id.tv_admin_link_error);
        view.findViewById(R.id.bt_admin_what).setOnClickListener(
                new AdminClickListener(this, 0)
        );

        this.linkButton = view.findViewById(R.id.bt_admin_link);
        linkButton.setOnClickListener(
                new AdminClickListener(this, 1)
        );

        view.findViewById(R.id.bt_admin_support).setOnClickListener(
                new AdminClickListener(this, 2)
        );
        this.progressIndicator = view.findViewById(R.id.lpi_nux_admin_login);
        Button forgotButton = view.findViewById(R.id.bt_admin_forgot);
        forgotButton.setOnClickListener(
                new AdminClickListener(this, 3)
        );

        // getActivity() is null when the fragment is not attached, so the toolbar is installed as
        // the support action bar only while an activity is present.
        h.n_2 activity = (h.n_2) getActivity();
        if (activity != null) {
            activity.setSupportActionBar(view.findViewById(R.id.tb_nux_admin_login));
            androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayOptions(14);
            }
        }

        updateSubmitButton();
    }

    /**
     * Both fields are checked separately, so one pass can show both field errors. The passed view
     * is disabled first and re-enabled only if a check fails, so after a successful hand-off it
     * stays disabled.
     */
    public final void submit(View view) {
        if (view != null) {
            view.setEnabled(false);
        }
        // hide error message before submit
        if (errorView != null) {
            errorView.setVisibility(View.INVISIBLE);
        }
        String username = c_2.m(usernameEdit);
        String password = c_2.m(passwordEdit);

        boolean validUser = true;

        if (c_2.u(username)) {
            validUser = false;
            usernameLayout.setError(getString(R.string.error_user_blank));
            // A failed field leaves an empty string in its watcher's lastText, whereas showErrors
            // stores the field's actual text there.
            usernameState.lastText = "";
        } else {
            usernameLayout.setError(null);
        }
        if (c_2.u(password)) {
            validUser = false;
            passwordLayout.setError(getString(R.string.error_pass_blank));
            passwordState.lastText = "";
        } else {
            passwordLayout.setError(null);
        }
        if (validUser) {
            onCredentialsSubmitted(username, password);
        } else if (view != null) {
            // The Done action calls submit(null), so that path has no view to disable or
            // re-enable.
            view.setEnabled(true);
        }
    }

    /**
     * Setting a single space as the error puts both layouts into error state without per-field
     * text, and the message itself comes from errorView; showUnauthorizedError calls only this.
     */
    public final void showErrors() {
        if (usernameLayout != null) {
            usernameLayout.setError(" ");
            String username = c_2.m(usernameEdit);
            usernameState.lastText = username;
        }
        if (passwordLayout != null) {
            passwordLayout.setError(" ");
            String password = c_2.m(passwordEdit);
            passwordState.lastText = password;
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless isFragmentActive() is true. For example, a filled username with a
     * password that fails c_2.u leaves linkButton disabled.
     */
    public final void updateSubmitButton() {
        if (isFragmentActive()) {
            String username = c_2.m(usernameEdit);
            String password = c_2.m(passwordEdit);

            boolean buttonReady = !c_2.u(username) && !c_2.u(password);
            if (buttonReady) {
                if (linkButton != null) {
                    linkButton.setEnabled(true);
                }
            } else {
                if (linkButton != null) {
                    linkButton.setEnabled(false);
                }
            }
        }
    }

    public abstract void onCredentialsSubmitted(String username, String password);

    public abstract String getSubmitLabel();

    @Override
    public final void showUnauthorizedError(String message) {
        showErrors();
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        // Only focus loss refreshes the button here, so typing in the focused field does not
        // change it through this listener.
        if (!hasFocus) {
            updateSubmitButton();
        }
    }

    @Override
    public void onDestroy() {
        if (!disposables.r) {
            disposables.b();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its views, so detaching its listeners drops the views'
        // references to it.
        if (usernameEdit != null) {
            usernameEdit.setOnFocusChangeListener(null);
        }
        if (passwordEdit != null) {
            passwordEdit.setOnFocusChangeListener(null);
            passwordEdit.setOnEditorActionListener(null);
        }
        if (progressIndicator != null) {
            progressIndicator = null;
        }
        if (linkButton != null) {
            linkButton.setOnClickListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE is consumed, and it returns true. Any other action returns false
        // and keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submit(null);
            return true;
        }
        return false;
    }

    @Override
    public void onStop() {
        // c() runs on every stop, while b() waits for onDestroy.
        disposables.c();
        super.onStop();
    }
}
