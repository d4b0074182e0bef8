/*
 * Collects an administrator username and password during onboarding, checks them against the
 * server, and can then submit a migration built from the onboarding data. The connect button is
 * re-derived from the two fields whenever one loses focus, when the view is created, and after
 * each request. The Done action on the password field calls validateInputs, which calls
 * performLogin only when both fields are non-blank. Login failures are handled in
 * handleLoginError. submitMigration reads values that earlier onboarding screens stored in the
 * activity-scoped LoginData. Both requests add their subscriptions to one CompositeDisposable,
 * which is cleared in onStop and disposed in onDestroy.
 */
package com.zalsator.meltavan.ui.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dispatch.app.data.AdminAuthResultMapper;
import app.client.core.ui.ErrorResetWatcher;
import com.dispatch.app.ui.onboarding.AdminConnectClickListener;
import com.dispatch.app.ui.onboarding.AdminForgotClickListener;
import com.dispatch.app.ui.onboarding.AdminLoginLoadingConsumer;
import com.dispatch.app.ui.onboarding.AdminLoginSuccessConsumer;
import com.dispatch.app.ui.onboarding.AdminPasswordErrorCallback;
import com.dispatch.app.ui.onboarding.AdminPasswordTextCallback;
import com.dispatch.app.ui.onboarding.AdminUsernameErrorCallback;
import com.dispatch.app.ui.onboarding.AdminUsernameTextCallback;
import com.dispatch.app.ui.onboarding.AdminVerifyViewModel;
import com.dispatch.app.ui.onboarding.AdminWhatClickListener;
import app.client.core.ui.login.TextChangeWatcher;
import com.dispatch.app.ui.onboarding.MigrationCompleteAction;
import com.dispatch.app.ui.onboarding.MigrationErrorConsumer;
import com.dispatch.app.ui.onboarding.MigrationLoadingConsumer;
import com.dispatch.app.ui.onboarding.MigrationResponseHandler;
import com.dispatch.app.ui.onboarding.NoAdminContinueClickListener;
import app.client.core.ui.login.BaseNuxFragment;
import app.client.core.ui.login.LoginData;
import com.dispatch.app.ui.onboarding.SubmitMigrationFunction;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.data.models.legacy.EDMigration;
import com.zalsator.meltavan.data.models.legacy.RestUserAuth;

import app.client.core.util.ViewUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.rx.Schedulers;

import org.me.edispatchesapp.R;

import static java.util.Objects.nonNull;

public class AdminVerifyFragment extends BaseNuxFragment implements View.OnFocusChangeListener, TextView.OnEditorActionListener {
  public static final int DEFAULT_VALUE = 0;

  public EditText usernameField;
  public EditText passwordField;
  public MaterialButton connectButton;
  public TextInputLayout usernameLayout;
  public TextInputLayout passwordLayout;
  public ProgressBar progressBar;
  public MaterialButton noAdminContinueButton;
  /**
   * Scoped to this fragment. Its repository supplies both the login API and the migration
   * preparation used below.
   */
  public AdminVerifyViewModel migrationViewModel;
  /**
   * Activity-scoped, so it holds the same LoginData instance that PhoneNumberVerifyFragment fills
   * in. Reading it here sees values entered on earlier screens.
   */
  public LoginData verifyViewModel;

