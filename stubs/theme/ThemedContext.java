// Stands in for appcompat's ContextThemeWrapper under another name: a context that resolves attributes and colours through the given theme.
package theme;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemedContext extends ContextThemeWrapper {
    public ThemedContext(Context base, int themeResId) {
        super(base, themeResId);
    }
}
