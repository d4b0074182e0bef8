// Stands in for core's notification builder under its shortened name, with its fields set directly.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * The fields hold what callers set; b() hands them on to NotificationCompat.Builder and builds. A
 * is the template notification (icon, flags, when) that the build starts from.
 */
public final class d0_2 extends NotificationCompat.Builder {
    public final Notification A;
    public final ArrayList b;
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public int j;
    public boolean k = true;
    public CharSequence m;
    public String n;
    public boolean p;
    public boolean q;
    public String r;
    public int t;
    public int u;
    public RemoteViews v;
    public RemoteViews w;
    public String y;
    private Object style;

    public d0_2(Context context, String channelId) {
        super(context, channelId);
        this.A = mNotification;
        this.b = mActions;
    }

    /** A text cut to the length a notification keeps. */
    public static CharSequence c(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    public d0_2 a(int icon, CharSequence title, PendingIntent intent) {
        addAction(icon, title, intent);
        return this;
    }

    /** Sets or clears a flag of the notification. */
    public void d(int mask, boolean value) {
        if (value) {
            A.flags |= mask;
        } else {
            A.flags &= ~mask;
        }
    }

    public void e(Bitmap icon) {
        setLargeIcon(icon);
    }

    /** The style: a NotificationCompat style, or a messaging (r0_2) or big text (b0_2) one. */
    public void f(Object style) {
        this.style = style;
    }

    public Notification b() {
        setContentTitle(e);
        setContentText(f);
        setContentIntent(g);
        setPriority(j);
        setShowWhen(k);
        setSubText(m);
        setGroup(n);
        if (q) {
            setColorized(p);
        }
        setCategory(r);
        setColor(t);
        setVisibility(u);
        setCustomContentView(v);
        setCustomBigContentView(w);
        setShortcutId(y);
        if (style instanceof r0_2) {
            setStyle(((r0_2) style).toStyle());
        } else if (style instanceof b0_2) {
            setStyle(((b0_2) style).toStyle());
        } else if (style != null) {
            setStyle((NotificationCompat.Style) style);
        }
        return build();
    }
}
