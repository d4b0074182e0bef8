// Stands in for core's big text notification style: a title and a long text, made into a BigTextStyle.
package androidx.core.app;

public final class b0_2 {
    public final int kind;
    public CharSequence a;
    /** The long text shown when expanded. */
    public CharSequence b;

    public b0_2(int kind) {
        this.kind = kind;
    }

    /** Sets the title shown when expanded. */
    public b0_2 c(CharSequence title) {
        this.a = d0_2.c(title);
        return this;
    }

    NotificationCompat.Style toStyle() {
        return new NotificationCompat.BigTextStyle().setBigContentTitle(a).bigText(b);
    }
}
