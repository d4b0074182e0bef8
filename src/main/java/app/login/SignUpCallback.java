/*
 * Routes the sign-up screen's callbacks for one SignUpFragment, with the kind given to the
 * constructor choosing the behaviour inside each interface method. The same kind can mean
 * different things in different methods: kind 15 stores an email in accept but falls to the phone
 * reset in onReset. Most branches edit one TextFieldState inside the view model's shared form
 * state and then hand that same form state object back to stateLiveData. Two fragment flags are
 * shared across branches and files. The submitting flag guards the partially-migrated dialog, and
 * pendingNavigation latches the number-not-found dialog until a phone reset clears it.
 */
package app.login;

import android.content.Context;
import android.view.View;

import app.chat.DialogClickListener;
import app.common.ErrorHandlers;
import app.dialog.AlertDialogBuilder;
import app.disposables.DisposableSet;
import app.alerts.DateUtils2;
import app.auth.AuthStore;
import app.dispatch2.ErrorSnackbars;
import app.dispatch2.ResetListener;
import app.maps.internal.ViewUtils;
import app.cache.CacheUtils;
import app.mainthread.MainScheduler;
import app.async.Call2;
import app.functions.Action;
import app.functions.Consumer;
import app.callbacks.ActionCallbacks;
import android.content.SharedPreferences.Editor;
import app.appcompat.AlertParams;
import com.zalsator.meltavan.data.models.legacy.EDMigrate;
import com.zalsator.meltavan.ui.login.EditTextState;
import com.zalsator.meltavan.ui.login.SignUpFragment;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.me.edispatchesapp.R;

/**
 * Callbacks for {@link SignUpFragment}; {@code kind} selects which one an instance performs.
 */
public final class SignUpCallback implements ResetListener, Consumer, Reloadable, Action, OnValidityChangedListener {
  /**
   * Read in each method's switch. A value that matches no case in a method runs that method's
   * default branch, so an instance never fails on an unexpected kind.
   */
  public final int kind;
  public final SignUpFragment fragment;

  public SignUpCallback(SignUpFragment signUpFragment, int i) {
    this.kind = i;
    this.fragment = signUpFragment;
  }

  /**
   * For every kind, a true flag re-runs validateForm. Only the default kind acts on false. If the
   * view model still reports the form valid, it wires the continue button to SignUpClickListener
   * kind 2, which calls submitNuxSignUp, and enables the button.
   */
  @Override
  public final void onValidityChanged(boolean z) {
    int i = this.kind;
    SignUpFragment signUpFragment = this.fragment;
    switch (i) {
      case 8:
        if (z) {
          signUpFragment.validateForm();
        }
        return;
      case 17:
        if (z) {
          signUpFragment.validateForm();
        }
        return;
      default:
        if (z) {
          signUpFragment.validateForm();
          return;
        }
        SignupViewModel signupViewModel = signUpFragment.nuxViewModel;
        if (signupViewModel != null) {
          if (signupViewModel.isFormValid()) {
            // The continueButton field is checked for null before use, so nothing happens when the
            // view is not bound.
            View view3 = signUpFragment.continueButton;
            if (view3 != null) {
              view3.setOnClickListener(new SignUpClickListener(signUpFragment, 2));
              signUpFragment.continueButton.setEnabled(true);
              return;
            }
            return;
          }
          return;
        }
        return;
    }
  }

