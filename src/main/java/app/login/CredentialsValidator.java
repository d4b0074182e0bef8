package app.login;

import com.bumptech.glide.c_2;
import com.zalsator.meltavan.ui.login.EditTextState;

import app.emitters.CancellableEmitter;
import app.async.ResultCallback;

import org.me.edispatchesapp.R;

/**
 * Performs credentials validation.
 */
public final class CredentialsValidator implements ResultCallback
{
	public final CredentialsViewModel form;

	/** The current username. */
	public final String username;

	/** The current email address. */
	public final String email;

	/** The current password. */
	public final String password;

	/** True if validation is to be forced even if no user interaction has been detected. */
	public final boolean forceValidation;

	/**
	 * Constructs a new instance.
	 *
	 * @param form               the form whose data is to have verification.
	 * @param username           the current username value.
	 * @param forceValidation    true to force field validation as though user interaction has occurred.
	 * @param currentEmail       the current email address value.
	 * @param currentPassword    the current password value.
	 */
	public CredentialsValidator(CredentialsViewModel form, String username, boolean forceValidation, String currentEmail, String currentPassword)
	{
		this.form = form;
		this.username = username;
		this.forceValidation = forceValidation;
		this.email = currentEmail;
		this.password = currentPassword;
	}

	@Override
	public void subscribe(CancellableEmitter emitter)
	{
		CredentialsViewModel form = this.form;
		String username = this.username;
		boolean forceValidation = this.forceValidation;
		String email = this.email;
		String password = this.password;

		// The form lock is held for the whole check, including the await below, so validations of
		// the same form never overlap.
		synchronized(form.lock)
		{
			try
			{
				UserAccountValidation formState = form.formState;

				// The && binds tighter than ||, so forceValidation runs the username checks even
				// when the emitter is cancelled or the field is already validated.
				if (!emitter.isCancelled() && formState.username.state == EditTextState.UNVALIDATED && !c_2.u(username)
						|| forceValidation)
				{
					if (c_2.u(username)) {
						TextFieldState usernameState = formState.username;

						usernameState.state = EditTextState.ERROR;
						usernameState.errorMessageRes = R.string.error_username_required;
					} else {
						int usernameLength = username.length();

						// Lengths from 5 to 20 are accepted. A 4-character or 21-character
						// username fails.
						if (usernameLength < 5 || usernameLength > 20) {
							TextFieldState usernameState = formState.username;

							usernameState.state = EditTextState.ERROR;
							usernameState.errorMessageRes = R.string.error_username_length;
						} else {
							// Verify characters.
							boolean validUsername = !username.isEmpty();

							if (validUsername) {
								// Only ASCII letters and digits are accepted, so "user_1" fails.
								validUsername = username.matches("[a-zA-Z0-9]*"); // NON-NLS
							}

							if (!validUsername) {
								TextFieldState usernameState = formState.username;

								usernameState.state = EditTextState.ERROR;
								usernameState.errorMessageRes = R.string.error_username_invalid;
							} else {
								// Only a username that passes every check reaches this call, and
								// it is awaited while the lock is held.
								form.requestPasscode(username).await();
							}
						}
					}
				}

				if (!emitter.isCancelled())
				{
					// An emptied email goes back to UNVALIDATED so that a stale error is not
					// shown.
					if (c_2.u(email))
					{
						TextFieldState emailState = formState.email;

						emailState.state = EditTextState.UNVALIDATED;
						emailState.errorMessageRes = 0;
					}

					if (formState.email.state == EditTextState.UNVALIDATED && !c_2.u(email) || forceValidation)
					{
						form.validatePassword(email);
					}

					if (c_2.u(password))
					{
						TextFieldState passwordState = formState.password;

						passwordState.state = EditTextState.UNVALIDATED;
						passwordState.errorMessageRes = 0;
					}

					// The password is checked only once the email is VALIDATED, unless validation
					// is forced.
					if (!c_2.u(password) && formState.email.state == EditTextState.VALIDATED || forceValidation)
					{
						form.validatePasswordConfirmation(email, password);
					}
				}

				// A cancelled emitter receives neither the new state nor completion.
				if (!emitter.isCancelled())
				{
					form.state.i(formState);
					emitter.onComplete();
				}
			}
			catch (RuntimeException e)
			{
				// Only RuntimeException is converted into onError; other throwables propagate to
				// the caller.
				if (!emitter.isCancelled())
				{
					emitter.onError(e);
				}
			}
		}
	}
}
