/*
 * Holds an email and password pair in final fields, with no validation, so either may be null or
 * empty.
 */
package account;

public final class Credentials {
    public final String email;
    public final String password;

    public Credentials(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
