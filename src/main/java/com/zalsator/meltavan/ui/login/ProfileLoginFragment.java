/*
 * Collects a username, an email, two password entries and an email-permission choice while an
 * account is being created, and copies them into the activity-scoped LoginData before navigating
 * on. Values come back first from the saved-instance bundle and then from LoginData. Each field
 * carries a reset watcher and a DebounceWatcher that calls checkCredentials, and focus changes
 * flush those watchers as well. checkCredentials and submitRegistration both subscribe to
 * viewModel.submitProfile through the shared CompositeDisposable. The view model's stateData
 * drives only the email field's indicator icon, and every listener attached in onViewCreated is
 * detached in onDestroyView.
 */
package com.zalsator.meltavan.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.client.core.ui.EmptyAction;
import app.client.core.ui.ErrorResetWatcher;
import app.client.core.ui.login.BaseNuxFragment;
import app.client.core.ui.login.DebounceWatcher;
import app.client.core.ui.login.FieldStatus;
import app.client.core.ui.login.LoginData;
import app.client.core.ui.login.ProfileLoginViewModel;
import app.client.core.ui.login.ProfileState;
import app.client.core.ui.login.TextChangeWatcher;

import app.client.core.util.ViewUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import kotlin.Unit;

import org.me.edispatchesapp.R;

/**
 * A fragment for entering profile data (username and password) during account creation
 * in the NUX
 */

public class ProfileLoginFragment extends BaseNuxFragment implements View.OnFocusChangeListener {
	
	/*
	 * Class constants
	 */
	
	public static final int DEFAULT_INDEX = 0;
	
	/*
	 * Class fields
	 */
	
	public EditText phoneNumberInput;
	
	/**
	 * All view fields stay null until onViewCreated looks them up, which is why onDestroyView and
	 * showProgress check them for null first.
	 */
	public EditText emailInput;
	public EditText password1Input;
	public EditText password2Input;

	public EditText usernameInput;

	public TextInputLayout emailLayout;
	public TextInputLayout password1Layout;

	/**
	 * Only the email and second-password fields get one of these, and each clears its layout's
	 * error on any text change.
	 */
	public TextChangeWatcher emailErrorWatcher;
	public TextChangeWatcher password2ErrorWatcher;
	public TextInputLayout password2Layout;
	public TextInputLayout usernameLayout;
	public ImageView usernameCheckIcon;
	public ImageView emailCheckIcon;
	public ImageView password1CheckIcon;
	public ImageView password2CheckIcon;
	public TextView errorsText;
	public LinearLayout noEmailButton;
	public MaterialButton continueButton;
	
	public ProgressBar progressBar;
	
	public CheckBox emailPermissionBox;
	
	/**
	 * The view model is scoped to this fragment. loginData is fetched from the activity, so other
	 * fragments of the same activity share it.
	 */
	public ProfileLoginViewModel viewModel;
	public LoginData loginData;
	
	/**
	 * Cleared in onStop and disposed in onDestroy. A disposed CompositeDisposable disposes
	 * anything added to it later straight away, so submissions made after onDestroy never run.
	 */
	public final CompositeDisposable disposables = new CompositeDisposable();

	public ErrorResetWatcher usernameWatcher;
	public ErrorResetWatcher emailWatcher;
	public ErrorResetWatcher password1Watcher;
	public ErrorResetWatcher password2Watcher;


	public DebounceWatcher usernameValidator;
	public DebounceWatcher emailValidator;
	public DebounceWatcher password1Validator;
	public DebounceWatcher password2Validator;
	
	
	/*
	 * Fragment overrides
	 */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_nux_profile, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Layout
		phoneNumberInput = view.findViewById(R.id.tet_phone_number);
		
		usernameInput = view.findViewById(R.id.tet_username);
		usernameLayout = view.findViewById(R.id.til_username);
		usernameCheckIcon = view.findViewById(R.id.iv_check_username);
		
		emailInput = view.findViewById(R.id.tet_email);
		emailLayout = view.findViewById(R.id.til_email);
		emailCheckIcon = view.findViewById(R.id.iv_check_email);
		
		password1Input = view.findViewById(R.id.tet_password1);
		password1Layout = view.findViewById(R.id.til_password1);
		password1CheckIcon = view.findViewById(R.id.iv_check_password1);
		
