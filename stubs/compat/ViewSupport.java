// Stands in for androidx ViewCompat's static state under another name: the views' tag cache it keeps.
package compat;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewSupport {
    /** Values kept per view; views that are gone drop out on their own. */
    public static final WeakHashMap<View, Object> viewCache = new WeakHashMap<>();
}
