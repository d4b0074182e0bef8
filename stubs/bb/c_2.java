// Stands in for a shrunk-build holder class of the support libraries: one value in r, such as the ActivityOptions of a scale-up launch or a chip's checkable group.
package bb;

import android.app.ActivityOptions;
import android.view.View;

public class c_2 {
    public final Object r;

    public c_2(Object r) {
        this.r = r;
    }

    /** Options that open the next activity by scaling it up from the view's area at the given size. */
    public static c_2 p(View source, int width, int height) {
        return new c_2(ActivityOptions.makeScaleUpAnimation(source, 0, 0, width, height));
    }
}
