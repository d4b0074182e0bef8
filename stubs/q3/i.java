// Stands in for ViewPager2's PageAwareAccessibilityProvider (private in ViewPager2) under its shortened name: t is the pager it serves.
package q3;

import androidx.viewpager2.widget.ViewPager2;

public final class i {
    public final ViewPager2 t;

    public i(ViewPager2 pager) {
        this.t = pager;
    }
}
