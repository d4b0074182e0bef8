// Stands in for core's messaging notification style: the user, the title and the last messages.
package androidx.core.app;

import java.util.ArrayList;

public final class r0_2 {
    public final m1_2 user;
    /** Messages, oldest first. */
    public final ArrayList a = new ArrayList();
    public CharSequence d;
    public Boolean e;

    public r0_2(m1_2 user) {
        this.user = user;
    }

    NotificationCompat.Style toStyle() {
        NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(user.toPerson());
        style.setConversationTitle(d);
        if (e != null) {
            style.setGroupConversation(e);
        }
        for (Object message : a) {
            style.addMessage(((q0_2) message).toMessage());
        }
        return style;
    }
}
