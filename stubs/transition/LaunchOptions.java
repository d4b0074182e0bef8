// Stands in for androidx.core's ActivityOptionsCompat under another name: options that grow the new activity out of a view.
package transition;

import android.app.ActivityOptions;
import android.view.View;

public final class LaunchOptions {
    public final Object options;

    private LaunchOptions(Object options) {
        this.options = options;
    }

    /** The new activity scales up from the view's top left corner to the given size. */
    public static LaunchOptions scaleUp(View view, int width, int height) {
        return new LaunchOptions(ActivityOptions.makeScaleUpAnimation(view, 0, 0, width, height));
    }
}