  /**
   * Kinds 3, 7, 14 and the default report errors under "validating profile", and kind 11 reports
   * under "verifying phone number". Kinds 5 and 12 re-enable a button, kinds 9 and 16 show the
   * progress indicator, kind 10 handles a migration status, and kind 15 stores an email.
   */
  @Override
  public final void accept(Object obj) {
    int i = this.kind;
    SignUpFragment signUpFragment = this.fragment;
    // Starts true and is cleared only in the customer-not-found branch, when a navigation dialog
    // is already pending.
    boolean z = true;
    switch (i) {
      case 3:
        Throwable th = (Throwable) obj;
        signUpFragment.reportError("validating profile", th);
        return;
      case 5:
        View view = signUpFragment.continueButton;
        if (view != null) {
          view.setEnabled(true);
          return;
        }
        return;
      case 7:
        Throwable th2 = (Throwable) obj;
        signUpFragment.reportError("validating profile", th2);
        return;
      case 9:
        View view2 = signUpFragment.progressIndicator;
        if (view2 != null) {
          view2.setVisibility(View.VISIBLE);
          return;
        }
        return;
      case 10:
        EDMigrate migrateStatus = (EDMigrate) obj;
        // A result that arrives after the fragment is no longer active is dropped.
        if (signUpFragment.isFragmentActive()) {
          // Checked in order: already migrated, partially migrated, needs to migrate, customer not
          // found. The first match wins, and a status matching none of them leaves the form as it
          // was.
          if (migrateStatus.isAlreadyMigrated()) {
            SignupViewModel signupViewModel = signUpFragment.nuxViewModel;
            // Marks the phone field as an error with the account-exists message, then republishes
            // the form.
            SignUpFormState newFormState = signupViewModel.formState;
            TextFieldState textFieldState5 = newFormState.phoneState;
            textFieldState5.state = EditTextState.ERROR;
            textFieldState5.errorMessageRes = R.string.error_phone_account_exists;
            signupViewModel.stateLiveData.setValue(newFormState);
            return;
          }
          if (migrateStatus.isPartiallyMigrated()) {
            signUpFragment.logEvent("signup_partial_setup");
            // Without a context, the preference writes and the email lookup are skipped. The phone
            // state update and the dialog below still run.
            Context context = signUpFragment.getContext();
            if (context != null) {
              String userId = migrateStatus.signinId;
              // The signinId preference is written only when DateUtils2.isTrueString accepts the
              // value.
              if (DateUtils2.isTrueString(userId)) {
                ViewUtils.putStringPreference(context, "signinId", userId);
              }
              String email = migrateStatus.email;
              // Security or IO failures from the encrypted preferences are only logged, so the
              // rest of the migration flow still runs.
              if (!com.bumptech.glide.c_2.u(email)) {
                try {
                  Editor edit = (Editor) CacheUtils.getEncryptedPreferences(context).edit();
                  edit.putString("tempEmail", email);
                  edit.apply();
                } catch (GeneralSecurityException | IOException e) {
                  ErrorSnackbars.logError("saving email to encrypted preferences", e);
                }
              }
              AuthCodeVerifyViewModel authCodeVerifyViewModel = signUpFragment.signUpViewModel;
              // Reads tempEmail back only when the view model has no email yet. Kind 15 stores the
              // value on the main thread, and disposables holds the subscription.
              if (com.bumptech.glide.c_2.u(authCodeVerifyViewModel.email)) {
                try {
                  DisposableSet compositeDisposable = signUpFragment.disposables;
                  Call2 call2 = AuthStore.getEncryptedValue(context, "tempEmail").observeOn(MainScheduler.get());
                  ActionCallbacks observer = new ActionCallbacks(1, new SignUpCallback(signUpFragment, 15), new ErrorHandlers(11));
                  call2.subscribe(observer);
                  compositeDisposable.add(observer);
                } catch (GeneralSecurityException | IOException e2) {
                  ErrorSnackbars.logError("getting email from PSP", e2);
                }
              }
              // The number stored here is read later by SignUpClickListener kind 1 to build the
              // last-four-digit hint for device verification.
              String phoneNumber = signUpFragment.phoneNumber1Field.getText();
              authCodeVerifyViewModel.phoneNumber = com.bumptech.glide.c_2.z(phoneNumber);
            }
            SignupViewModel signupViewModel2 = signUpFragment.nuxViewModel;
            SignUpFormState newFormState2 = signupViewModel2.formState;
            TextFieldState textFieldState6 = newFormState2.phoneState;
            // Gives the phone field the PARTIALLY_MIGRATED state with message resource 0, so no
            // error text is attached.
            textFieldState6.state = EditTextState.PARTIALLY_MIGRATED;
            textFieldState6.errorMessageRes = 0;
            signupViewModel2.stateLiveData.setValue(newFormState2);
            // Once set, submitting is never cleared in this class. A second partially-migrated
            // result while it is true updates the field state but shows no second dialog.
            AtomicBoolean atomicBoolean = signUpFragment.submitting;
            if (!signUpFragment.isFragmentActive() || atomicBoolean.get()) {
              return;
            }
            atomicBoolean.set(true);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(signUpFragment.requireContext(), 0);
            alertDialogBuilder.setTitle(R.string.title_partially_migrated);
            alertDialogBuilder.setMessage(R.string.descr_partially_migrated);
            // Cancel goes to DialogClickHandler kind 1 and continue goes to kind 2.
            alertDialogBuilder.setNegativeButton(R.string.action_cancel, new DialogClickHandler(signUpFragment, 1));
            alertDialogBuilder.setPositiveButton(R.string.action_continue, new DialogClickHandler(signUpFragment, 2));
            alertDialogBuilder.show();
            return;
          }
          if (migrateStatus.needsToMigrate()) {
            migrateStatus.isSponsor();
            SignupViewModel signupViewModel3 = signUpFragment.nuxViewModel;
            SignUpFormState newFormState3 = signupViewModel3.formState;
            TextFieldState textFieldState7 = newFormState3.phoneState;
            // A status that needs migration marks the phone as VALIDATED with no message.
            textFieldState7.state = EditTextState.VALIDATED;
            textFieldState7.errorMessageRes = 0;
            signupViewModel3.stateLiveData.setValue(newFormState3);
            return;
          }
          if (migrateStatus.customerNotFound()) {
            SignupViewModel signupViewModel4 = signUpFragment.nuxViewModel;
            SignUpFormState newFormState4 = signupViewModel4.formState;
            TextFieldState textFieldState8 = newFormState4.phoneState;
            // The WARNING state is published before the activity check, so the field shows the
            // warning even when no dialog can follow.
            textFieldState8.state = EditTextState.WARNING;
            textFieldState8.errorMessageRes = 0;
            signupViewModel4.stateLiveData.setValue(newFormState4);
            if (signUpFragment.isFragmentActive()) {
              String string = signUpFragment.getString(R.string.descr_phone_number_not_found_fmt);
              // Fills the localized format string with the current phone field text.
              String format = String.format(string, signUpFragment.phoneNumber1Field.getText());
              // pendingNavigation works as a one-shot latch. The first result sets it and shows
              // the dialog, and later results see z false and show nothing. It is cleared by the
              // default branches of onReset and onValidated.
              if (signUpFragment.pendingNavigation) {
                z = false;
              } else {
                signUpFragment.pendingNavigation = true;
              }
              if (z) {
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(signUpFragment.requireContext(), 0);
                alertDialogBuilder2.setTitle(R.string.title_phone_number_not_found);
                ((AlertParams) alertDialogBuilder2.params).message = format;
                // The continue button routes to DialogClickListener kind 5.
                alertDialogBuilder2.setPositiveButton(R.string.action_continue, new DialogClickListener(signUpFragment, 5));
                alertDialogBuilder2.show();
                return;
              }
              return;
            }
            return;
          }
          return;
        }
        return;
      case 11:
        Throwable th3 = (Throwable) obj;
        signUpFragment.reportError("verifying phone number", th3);
        return;
      case 12:
        View view3 = signUpFragment.noEmailButton;
        if (view3 != null) {
          view3.setEnabled(true);
          return;
        }
        return;
      case 14:
        Throwable th4 = (Throwable) obj;
        signUpFragment.reportError("validating profile", th4);
        return;
      case 15:
        String email2 = (String) obj;
        // Receives the value read back from "tempEmail" by the subscription built in kind 10,
        // delivered on the main scheduler.
        signUpFragment.signUpViewModel.email = email2;
        return;
      case 16:
        View view4 = signUpFragment.progressIndicator;
        if (view4 != null) {
          view4.setVisibility(View.VISIBLE);
          return;
        }
        return;
      default:
        Throwable th5 = (Throwable) obj;
        signUpFragment.reportError("validating profile", th5);
        return;
    }
  }

