// Stands in for the Maps client's proxy to the renderer's IGoogleMapDelegate under its shortened name.
package k7;

import android.os.IBinder;

import app.binder.RemoteProxy;

public final class f_2 extends RemoteProxy {
    /** Which delegate interface the proxy speaks (4: the map). */
    public final int kind;

    public f_2(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor);
        this.kind = kind;
    }
}
