// Stands in for the Maps SDK's Marker under its shortened name: each call goes to the marker's delegate on the renderer.
package l7;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.binder.RemoteProxy;

public final class d_2 implements app.work.Releasable {
    /** The marker's delegate. */
    public final f7.c_2 a;

    public d_2(f7.c_2 delegate) {
        if (delegate == null) {
            throw new NullPointerException("delegate");
        }
        this.a = delegate;
    }

    /** The object the app attached to the marker (getTag), or null. */
    public Object a() {
        Parcel reply = call(30, null);
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper == null ? null : ObjectWrapper.unwrap(wrapper);
    }

    // The tag under the names the app's callers read it by.
    public Object data() {
        return a();
    }

    public Object getData() {
        return a();
    }

    public Object getItem() {
        return a();
    }

    public Object getTag() {
        return a();
    }

    public Object get() {
        return a();
    }

    /** Attaches an object to the marker (setTag); null detaches it. */
    public void setTag(Object tag) {
        Parcel data = proxy().obtainData();
        data.writeStrongBinder(tag == null ? null : ObjectWrapper.wrap(tag).asBinder());
        send(data, 29).recycle();
    }

    // The tag under the name the map screens set a POI's details by.
    public void setDetails(Object details) {
        setTag(details);
    }

    /** Takes the marker off the map. */
    public void remove() {
        call(1, null).recycle();
    }

    /** Releasing a marker takes it off its map. */
    @Override
    public void release() {
        remove();
    }

    /** Whether the marker's info window is open. */
    public boolean b() {
        Parcel reply = call(13, null);
        boolean shown = reply.readInt() != 0;
        reply.recycle();
        return shown;
    }

    public boolean isInfoWindowShown() {
        return b();
    }

    public void showInfoWindow() {
        call(11, null).recycle();
    }

    /** Moves the marker (setPosition). */
    public void d(LatLng position) {
        Parcel data = proxy().obtainData();
        f7.d_2.c(data, position);
        send(data, 3).recycle();
    }

    public void setPosition(LatLng position) {
        d(position);
    }

    public void setVisible(boolean visible) {
        Parcel data = proxy().obtainData();
        data.writeInt(visible ? 1 : 0);
        send(data, 14).recycle();
    }

    private RemoteProxy proxy() {
        return (RemoteProxy) a;
    }

    private Parcel call(int code, Parcel data) {
        return send(data != null ? data : proxy().obtainData(), code);
    }

    // A renderer failure comes back unchecked, as the Maps SDK reports it.
    private Parcel send(Parcel data, int code) {
        try {
            return proxy().transactAndReadReply(data, code);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
