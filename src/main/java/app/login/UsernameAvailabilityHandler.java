package app.login;

import com.zalsator.meltavan.ui.login.EditTextState;

import functions.ActionCallback;
import app.functions.Consumer;
import app.core.UnitResult;

import org.me.edispatchesapp.R;

public final class UsernameAvailabilityHandler implements ActionCallback, Consumer
{
	/** The current user account form data. */
	public final CredentialsViewModel form;

	/**
	 * Constructs a new instance.
	 *
	 * @param form the current user account form data.
	 */
	public UsernameAvailabilityHandler(CredentialsViewModel form)
	{
		this.form = form;
	}

	@Override
	public void accept(Object value)
	{
		// Stores the emitted string in the form's username field, which submit reuses.
		form.username = (String) value;
	}

	@Override
	public Object apply(Object value)
	{
		// The value must be a non-null Boolean for unboxing. True marks the username VALIDATED
		// with no message, and false marks it ERROR with the user-exists message.
		Boolean available = (Boolean) value;
		UserAccountValidation formState = form.formState;

		if(available)
		{
			TextFieldState usernameState = formState.username;

			usernameState.state = EditTextState.VALIDATED;
			usernameState.errorMessageRes = 0;
		}
		else
		{
			TextFieldState usernameState = formState.username;

			usernameState.state = EditTextState.ERROR;
			usernameState.errorMessageRes = R.string.error_user_exists;
		}

		// The mapped result carries no data.
		return UnitResult.INSTANCE;
	}
}
