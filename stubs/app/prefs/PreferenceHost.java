// Stands in for androidx.preference's group adapter as the expand button sees it: its main-thread handler and the runnable that resyncs the shown preferences.
package app.prefs;

import android.os.Handler;

import app.push.ScrollRunnable;

public class PreferenceHost {
    public final Handler handler;
    public final ScrollRunnable scrollRunnable;

    public PreferenceHost(Handler handler, Runnable resync) {
        this.handler = handler;
        this.scrollRunnable = new ScrollRunnable(resync);
    }
}
