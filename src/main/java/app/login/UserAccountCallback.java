/*
 * Serves as the callbacks for the signup account form, selected by kind. Text edits reset one
 * field to UNVALIDATED and republish the form state. Validity changes either run full validation
 * or enable continue once username and email pass. accept and run handle progress, errors, and
 * navigation on continue to the terms or privacy screen depending on whether terms were accepted.
 */
package app.login;

import app.chat.ClickDispatcher;
import app.dispatch2.AvailabilitiesAdapter;

import android.view.View;

import com.zalsator.meltavan.ui.login.EditTextState;
import com.zalsator.meltavan.ui.login.UserAccountFragment;

import app.functions.Action;
import app.functions.Consumer;

import org.me.edispatchesapp.R;

public final class UserAccountCallback implements AvailabilitiesAdapter, Consumer, Action, OnValidityChangedListener, Reloadable
{
	public final int kind;
	public final UserAccountFragment fragment;

	public UserAccountCallback(UserAccountFragment fragment, int kind)
	{
this.kind = kind;
this.fragment = fragment;
	}

	@Override
	public void reload()
	{
		// Runs for every kind.
		fragment.validateAccountFields();
	}

	@Override
	public void onTextEdited()
	{
		// Kind 0 resets username, kind 6 resets email, and any other kind resets password.
		switch(this.kind)
		{
			case 0:
			{
				CredentialsViewModel viewModel = fragment.signUpViewModel;

				if(viewModel != null)
				{
					UserAccountValidation formState = viewModel.formState;
					TextFieldState usernameState = formState.username;

					usernameState.state = EditTextState.UNVALIDATED;
					usernameState.errorMessageRes = 0;
					// The shared form state is mutated and then pushed through state.i, so
					// observers see the reset field.
					viewModel.state.i(formState);
				}

				break;
			}
			case 6:
			{
				CredentialsViewModel viewModel = fragment.signUpViewModel;

				if(viewModel != null)
				{
					UserAccountValidation formState = viewModel.formState;
					TextFieldState emailState = formState.email;

					emailState.state = EditTextState.UNVALIDATED;
					emailState.errorMessageRes = 0;
					viewModel.state.i(formState);
				}

				break;
			}
			default:
			{
				CredentialsViewModel viewModel = fragment.signUpViewModel;

				if(viewModel != null)
				{
					UserAccountValidation formState = viewModel.formState;
					TextFieldState passwordState = formState.password;

					passwordState.state = EditTextState.UNVALIDATED;
					passwordState.errorMessageRes = 0;
					viewModel.state.i(formState);
				}

				break;
			}
		}
	}

	@Override
	public void onValidityChanged(boolean valid)
	{
		UserAccountFragment fragment = this.fragment;

		// When the form turns invalid, only username and email are checked. If both are VALIDATED,
		// continue is wired to a ClickDispatcher (kind 7) and enabled, even before the password
		// passes.
		if(valid)
		{
			fragment.validateAccountFields();
		}
		else
		{
			CredentialsViewModel viewModel = fragment.signUpViewModel;

			if(viewModel != null)
			{
				UserAccountValidation formState = viewModel.formState;
				TextFieldState usernameState = formState.username;
				TextFieldState emailState = formState.email;

				if(usernameState.state == EditTextState.VALIDATED && emailState.state == EditTextState.VALIDATED)
				{
					View view = fragment.continueButton;

					if(view != null)
					{
						view.setOnClickListener(new ClickDispatcher(fragment, 7));
						fragment.continueButton.setEnabled(true);
					}
				}
			}
		}
	}

	@Override
	public void accept(Object value)
	{
		int kind = this.kind;

		switch(kind)
		{
			// Re-enables continue after a failure. The error itself is not reported here.
			case 1:
			{
				Throwable error = (Throwable) value;
				UserAccountFragment fragment = this.fragment;

				if(fragment.continueButton != null)
				{
					fragment.continueButton.setEnabled(true);
				}

				break;
			}
			case 3:
			{
				Throwable error = (Throwable) value;
				UserAccountFragment fragment = this.fragment;

				fragment.reportError("validating profile", error);
				break;
			}
			case 4:
			{
				UserAccountFragment fragment = this.fragment;

				// Shown when work starts. The default run kind hides it only while the fragment is
				// active.
				if(fragment.progressIndicator != null)
				{
					fragment.progressIndicator.setVisibility(View.VISIBLE);
				}

				break;
			}
			default:
			{
				Throwable error = (Throwable) value;
				UserAccountFragment fragment = this.fragment;

				fragment.reportError("validating profile", error);
				break;
			}
		}
	}

	@Override
	public void run()
	{
		int kind = this.kind;

		switch(kind)
		{
			case 2:
			{
				UserAccountFragment fragment = this.fragment;
				// Unlike onTextEdited, there is no null check here, so signUpViewModel must be set
				// before this action runs.
				CredentialsViewModel viewModel = fragment.signUpViewModel;
				UserAccountValidation formState = viewModel.formState;
				TextFieldState usernameState = formState.username;
				TextFieldState emailState = formState.email;
				TextFieldState passwordState = formState.password;

				// Navigation happens only when all three fields are VALIDATED. Otherwise the
				// action does nothing.
				if(usernameState.state == EditTextState.VALIDATED && emailState.state == EditTextState.VALIDATED && passwordState.state == EditTextState.VALIDATED)
				{
					AuthCodeVerifyViewModel accountData = fragment.accountViewModel;
					String username = fragment.usernameField.getText();
					String password = fragment.password1Field.getText();
					String confirmPassword = fragment.password2Field.getText();

					// The entered values are copied into the shared account view model before
					// navigating, so later screens read them from there.
					accountData.username = username;
					accountData.password = password;
					accountData.confirmPassword = confirmPassword;

					// If terms are already accepted, the terms screen is skipped and the privacy
					// policy opens directly.
					if(fragment.accountViewModel.termsAccepted)
					{
						fragment.navigateIfCurrent(R.id.userAccountFragment, R.id.action_userAccountFragment_to_privacyPolicyFragment);
					}
					else
					{
						fragment.navigateIfCurrent(R.id.userAccountFragment, R.id.action_userAccountFragment_to_termsFragment);
					}
				}

				break;
			}
			default:
			{
				UserAccountFragment fragment = this.fragment;

				if(fragment.isFragmentActive())
				{
					if(fragment.progressIndicator != null)
					{
						fragment.progressIndicator.setVisibility(View.INVISIBLE);
					}
				}

				break;
			}
		}
	}
}
