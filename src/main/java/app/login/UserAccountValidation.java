/*
 * Holds the validation state of the username, email and password fields as one object, which the
 * validators and callbacks read and update.
 */
package app.login;

public final class UserAccountValidation
{
	public final TextFieldState username;
	public final TextFieldState email;
	public final TextFieldState password;

	public UserAccountValidation()
	{
		username = new TextFieldState();
		email = new TextFieldState();
		password = new TextFieldState();
	}
}
