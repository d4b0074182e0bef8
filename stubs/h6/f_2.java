// Stands in for ExoPlayer's ListenerSet.ListenerHolder under its shortened name: a the listener, b the flags of its pending events, c whether it awaits an iteration-finished call, d whether it was released.
package h6;

public final class f_2 {
    public final Object a;
    public FlagsBuilder b = new FlagsBuilder();
    public boolean c;
    public boolean d;

    public f_2(Object listener) {
        this.a = listener;
    }

    /** Hands the event to the listener unless it was released; flag -1 records no flag. */
    void invoke(int flag, d_2 event) {
        if (!d) {
            if (flag != -1) {
                b.builder.add(flag);
            }
            c = true;
            event.invoke(a);
        }
    }

    /** Tells the listener its events are done, with their flags, and starts a new batch. */
    void iterationFinished(e_2 event) {
        if (!d && c) {
            b_2 flags = b.e();
            b = new FlagsBuilder();
            c = false;
            event.d(a, flags);
        }
    }

    /** The flags collected so far (e builds them). */
    public static final class FlagsBuilder {
        final com.google.android.exoplayer2.util.FlagSet.Builder builder = new com.google.android.exoplayer2.util.FlagSet.Builder();

        public b_2 e() {
            return new b_2(builder.build());
        }
    }
}
