/*
 * Collects the first name, last name and optional nickname during sign-up and saves them into the
 * activity-scoped LoginData before moving on to admin verification. The continue button is enabled
 * only while both names are non-blank; this is checked again on each edit, on focus loss and after
 * fields are restored. A name is valid only when it is non-blank and longer than one character.
 * Validation runs on focus loss, on the layout end icon, and for both names together in
 * saveAndContinue. Field text comes first from saved state, then from any non-blank LoginData
 * values.
 */
package com.zalsator.meltavan.ui.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.client.core.ui.ErrorResetWatcher;
import app.client.core.ui.login.BaseNuxFragment;
import app.client.core.ui.login.LoginData;
import app.client.core.ui.login.TextChangeWatcher;

import app.client.core.util.ViewUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;

import org.me.edispatchesapp.R;

/**
 * A fragment for entering user names as part of the account creation process
 */

public class ProfileNamesFragment extends BaseNuxFragment
		implements TextView.OnEditorActionListener,
								   View.OnFocusChangeListener {
	
	public TextInputEditText firstNameInput;
	public TextInputLayout firstNameLayout;

	public TextInputEditText lastNameInput;
	public TextInputLayout lastNameLayout;

	public TextInputEditText nicknameInput;
	
	public MaterialButton continueButton;
	
	public LoginData loginData;

	/**
	 * These reset the matching layout error when the watcher reports index 0. validateFirstName
	 * and validateLastName set errorText on them when they flag an error. The lambdas read the
	 * layout fields only when called, after onViewCreated has assigned them.
	 */
	public final ErrorResetWatcher firstNameWatcher =
			new ErrorResetWatcher(index -> {
				if (index == 0) {
					firstNameLayout.setError(null);
					firstNameLayout.setErrorEnabled(true);
				}
			});

	public final ErrorResetWatcher lastNameWatcher =
			new ErrorResetWatcher(index -> {
				if (index == 0) {
					lastNameLayout.setError(null);
					lastNameLayout.setErrorEnabled(true);
				}
			});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.fragment_nux_names, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		firstNameLayout = view.findViewById(R.id.til_first_name);
		// The end icon re-checks the button and, if the name is invalid, moves focus back into the
		// field.
		firstNameLayout.setEndIconOnClickListener(v -> {
			updateContinueButton();
			
			if (!validateFirstName()) {
				firstNameInput.requestFocus();
				firstNameInput.performClick();
			}
		});
		
		firstNameInput = view.findViewById(R.id.tet_first_name);
		firstNameInput.setOnFocusChangeListener(this);
		// Every edit re-evaluates whether continue can be enabled.
		firstNameInput.addTextChangedListener(new TextChangeWatcher(textEditor -> {
			updateContinueButton();
			
			return Unit.INSTANCE; }));
		firstNameInput.addTextChangedListener(firstNameWatcher);
		
		lastNameLayout = view.findViewById(R.id.til_last_name);
		lastNameLayout.setEndIconOnClickListener(v -> {
			updateContinueButton();

			if (!validateLastName()) {
				lastNameInput.requestFocus();
				lastNameInput.performClick();
			}
		});
		
		lastNameInput = view.findViewById(R.id.tet_last_name);
		lastNameInput.setOnFocusChangeListener(this);
		lastNameInput.addTextChangedListener(new TextChangeWatcher(textEditor -> {
			updateContinueButton();
			
			return Unit.INSTANCE;
		}));
		lastNameInput.addTextChangedListener(lastNameWatcher);
		
		nicknameInput = view.findViewById(R.id.tet_nickname);
		nicknameInput.setOnFocusChangeListener(this);
		// Pressing Done on the nickname keyboard submits the screen through onEditorAction.
		nicknameInput.setOnEditorActionListener(this);
		
		continueButton = view.findViewById(R.id.bt_name_continue);
		continueButton.setOnClickListener(v -> saveAndContinue());
		continueButton.setOnEditorActionListener(this);
		
		// Keyboard handling
		setUpKeyboard();
		
		// Saved values go in first; any non-blank LoginData values below replace them.
		if (savedInstanceState != null) {
			firstNameInput.setText(savedInstanceState.getString("firstName"));
			lastNameInput.setText(savedInstanceState.getString("lastName"));
			nicknameInput.setText(savedInstanceState.getString("nickname"));
		}
		
		if (getActivity() != null) {
			loginData = new ViewModelProvider(getActivity()).get(LoginData.class);
			
			// If the fragment is restored while LoginData is incomplete, the user returns to phone
			// verification.
			if ((savedInstanceState != null) && !loginData.isValid()) {
				navigate(
						R.id.profileNamesFragment,
						R.id.action_global_phoneNumberVerifyFragment);
			}

			String firstName = loginData.firstName;
			if ((firstNameInput != null) && !ViewUtils.isBlank(firstName)) {
				firstNameInput.setText(firstName);
			}
			
			String lastName = loginData.lastName;
			if ((lastNameInput != null) && !ViewUtils.isBlank(lastName)) {
				lastNameInput.setText(lastName);
			}

			String nickName = loginData.nickname;
			if ((nicknameInput != null) && !ViewUtils.isBlank(nickName)) {
				nicknameInput.setText(nickName);
			}
			
			// Runs only when the fragment has an activity, after every field has been filled.
			updateContinueButton();
		}
	}

	@Override
	public void onDestroyView() {
		// Only the button's listeners are detached here; the field watchers stay on their views.
		if (continueButton != null) {
			continueButton.setOnClickListener(null);
			continueButton.setOnEditorActionListener(null);
		}
		
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Blank names are left out, so on restore the key reads as null and the field stays empty.
		String firstName = ViewUtils.getText(firstNameInput);
		if (!ViewUtils.isBlank(firstName)) {
			outState.putString("firstName", firstName);
		}
		
		String lastName = ViewUtils.getText(lastNameInput);
		if (!ViewUtils.isBlank(lastName)) {
			outState.putString("lastName", lastName);
		}
		
		String nickname = ViewUtils.getText(nicknameInput);
		if (!ViewUtils.isBlank(nickname)) {
			outState.putString("nickname", nickname);
		}
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus is ignored. On focus loss the button state is updated and the first or
		// last name is validated; the nickname is never validated.
		if (!hasFocus) {
			updateContinueButton();
			
			if (v.equals(firstNameInput)) {
				validateFirstName();
			}
			
			else if (v.equals(lastNameInput)) {
				validateLastName();
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Done submits and consumes the action. Any other action returns false, so default
		// handling goes ahead.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			saveAndContinue();
			
			return true;
		}
		
		return false;
	}
	
	
	/*
	 * Helper methods
	 */
	
	public final void updateContinueButton() {
		String firstName = ViewUtils.getText(firstNameInput);
		String lastName = ViewUtils.getText(lastNameInput);
		
		// Example: first name "Al" with a blank last name disables the button. Length is not
		// checked here, so "A" and "B" enable it, and saveAndContinue then rejects them.
		if (!ViewUtils.isBlank(firstName) && !ViewUtils.isBlank(lastName)) {
			enableButton(continueButton);
		} else {
			disableButton(continueButton);
		}
	}
	
	public final void saveAndContinue() {
		String nickname = ViewUtils.getText(nicknameInput);
		
		// Both validations run before the check, so each field shows its own error at once. A
		// combined && would skip the second after the first failed.
		boolean validFirstName = validateFirstName();
		boolean validLastName = validateLastName();
		
		if (validFirstName && validLastName) {
			String firstName = ViewUtils.getText(firstNameInput);
			String lastName = ViewUtils.getText(lastNameInput);
			
			loginData.firstName = firstName;
			loginData.lastName = lastName;
			// The nickname is stored even when it is blank.
			loginData.nickname = nickname;
			
			int current = R.id.profileNamesFragment;
			int action = R.id.action_profileNamesFragment_to_adminVerifyFragment;
			navigate(current, action);
		}
	}
	
	public final boolean validateFirstName() {
		String firstName = ViewUtils.getText(firstNameInput);
		boolean valid = false;
		
		// Example: a blank name gives the blank error with errorText ""; "A" gives the characters
		// error with errorText "A"; "Al" clears the error and returns true.
		if (ViewUtils.isBlank(firstName)) {
			firstNameLayout.setError(getString(R.string.error_fname_blank));
			firstNameWatcher.errorText = "";
		}
		
		else if (firstName.length() > 1) {
			firstNameLayout.setError(null);
			valid = true;
		}
		
		else {
			firstNameLayout.setError(getString(R.string.error_fname_characters));
			firstNameWatcher.errorText = firstName;
		}
		
		return valid;
	}
	
	public final boolean validateLastName() {
		String lastName = ViewUtils.getText(lastNameInput);
		boolean valid = false;
		
		// Same rules as validateFirstName, applied to the last-name field, layout and watcher.
		if (ViewUtils.isBlank(lastName)) {
			lastNameLayout.setError(getString(R.string.error_lname_blank));
			lastNameWatcher.errorText = "";
		}
		
		else if (lastName.length() > 1) {
			lastNameLayout.setError(null);
			valid = true;
		}
		
		else {
			lastNameLayout.setError(getString(R.string.error_lname_characters));
			lastNameWatcher.errorText = lastName;
		}
		
		return valid;
	}
	
	
	/*
	 * Base fragment overrides
	 */
	
	@Override
	public String getScreenName() {
		return "ProfileNamesFragment";
	}
}
