package app.transitions;

import android.app.ActivityOptions;
import android.view.View;

/**
 * Holds the options that open an activity by scaling it up from a view.
 */
public final class ActivityOptionsHolder {
    /** The platform ActivityOptions. */
    public final Object options;

    public ActivityOptionsHolder(Object options) {
        this.options = options;
    }

    /** The new activity grows out of the view's area, from its top-left corner at the given size. */
    public static ActivityOptionsHolder scaleUpFrom(View view, int width, int height) {
        return new ActivityOptionsHolder(ActivityOptions.makeScaleUpAnimation(view, 0, 0, width, height));
    }

    public static ActivityOptionsHolder create(View view, int width, int height) {
        return scaleUpFrom(view, width, height);
    }
}
