// Stands in for androidx.transition's API-29 view alpha helper under another name: the view's transition alpha, read and set through the platform.
package transition;

import android.view.View;

public final class TransitionAlphaCompat {
    private TransitionAlphaCompat() {
    }

    public static float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    public static void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }
}
