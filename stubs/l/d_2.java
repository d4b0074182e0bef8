// Stands in for appcompat's ContextThemeWrapper under its shortened name; the served wrapper applies the theme.
package l;

import android.content.Context;

public class d_2 extends androidx.appcompat.view.ContextThemeWrapper {
    public d_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