  /**
   * Ignores kind and always re-runs the whole form validation.
   */
  @Override
  public final void reload() {
    this.fragment.validateForm();
  }

  /**
   * Each kind resets one field to UNVALIDATED with no message: 0 is first name, 1 is phone
   * confirmation, 22 is last name, 23 is email and 24 is email confirmation. The default kind
   * resets the phone field. When nuxViewModel is null, nothing changes except the flag cleared in
   * the default kind.
   */
  @Override
  public final void onReset() {
    int generation = this.kind;
    SignUpFragment signUpFragment = this.fragment;
    switch (generation) {
      case 0:
        SignupViewModel signupViewModel = signUpFragment.nuxViewModel;
        if (signupViewModel != null) {
          SignUpFormState newFormState = signupViewModel.formState;
          TextFieldState textFieldState = newFormState.firstNameState;
          textFieldState.state = EditTextState.UNVALIDATED;
          textFieldState.errorMessageRes = 0;
          signupViewModel.stateLiveData.setValue(newFormState);
          return;
        }
        return;
      case 1:
        SignupViewModel signupViewModel2 = signUpFragment.nuxViewModel;
        if (signupViewModel2 != null) {
          SignUpFormState newFormState2 = signupViewModel2.formState;
          TextFieldState textFieldState3 = newFormState2.phoneConfirmState;
          textFieldState3.state = EditTextState.UNVALIDATED;
          textFieldState3.errorMessageRes = 0;
          signupViewModel2.stateLiveData.setValue(newFormState2);
          return;
        }
        return;
      case 22:
        SignupViewModel signupViewModel3 = signUpFragment.nuxViewModel;
        if (signupViewModel3 != null) {
          SignUpFormState newFormState3 = signupViewModel3.formState;
          TextFieldState textFieldState4 = newFormState3.lastNameState;
          textFieldState4.state = EditTextState.UNVALIDATED;
          textFieldState4.errorMessageRes = 0;
          signupViewModel3.stateLiveData.setValue(newFormState3);
          return;
        }
        return;
      case 23:
        SignupViewModel signupViewModel4 = signUpFragment.nuxViewModel;
        if (signupViewModel4 != null) {
          SignUpFormState newFormState4 = signupViewModel4.formState;
          TextFieldState textFieldState5 = newFormState4.emailState;
          textFieldState5.state = EditTextState.UNVALIDATED;
          textFieldState5.errorMessageRes = 0;
          signupViewModel4.stateLiveData.setValue(newFormState4);
          return;
        }
        return;
      case 24:
        SignupViewModel signupViewModel5 = signUpFragment.nuxViewModel;
        if (signupViewModel5 != null) {
          SignUpFormState newFormState5 = signupViewModel5.formState;
          TextFieldState textFieldState6 = newFormState5.emailConfirmState;
          textFieldState6.state = EditTextState.UNVALIDATED;
          textFieldState6.errorMessageRes = 0;
          signupViewModel5.stateLiveData.setValue(newFormState5);
          return;
        }
        return;
      default:
        // Clearing the latch here lets a later customer-not-found result show its dialog again
        // after the phone field is reset.
        signUpFragment.pendingNavigation = false;
        SignupViewModel signupViewModel6 = signUpFragment.nuxViewModel;
        if (signupViewModel6 != null) {
          SignUpFormState newFormState6 = signupViewModel6.formState;
          TextFieldState textFieldState8 = newFormState6.phoneState;
          textFieldState8.state = EditTextState.UNVALIDATED;
          textFieldState8.errorMessageRes = 0;
          signupViewModel6.stateLiveData.setValue(newFormState6);
          return;
        }
        return;
    }
  }

