// Stands in for a Firebase measurement task under another name: kind 9 logs one intercepted event on the recorder's worker (nothing is recorded or sent).
package app.menu;

import android.os.Bundle;
import android.util.Log;

public final class TaskRunnable implements Runnable {
    final Object owner;
    final String name;
    final String origin;
    final Bundle params;
    final int kind;

    public TaskRunnable(Object owner, String name, String origin, Bundle params, int kind) {
        this.owner = owner;
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                if (Log.isLoggable("FA", Log.VERBOSE)) {
                    Log.v("FA", "Logging event: origin=" + origin + ", name=" + name + ", params=" + params);
                }
                break;
            default:
                throw new IllegalStateException("task kind " + kind);
        }
    }
}
