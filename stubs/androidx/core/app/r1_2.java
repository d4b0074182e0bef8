// Stands in for core's remote input: the free-text reply field of a notification action.
package androidx.core.app;

import android.os.Bundle;

import java.util.Set;

public final class r1_2 {
    /** The key a reply's text is read back under. */
    public static final String KEY = "key_text_reply";
    public final CharSequence label;
    public final Bundle extras;
    public final Set<String> allowedDataTypes;

    public r1_2(CharSequence label, Bundle extras, Set<String> allowedDataTypes) {
        this.label = label;
        this.extras = extras;
        this.allowedDataTypes = allowedDataTypes;
    }

    RemoteInput toRemoteInput() {
        RemoteInput.Builder builder = new RemoteInput.Builder(KEY).setLabel(label).addExtras(extras);
        for (String type : allowedDataTypes) {
            builder.setAllowDataType(type, true);
        }
        return builder.build();
    }
}
