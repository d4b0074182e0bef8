// Stands in for Glide's MediaStoreImageThumbLoader (kind 0) under another name: the loader, built with the app's context, that reads media store thumbnails.
package loaders;

import android.content.Context;

public final class ContextAuthenticator implements d4.u_2<Object, Object> {
    public final Context context;
    public final int kind;

    public ContextAuthenticator(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
