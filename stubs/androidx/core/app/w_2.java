// Stands in for core's notification action builder: icon, title, intent and reply fields.
package androidx.core.app;

import android.app.PendingIntent;

import java.util.ArrayList;

public final class w_2 {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent intent;
    /** Reply fields (r1_2), or null. */
    public ArrayList f;
    /** The semantic action, e.g. 1 reply and 2 mark as read. */
    public int g;
    /** Whether the action shows a user interface. */
    public boolean h = true;

    public w_2(int icon, CharSequence title, PendingIntent intent) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
    }

    public NotificationCompat.Action a() {
        NotificationCompat.Action.Builder builder = new NotificationCompat.Action.Builder(icon, title, intent)
                .setSemanticAction(g).setShowsUserInterface(h);
        if (f != null) {
            for (Object input : f) {
                builder.addRemoteInput(((r1_2) input).toRemoteInput());
            }
        }
        return builder.build();
    }
}
