/*
 * Holds the finish setup screen's navigation argument isAdminLinked in a map. fromBundle fills it
 * from a Bundle, and equals, hashCode and toString all work from that single value.
 */
package app.login;

import android.os.Bundle;

import java.util.HashMap;

public final class FinishSetupFragmentArgs {
    public final HashMap arguments = new HashMap();

    /** A missing isAdminLinked takes the graph's default, false. */
    @SuppressWarnings("unchecked")
    public static FinishSetupFragmentArgs fromBundle(Bundle bundle) {
        FinishSetupFragmentArgs result = new FinishSetupFragmentArgs();
        // The class loader is set before reading so the Bundle can unparcel its values.
        bundle.setClassLoader(FinishSetupFragmentArgs.class.getClassLoader());
        result.arguments.put("isAdminLinked", bundle.containsKey("isAdminLinked") ? bundle.getBoolean("isAdminLinked") : false);
        return result;
    }

    public final boolean isAdminLinked() {
        // Unboxes the stored Boolean, so an instance not built by fromBundle, whose map is empty,
        // throws NullPointerException here.
        return (Boolean) this.arguments.get("isAdminLinked");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && FinishSetupFragmentArgs.class == object.getClass()) {
            FinishSetupFragmentArgs other = (FinishSetupFragmentArgs) object;
            boolean bl = this.arguments.containsKey("isAdminLinked");
            boolean bl2 = other.arguments.containsKey("isAdminLinked");
            if (bl != bl2) {
                return false;
            }
            return this.isAdminLinked() == other.isAdminLinked();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Gives 32 when isAdminLinked is true and 31 when false, consistent with equals, which
        // compares only key presence and that value.
        int n = 31;
        n += (this.isAdminLinked() ? 1 : 0);
        return n;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FinishSetupFragmentArgs{isAdminLinked=");
        builder.append(this.isAdminLinked());
        builder.append("}");
        return builder.toString();
    }
}