		password2Input = view.findViewById(R.id.tet_password2);
		password2Layout = view.findViewById(R.id.til_password2);
		// The listener returns true for every action, so all editor actions are consumed. Only
		// Done on the last field triggers a check, and it does not navigate.
		password2Input.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				checkCredentials();
			}
			
			return true;
		});
		password2CheckIcon = view.findViewById(R.id.iv_check_password2);
		
		noEmailButton = view.findViewById(R.id.ll_no_email_button);
		// The email text is cleared before submitting, so registration reads an empty email from
		// emailInput.
		noEmailButton.setOnClickListener(v -> {
			emailInput.setText("");
			submitRegistration();
		});
		
		emailPermissionBox = view.findViewById(R.id.cb_email_permission);
		
		continueButton = view.findViewById(R.id.btn_welcome_continue);
		continueButton.setOnClickListener(v -> saveAndContinue());
		
		// Generic message for error text
		errorsText = view.findViewById(R.id.tv_profile_errors);
		
		// Error handling and UX
		usernameInput.setOnFocusChangeListener(this);
		emailInput.setOnFocusChangeListener(this);
		password1Input.setOnFocusChangeListener(this);
		password2Input.setOnFocusChangeListener(this);
		
		progressBar = view.findViewById(R.id.pb_nux_profile);
		
		// Keyboard handling
		setUpKeyboard();
		
		// The bundle is applied first, and the LoginData block below then overwrites a field only
		// when its LoginData value is not blank.
		if (savedInstanceState != null) {
			phoneNumberInput.setText(savedInstanceState.getString("phoneNumber"));
			
			usernameInput.setText(savedInstanceState.getString("username"));
			emailInput.setText(savedInstanceState.getString("email"));
		}
		
		if (getActivity() != null) {
			// ViewModel
			viewModel = new ViewModelProvider(this).get(ProfileLoginViewModel.class);
			
			// Formatted phone number, contact details, etc. in LoginData
			loginData = new ViewModelProvider(getActivity()).get(LoginData.class);
			
			// When the fragment is being recreated but the shared LoginData fails isValid, the
			// flow is sent back to the phone-number verification step.
			if ((savedInstanceState != null) && !loginData.isValid()) {
				navigate(R.id.profileLoginFragment,
						R.id.action_global_phoneNumberVerifyFragment);
			}
			
			String phoneNumber = loginData.phoneNumber;
			if ((phoneNumberInput != null) && !ViewUtils.isBlank(phoneNumber)) {
				phoneNumberInput.setText(ViewUtils.formatPhoneNumber(phoneNumber));
			}
			
			String username = loginData.username;
			if ((usernameInput != null) && !ViewUtils.isBlank(username)) {
				usernameInput.setText(username);
			}
			
			String email = loginData.email;
			if ((emailInput != null) && !ViewUtils.isBlank(email)) {
				emailInput.setText(email);
			}
			
			String password1 = loginData.password1;
			if ((password1Input != null) && !ViewUtils.isBlank(password1)) {
				password1Input.setText(password1);
			}
			
			String password2 = loginData.password2;
			if ((password2Input != null) && !ViewUtils.isBlank(password2)) {
				password2Input.setText(password2);
			}
			
			// A null or blank value leaves the box unchecked, as does "0". A value of "1", or any
			// other non-blank string, checks it. This matches the "1"/"0" encoding written by
			// saveAndContinue.
			boolean initialAllowed = (!ViewUtils.isBlank(loginData.emailPermission)
					&& !loginData.emailPermission.equals("0"));
			
			if (emailPermissionBox != null) {
				emailPermissionBox.setChecked(initialAllowed);
			}
		}
		
		// Text watchers and validators
		usernameWatcher = new ErrorResetWatcher(index -> {
			if (index == 0) {
				usernameLayout.setError(null);
				usernameLayout.setErrorEnabled(true);
			}
		});
		// All four validators call the same checkCredentials, so typing in any one field submits
		// all four current values.
		usernameValidator = new DebounceWatcher(() -> checkCredentials(), 3);
		
		emailWatcher = new ErrorResetWatcher(index -> {
			if (index == 0) {
				emailLayout.setError(null);
				emailLayout.setErrorEnabled(true);
			}
		});
		emailValidator = new DebounceWatcher(() -> checkCredentials(), 3);
		emailErrorWatcher = new TextChangeWatcher(text -> {
			emailLayout.setError(null);
			
			return Unit.INSTANCE;
		});
		
		password1Watcher = new ErrorResetWatcher(index -> {
			if (index == 0) {
				password1Layout.setError(null);
				password1Layout.setErrorEnabled(true);
			}
		});
		password1Validator = new DebounceWatcher(() -> checkCredentials(), 3);
		
		password2Watcher = new ErrorResetWatcher(index -> {
			if (index == 0) {
				password2Layout.setError(null);
				password2Layout.setErrorEnabled(true);
			}
		});
		password2Validator = new DebounceWatcher(() -> checkCredentials(), 3);
		password2ErrorWatcher = new TextChangeWatcher(text -> {
			password2Layout.setError(null);
			
			return Unit.INSTANCE;
		});
		
		// Watchers on an EditText run in the order they are added, so an edit resets the error
		// before the validator sees it.
		usernameInput.addTextChangedListener(usernameWatcher);
		usernameInput.addTextChangedListener(usernameValidator);
		
		emailInput.addTextChangedListener(emailWatcher);
		emailInput.addTextChangedListener(emailValidator);
		emailInput.addTextChangedListener(emailErrorWatcher);
		
		password1Input.addTextChangedListener(password1Watcher);
		password1Input.addTextChangedListener(password1Validator);
		
		password2Input.addTextChangedListener(password2Watcher);
		password2Input.addTextChangedListener(password2Validator);
		password2Input.addTextChangedListener(password2ErrorWatcher);
		
		// Observed with the view lifecycle owner, so updates stop once the view is destroyed.
		// Every state, whichever field produced it, updates only the email indicator.
		viewModel.stateData.observe(getViewLifecycleOwner(),
				state -> updateIndicator(emailLayout, emailCheckIcon, state.status));
	}

	@Override
	public void onDestroyView() {
		// Button listeners
		if (continueButton != null) {
			// Listeners are detached so the destroyed view hierarchy no longer calls back into
			// this fragment.
			continueButton.setOnClickListener(null);
		}
		
		if (usernameInput != null) {
			usernameInput.removeTextChangedListener(usernameWatcher);
			usernameInput.removeTextChangedListener(usernameValidator);
		}
		
		if (emailInput != null) {
			emailInput.removeTextChangedListener(emailWatcher);
			emailInput.removeTextChangedListener(emailValidator);
			emailInput.removeTextChangedListener(emailErrorWatcher);
		}
		
		if (password1Input != null) {
			password1Input.removeTextChangedListener(password1Watcher);
			password1Input.removeTextChangedListener(password1Validator);
		}
		
		if (password2Input != null) {
			password2Input.removeTextChangedListener(password2Watcher);
			password2Input.removeTextChangedListener(password2Validator);
			password2Input.removeTextChangedListener(password2ErrorWatcher);
		}
		
		// Each validator is cancelled after its listeners are removed. The null checks cover a
		// view destroyed before onViewCreated assigned them.
		if (usernameValidator != null) usernameValidator.cancel();
		if (emailValidator != null) emailValidator.cancel();
		if (password1Validator != null) password1Validator.cancel();
		if (password2Validator != null) password2Validator.cancel();
		
		if (noEmailButton != null) {
			noEmailButton.setOnClickListener(null);
		}
		
		if (progressBar != null) {
			progressBar = null;
		}
		
		// super runs last so the cleanup above still sees the views.
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only phone, username and email go into the bundle. Passwords are restored from LoginData
		// instead, and blank values are left out so a restore skips them.
		super.onSaveInstanceState(outState);
		
		String phoneNumber = ViewUtils.getText(phoneNumberInput);
		if (!ViewUtils.isBlank(phoneNumber)) {
			outState.putString("phoneNumber", phoneNumber);
		}
		
		String username = ViewUtils.getText(usernameInput);
		if (!ViewUtils.isBlank(username)) {
			outState.putString("username", username);
		}
		
		String email = ViewUtils.getText(emailInput);
		if (!ViewUtils.isBlank(email)) {
			outState.putString("email", email);
		}
	}

	@Override
	public void onDestroy() {
		// The isDisposed guard keeps dispose from being called twice on the container.
		if (!disposables.isDisposed()) {
			disposables.dispose();
		}
		
		super.onDestroy();
	}

	@Override
	public void onStop() {
		// clear() cancels in-flight submissions but, unlike dispose, leaves the container usable
		// after the fragment starts again.
		disposables.clear();
		
		super.onStop();
	}
	
	
	/*
	 * View.OnFocusChangeListener methods
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus on password1 while the email is blank marks the shared state as WARNING at
		// step DEFAULT_INDEX. postValue delivers it to the observer on the main thread later, not
		// at once.
		if (hasFocus && v.equals(password1Input)) {
			String email = ViewUtils.getText(emailInput);
			
			if (ViewUtils.isBlank(email)) {
				ProfileState state = viewModel.state;
				state.status = FieldStatus.WARNING;
				state.step = DEFAULT_INDEX;
				
				viewModel.stateData.postValue(state);
			}
			
			
		} else {
			// Reached on every focus loss and on focus gain by any field except password1. For
			// example, moving from username to email flushes usernameValidator and then
			// emailValidator, each followed by a checkCredentials call.
			if (v.equals(password1Input)) {
				password1Validator.flush();
			}
			
			else if (v.equals(password2Input)) {
				password2Validator.flush();
			}
			
			else if (v.equals(emailInput)) {
				emailValidator.flush();
			}
			
			else if (v.equals(usernameInput)) {
				usernameValidator.flush();
			}
			
			// Runs even when v is none of the four fields, so any focus event in this branch
			// submits a check.
			checkCredentials();
		}
	}
	
	
	/*
	 * Base fragment overrides
	 */


	@Override
	public String getScreenName() {
		// Fixed identifier returned to BaseNuxFragment for this screen.
		return "ProfileLoginFragment";
	}

	/**
	 * The switch uses updateType.ordinal(), so reordering the FieldStatus constants changes which
	 * icon appears. Setting the error to a single space marks the layout as in error without
	 * showing message text.
	 */
	public void updateIndicator(TextInputLayout parentLayout,
								ImageView indicator, FieldStatus updateType) {
		
		// Ordinal 0 shows an error, 2 a check mark, 3 a warning; anything else hides the icon
		switch (updateType.ordinal()) {
			case 0:
				parentLayout.setError(" ");
				indicator.setImageResource(R.drawable.ic_error);
				indicator.setImageTintList(colorStateList(R.color.error_red));
				indicator.setVisibility(View.VISIBLE);
				break;
			
			case 3:
				parentLayout.setError(null);
				indicator.setImageTintList(null);
				indicator.setImageResource(R.drawable.ic_warning);
				indicator.setImageTintList(colorStateList(R.color.warning_yellow));
				indicator.setVisibility(View.VISIBLE);
				break;
			
			case 2:
				parentLayout.setError(null);
				indicator.setImageResource(R.drawable.ic_check);
				indicator.setImageTintList(colorStateList(R.color.checkbox_green));
				indicator.setVisibility(View.VISIBLE);
				break;
			
			default:
				parentLayout.setError(null);
				indicator.setVisibility(View.INVISIBLE);
				break;
		}
	}

	/**
	 * Only shows the bar. The doFinally callbacks in the submit methods hide it again.
	 */
	public final void showProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Copies the raw field text into the shared LoginData and then moves to the names screen. The
	 * permission is stored as "1" or "0", the same values read back in onViewCreated.
	 */
	public final void saveAndContinue() {
		String username = ViewUtils.getText(usernameInput);
		String password1 = ViewUtils.getText(password1Input);
		String password2 = ViewUtils.getText(password2Input);
		String email = ViewUtils.getText(emailInput);
		
		boolean emailPermit = emailPermissionBox.isChecked();
		
		loginData.username = username;
		loginData.email = email;
		
		loginData.password1 = password1;
		loginData.password2 = password2;
		
		loginData.emailPermission = emailPermit ? "1" : "0";
		
		int current = R.id.profileLoginFragment;
		int action = R.id.action_profileLoginFragment_to_profileNamesFragment;
		navigate(current, action);
	}
	
	/**
	 * Submits with the last argument false. Success runs EmptyAction, so nothing visible changes,
	 * and failure only reveals errorsText. Each call adds a new subscription without cancelling
	 * earlier ones, and the first one to finish hides the shared progress bar.
	 */
	public final void checkCredentials() {
		String username = ViewUtils.getText(usernameInput);
		String password1 = ViewUtils.getText(password1Input);
		String password2 = ViewUtils.getText(password2Input);
		String email = ViewUtils.getText(emailInput);
		
		disposables.add(viewModel.submitProfile(username, email, password1, password2, false)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(disposable -> showProgress())
				.doFinally(() -> {
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
					}
				})
				.subscribe(EmptyAction.INSTANCE, throwable -> errorsText.setVisibility(View.VISIBLE)));
	}
	
	public final void submitRegistration() {
		// Kept in a local so the later doFinally lambda re-enables the same view it disabled here.
		LinearLayout noEmailButton = this.noEmailButton;
		if (noEmailButton != null) {
			noEmailButton.setEnabled(false);
		}
		
		// The keyboard is hidden before the request because a successful completion navigates away
		// through saveAndContinue.
		ViewUtils.hideKeyboard(requireActivity());
		
		String username = ViewUtils.getText(usernameInput);
		String password1 = ViewUtils.getText(password1Input);
		String password2 = ViewUtils.getText(password2Input);
		String email = ViewUtils.getText(emailInput);
		
		// Only the finally callbacks are set; they hide the progress bar and re-enable the button
		disposables.add(viewModel.submitProfile(username, email, password1, password2, true)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(disposable -> showProgress())
				.doFinally(() -> {
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
					}
				})
				.doFinally(() -> {
					if (noEmailButton != null) {
						noEmailButton.setEnabled(true);
					}
				})
				.subscribe(() -> saveAndContinue(), throwable -> errorsText.setVisibility(View.VISIBLE)));
	}
}