  /**
   * Cleared in onStop so it can take new subscriptions after a restart. Once disposed in
   * onDestroy, anything added to it is disposed at once.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Kept as fields rather than created inline so that validateInputs and handleLoginError can set
   * each watcher's errorText.
   */
  public final ErrorResetWatcher usernameWatcher = new ErrorResetWatcher(new AdminUsernameErrorCallback(this));
  public final ErrorResetWatcher passwordWatcher = new ErrorResetWatcher(new AdminPasswordErrorCallback(this));

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    return inflater.inflate(R.layout.fragment_nux_admin_verify, container, false);
  }

  @Override public void onDestroy() {
    if (!disposables.isDisposed())
      disposables.dispose();
    super.onDestroy();
  }

  @Override public void onDestroyView() {
    // Detaches the listeners that reference this fragment, so the old views stop calling into it
    // once the view is gone; progressBar is dropped outright.
    if (nonNull(usernameField))
      usernameField.setOnFocusChangeListener(null);
    if (nonNull(passwordField)) {
      passwordField.setOnFocusChangeListener(null);
      passwordField.setOnEditorActionListener(null);
    }
    if (nonNull(progressBar))
        progressBar = null;
    if (nonNull(noAdminContinueButton))
      noAdminContinueButton.setOnClickListener(null);
    if (nonNull(connectButton))
      connectButton.setOnClickListener(null);
    super.onDestroyView();
  }

  /**
   * Only the Done action submits, and returning true consumes it. Any other action returns false,
   * so the field's default handling still runs.
   */
  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      validateInputs();
      return true;
    }
    return false;
  }

  /**
   * Runs only on focus loss, so the button state follows what the user has finished typing rather
   * than each keystroke.
   */
  @Override public void onFocusChange(View v, boolean hasFocus) {
    if (!hasFocus)
      updateConnectState();
  }

  @Override public void onStop() {
    // Clearing cancels any in-flight login or migration. The doFinally steps then call
    // hideLoading, which checks isViewAlive before touching views.
    disposables.clear();
    super.onStop();
  }

  /**
   * Marks both fields with the same bad username/password error, because the server response does
   * not say which field was wrong.
   */
  @Override public void onUnauthorized(String message) {
    ViewUtils.showSnackbar(getView(), R.string.error_login_unauthorized);
    usernameLayout.setError(getString(R.string.error_bad_userpass));
    passwordLayout.setError(getString(R.string.error_bad_userpass));
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    usernameField = view.findViewById(R.id.tet_username);
    usernameField.setOnFocusChangeListener(this);
    // Each field gets two watchers: a TextChangeWatcher with its own callback, and the shared
    // error watcher whose errorText the error paths set.
    usernameField.addTextChangedListener(new TextChangeWatcher(new AdminUsernameTextCallback(this)));
    usernameField.addTextChangedListener(usernameWatcher);
    usernameLayout = view.findViewById(R.id.til_username);

    passwordField = view.findViewById(R.id.tet_password);
    passwordField.setOnFocusChangeListener(this);
    passwordField.addTextChangedListener(new TextChangeWatcher(new AdminPasswordTextCallback(this)));
    passwordField.addTextChangedListener(passwordWatcher);
    // Only the password field gets the editor-action listener, so pressing Done on the username
    // field does not submit.
    passwordField.setOnEditorActionListener(this);
    passwordLayout = view.findViewById(R.id.til_password);

    MaterialButton adminWhatButton = view.findViewById(R.id.bt_admin_what);
    adminWhatButton.setOnClickListener(new AdminWhatClickListener(this));

    noAdminContinueButton = view.findViewById(R.id.bt_no_admin_continue);
    noAdminContinueButton.setOnClickListener(new NoAdminContinueClickListener(this));

    connectButton = view.findViewById(R.id.bt_admin_connect);
    connectButton.setOnClickListener(new AdminConnectClickListener(this));

    progressBar = view.findViewById(R.id.pb_admin_verify);

    Button adminForgotButton = view.findViewById(R.id.bt_admin_forgot);
    adminForgotButton.setOnClickListener(new AdminForgotClickListener(this));

    showUpNavigation();
    if (nonNull(getActivity())) {
      // The view models are obtained only while attached to an activity, because LoginData is
      // scoped to that activity.
      verifyViewModel = new ViewModelProvider(getActivity()).get(LoginData.class);
      migrationViewModel = new ViewModelProvider(this).get(AdminVerifyViewModel.class);
      // Restored without onboarding data; go back to phone verification.
      if (nonNull(savedInstanceState) && !verifyViewModel.isValid())
          navigate(R.id.adminVerifyFragment, R.id.action_global_phoneNumberVerifyFragment);
      // Sets the initial button state from whatever text the fields already hold, including text
      // restored by the system.
      updateConnectState();
    }
  }

  @Override public String getScreenName() {
    return "AdminVerifyFragment";
  }

  /**
   * Copies the onboarding fields into a new EDMigration, with password1 and password2 becoming
   * pass and confpass. The chain takes the prepareMigration result, submits it through
   * SubmitMigrationFunction, and turns the response into a Completable through
   * MigrationResponseHandler. observeOn comes after those steps, so only the completion, error and
   * finally callbacks are moved to the main thread.
   */
  public final void submitMigration() {
    EDMigration migration = new EDMigration();
    migration.adminId = verifyViewModel.adminId;
    migration.fname = verifyViewModel.firstName;
    migration.lname = verifyViewModel.lastName;
    migration.email = verifyViewModel.email;
    migration.pass = verifyViewModel.password1;
    migration.confpass = verifyViewModel.password2;
    migration.optin = verifyViewModel.emailPermission;
    migration.uname = verifyViewModel.username;
    migration.phone = verifyViewModel.phoneNumber;
    migration.prefname = verifyViewModel.nickname;
    disposables.add(migrationViewModel.repository.prepareMigration()
      .flatMap(new SubmitMigrationFunction(migrationViewModel, migration))
      .flatMapCompletable(new MigrationResponseHandler(this))
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe(new MigrationLoadingConsumer(this))
      .doFinally(this::hideLoading)
      .subscribe(new MigrationCompleteAction(this), new MigrationErrorConsumer(this)));
  }

  /**
   * score counts the filled fields from 0 to 2. For example, username "ann" with a blank password
   * sets the password error, gives score 1, and skips the login. Each blank field also sets its
   * watcher's errorText to an empty string.
   */
  public final void validateInputs() {
    String username = ViewUtils.getText(usernameField);
    String password = ViewUtils.getText(passwordField);
    int score = 0;
    if (ViewUtils.isBlank(username)) {
      usernameLayout.setError(getString(R.string.error_user_blank));
      usernameWatcher.errorText = "";
    } else {
      usernameLayout.setError(null);
      score += 1;
    }
    if (ViewUtils.isBlank(password)) {
      passwordLayout.setError(getString(R.string.error_pass_blank));
      passwordWatcher.errorText = "";
    } else {
      passwordLayout.setError(null);
      score += 1;
    }
    // Both fields must be filled in.
    if (score == 2)
      performLogin(username, password);
  }

  /**
   * For InvalidAdminLoginException, both layouts show the error and each watcher's errorText
   * records the text that was just rejected. Any other error is reported, but only while
   * getContext is non-null, that is, while the fragment is attached.
   */
  public void handleLoginError(Throwable throwable) {
    if (throwable instanceof InvalidAdminLoginException) {
      if (nonNull(usernameLayout)) {
        usernameLayout.setError(getString(R.string.error_bad_userpass));
        usernameWatcher.errorText = ViewUtils.getText(usernameField);
      }
      if (nonNull(passwordLayout)) {
        passwordLayout.setError(getString(R.string.error_bad_userpass));
        passwordWatcher.errorText = ViewUtils.getText(passwordField);
      }
    } else if (nonNull(getContext())) {
      ErrorReporter.report(getContext(), "validating admin", throwable);
    }
  }

  /**
   * The buttons are made unclickable rather than disabled. hideLoading restores clickability,
   * re-enables the no-admin button, and re-derives the connect button's state from the fields.
   */
  public void showLoading() {
    ViewUtils.hideKeyboard(getActivity());
    if (nonNull(progressBar)) progressBar.setVisibility(View.VISIBLE);
    if (nonNull(noAdminContinueButton)) noAdminContinueButton.setClickable(false);
    if (nonNull(connectButton)) connectButton.setClickable(false);
  }

  public void hideLoading() {
    // hideLoading runs from doFinally on completion, error or disposal, so it touches views only
    // while the fragment's view is alive.
    if (isViewAlive()) {
      if (nonNull(progressBar)) progressBar.setVisibility(View.INVISIBLE);
      if (nonNull(noAdminContinueButton)) {
        noAdminContinueButton.setClickable(true);
        noAdminContinueButton.setEnabled(true);
      }
      updateConnectState();
    }
  }

  /**
   * The button is enabled only when both fields are non-blank; otherwise it is disabled. Every
   * step is null-checked, so it is harmless before the views exist.
   */
  public void updateConnectState() {
    String username = ViewUtils.getText(usernameField);
    String password = ViewUtils.getText(passwordField);
    boolean isUname = !ViewUtils.isBlank(username);
    boolean isPname = !ViewUtils.isBlank(password);
    if (isUname && isPname) {
      if (nonNull(connectButton)) {
        enableButton(connectButton) ;
        connectButton.setClickable(true);
      }
    } else if (nonNull(connectButton)) {
      disableButton(connectButton);
    }
  }

  /**
   * Authenticates, maps the response with AdminAuthResultMapper, subscribes on Schedulers.b, and
   * delivers the result on the main thread. Errors go to handleLoginError and successes to
   * AdminLoginSuccessConsumer.
   */
  public void performLogin(String username, String password) {
    disposables.add(migrationViewModel.repository.api
      .authenticate(new RestUserAuth(username, password))
      .map(AdminAuthResultMapper.INSTANCE)
      .subscribeOn(Schedulers.b)
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe(new AdminLoginLoadingConsumer(this))
      .doFinally(this::hideLoading)
      .subscribe(new AdminLoginSuccessConsumer(this), this::handleLoginError));
  }
}
