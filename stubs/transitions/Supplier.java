// Stands in for androidx.core's ActivityOptionsCompat under another name: options that grow the new activity out of a view.
package transitions;

import android.app.ActivityOptions;
import android.view.View;

public final class Supplier {
    public final Object activityOptions;

    private Supplier(Object activityOptions) {
        this.activityOptions = activityOptions;
    }

    /** The new activity scales up from the view's top left corner to the given size. */
    public static Supplier makeScaleUp(View view, int width, int height) {
        return new Supplier(ActivityOptions.makeScaleUpAnimation(view, 0, 0, width, height));
    }
}
