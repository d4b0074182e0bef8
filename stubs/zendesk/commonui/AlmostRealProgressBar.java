// Stand-in for the Zendesk SDK's AlmostRealProgressBar: the thin progress bar at the top of the messaging screen.
package zendesk.commonui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

public final class AlmostRealProgressBar extends ProgressBar {
	/** Posts the delayed progress steps. */
	public final Handler t = new Handler(Looper.getMainLooper());
	/** The step waiting on t, or null when none is pending. */
	public Runnable u;

	public AlmostRealProgressBar(Context context) {
		super(context, null, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
	}

	/** Animates the progress from one value to another over the given milliseconds. */
	public ObjectAnimator a(int from, int to, long duration) {
		ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", from, to);
		animator.setDuration(duration);
		return animator;
	}
}
