package app.common;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Theme attribute lookups that must succeed: the served Material helper resolves them and fails
 * with the given message when the theme lacks the attribute.
 */
public final class ThemeAttrs {

    private ThemeAttrs() {
    }

    public static TypedValue resolveOrThrow(int attr, Context context, String errorMessage) {
        return MaterialAttributes.resolveTypedValueOrThrow(context, attr, errorMessage);
    }
}
