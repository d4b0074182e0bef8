package app.res;

import android.content.res.Resources;

/** The app's Resources as the injection graph provides them. */
public final class ResourceHolder {
    public final Resources resources;

    public ResourceHolder(Resources resources) {
        this.resources = resources;
    }
}
