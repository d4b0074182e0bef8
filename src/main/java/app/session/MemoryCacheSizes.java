/*
 * Gathers what is needed to size memory caches: the ActivityManager, a WrapperAdapter built from
 * the display metrics, and a scale factor.
 */
package app.session;

import app.meltavan.net.WrapperAdapter;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryCacheSizes {
    public final ActivityManager activityManager;
    public final WrapperAdapter bitmapPool;
    public final Context context;
    public float memoryScale = 1.0f;

    public MemoryCacheSizes(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        this.bitmapPool = new WrapperAdapter(context.getResources().getDisplayMetrics(), 2);
        // On a device that reports low RAM, the scale drops from 1.0 to 0.0; any size multiplied
        // by it then becomes zero.
        if (this.activityManager.isLowRamDevice()) {
            this.memoryScale = 0.0f;
        }
    }
}
