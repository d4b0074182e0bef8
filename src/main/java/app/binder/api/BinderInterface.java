package app.binder.api;

import android.os.IBinder;

import app.binder.BinderProxy;

/** The client's proxy to a delegate on the renderer's side: calls go out through BinderProxy. */
public class BinderInterface extends BinderProxy implements RemoteInterface {
    public BinderInterface(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