  /**
   * A true flag re-runs validateForm. A false flag resets the phone-confirmation field for kind 2,
   * or the phone field for other kinds, which also clears pendingNavigation so the not-found
   * dialog can reappear.
   */
  public final void onValidated(boolean z) {
    int i = this.kind;
    SignUpFragment signUpFragment = this.fragment;
    switch (i) {
      case 2:
        if (z) {
          signUpFragment.validateForm();
          return;
        }
        SignupViewModel signupViewModel = signUpFragment.nuxViewModel;
        if (signupViewModel != null) {
          SignUpFormState newFormState = signupViewModel.formState;
          TextFieldState textFieldState2 = newFormState.phoneConfirmState;
          textFieldState2.state = EditTextState.UNVALIDATED;
          textFieldState2.errorMessageRes = 0;
          signupViewModel.stateLiveData.setValue(newFormState);
          return;
        }
        return;
      default:
        if (z) {
          signUpFragment.validateForm();
          return;
        }
        signUpFragment.pendingNavigation = false;
        SignupViewModel signupViewModel2 = signUpFragment.nuxViewModel;
        if (signupViewModel2 != null) {
          SignUpFormState newFormState2 = signupViewModel2.formState;
          TextFieldState textFieldState4 = newFormState2.phoneState;
          textFieldState4.state = EditTextState.UNVALIDATED;
          textFieldState4.errorMessageRes = 0;
          signupViewModel2.stateLiveData.setValue(newFormState2);
          return;
        }
        return;
    }
  }

  /**
   * Kind 6 saves and navigates only when the form is fully valid. Kind 13 uses the looser
   * canSubmitWithWarnings check. Any other kind hides the progress indicator that accept kinds 9
   * and 16 show.
   */
  @Override
  public final void run() {
    int i = this.kind;
    SignUpFragment signUpFragment = this.fragment;
    switch (i) {
      case 6:
        // Unlike onReset, this reads nuxViewModel without a null check.
        if (!signUpFragment.nuxViewModel.formState.isFormValid()) {
          return;
        }
        signUpFragment.saveFormAndNavigate();
        return;
      case 13:
        if (!signUpFragment.nuxViewModel.formState.canSubmitWithWarnings()) {
          return;
        }
        signUpFragment.saveFormAndNavigate();
        return;
      default:
        if (signUpFragment.isFragmentActive()) {
          View view = signUpFragment.progressIndicator;
          if (view != null) {
            // INVISIBLE hides the indicator but keeps its layout space, matching the VISIBLE set
            // by accept.
            view.setVisibility(View.INVISIBLE);
            return;
          }
          return;
        }
        return;
    }
  }
}
