// Stands in for ExoPlayer's DefaultLoadControl under its shortened name; the served DefaultLoadControl does the work.
package n5;

import com.google.android.exoplayer2.DefaultLoadControl;

public final class f_2 extends DefaultLoadControl {
}
