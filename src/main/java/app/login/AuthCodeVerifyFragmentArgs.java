/*
 * Holds the navigation arguments of the auth-code screen in a map, with value equality over its
 * single isError flag.
 */
package app.login;

import java.util.HashMap;

public final class AuthCodeVerifyFragmentArgs {
    public final HashMap arguments = new HashMap();

    public final boolean isError() {
        // The map must hold a Boolean under "isError"; a missing entry unboxes null and throws
        // NullPointerException.
        return (Boolean) this.arguments.get("isError");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && AuthCodeVerifyFragmentArgs.class == object.getClass()) {
            AuthCodeVerifyFragmentArgs other = (AuthCodeVerifyFragmentArgs) object;
            boolean bl = this.arguments.containsKey("isError");
            boolean bl2 = other.arguments.containsKey("isError");
            // An instance that has the key never equals one that lacks it, whatever the values.
            if (bl != bl2) {
                return false;
            }
            return this.isError() == other.isError();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int n = 31;
        // Only the flag feeds the hash: false gives 31 and true gives 32, which agrees with
        // equals.
        n += (this.isError() ? 1 : 0);
        return n;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AuthCodeVerifyFragmentArgs{isError=");
        builder.append(this.isError());
        builder.append("}");
        return builder.toString();
    }
}
