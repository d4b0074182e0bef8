// Stands in for ExoPlayer's MediaSourceList under its shortened name: the listener its media sources' events go on to (i) and the handler they are posted on (j).
package n5;

import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class s0_2 {
    public final MediaSourceEventListener i;
    public final h6.t_2 j;

    public s0_2(MediaSourceEventListener listener, h6.t_2 handler) {
        this.i = listener;
        this.j = handler;
    }
}
