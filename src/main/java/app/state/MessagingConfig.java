/*
 * Launch configuration built from a MessagingLauncher's fields plus a session id.
 * MessagingLauncher sends it to MessagingActivity as an intent extra. getConfigurations returns a
 * copy of the launcher's list, with this object appended unless the list already holds an instance
 * of this class. cachedConfig stays null until MessagingStore's constructor fills it.
 */
package app.state;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.config.Configuration;

public final class MessagingConfig implements Configuration {
    /**
     * Mutable on purpose. It is filled lazily, and only while still null, by MessagingStore's
     * constructor.
     */
    public ClassicConfig cachedConfig;
    public final List configurations;
    public final String sessionId;
    public final int flags;
    public final int themeId;
    public final int requestCode;

    public MessagingConfig(MessagingLauncher messagingLauncher, String str) {
        // Stores the same list object as the launcher, so changes made to that list later show
        // through here.
        this.configurations = messagingLauncher.configurations;
        this.sessionId = str;
        this.flags = messagingLauncher.flags;
        this.themeId = messagingLauncher.themeId;
        this.requestCode = messagingLauncher.requestCode;
    }

    @Override
    public final List getConfigurations() {
        // The copy means adding to or removing from the result leaves this.configurations
        // unchanged. A null list would throw NullPointerException here.
        ArrayList arrayList = new ArrayList(this.configurations);
        Class<?> cls = getClass();
        Iterator it = this.configurations.iterator();
        Configuration found = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Configuration candidate = (Configuration) it.next();
            // isInstance checks the runtime class, so any MessagingConfig already present counts,
            // not just this one. For example, [A, otherConfig] returns unchanged, while [A]
            // returns [A, this].
            if (cls.isInstance(candidate)) {
                found = candidate;
                break;
            }
        }
        // add this configuration unless one of its type is already present
        if (found == null) {
            arrayList.add(this);
        }
        return arrayList;
    }
}
