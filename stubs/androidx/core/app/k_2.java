// Stands in for core's share helper that gives the receiver of a share intent read access to its streams.
package androidx.core.app;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public final class k_2 {
    private k_2() {
    }

    /** Puts the URIs in the intent's clip data and grants read access to them. */
    public static void d(Intent intent, ArrayList<Uri> uris) {
        ClipData clip = new ClipData(null, new String[]{intent.getType() != null ? intent.getType() : "*/*"},
                new ClipData.Item(uris.get(0)));
        for (int i = 1; i < uris.size(); i++) {
            clip.addItem(new ClipData.Item(uris.get(i)));
        }
        intent.setClipData(clip);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
