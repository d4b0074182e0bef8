/*
 * Serializable value holding a title, a bot name, an enabled flag and a nullable request code.
 * MessagingStore builds it from a MessagingConfig.
 */
package app.state;

import java.io.Serializable;

public final class ClassicConfig implements Serializable {
    public final String title;
    public final String botName;
    public final boolean enabled;
    public final Integer requestCode;

    public ClassicConfig(String str, String str2, boolean z, Integer num) {
        this.title = str;
        this.botName = str2;
        this.enabled = z;
        this.requestCode = num;
    }
}
