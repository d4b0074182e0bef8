/*
 * Holds the validation state of the email and confirm-email inputs, plus an email value.
 */
package app.login;

public final class EmailFormState
{
	public final TextFieldState emailState;
	public final TextFieldState confirmEmailState;
	public String email;

	public EmailFormState()
	{
		emailState = new TextFieldState();
		confirmEmailState = new TextFieldState();
	}
}
