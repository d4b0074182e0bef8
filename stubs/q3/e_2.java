// Stands in for the Maps SDK's GoogleMap under its shortened name: each call goes to the map's delegate on the renderer (MapRenderer.Map), under the codes chosen with it.
package q3;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.binder.RemoteProxy;
import app.callbacks.MapTaskCallback;
import app.dispatch2.MultiTypeWrapper;
import app.dispatch.ui.MapCallback;
import app.maps.internal.MapEventStub;
import app.mapsbinder.ProjectionDelegate;

public final class e_2 {
	/** Transaction codes of the map delegate, chosen together with MapRenderer.Map. */
	static final int CAMERA_POSITION = 101, MOVE_CAMERA = 102, ANIMATE_CAMERA = 103, CLEAR = 104,
		ADD_MARKER = 105, UI_SETTINGS = 106, PROJECTION = 107, SET_MAP_TYPE = 108, MAP_TYPE = 109,
		MY_LOCATION = 110, MAP_STYLE = 111, CAMERA_MOVE_STARTED = 112, PADDING = 114;
	/** The loaded callback goes under the code the app's own call sites use (StaticMapView). */
	static final int MAP_LOADED = 42;

	/** The map's delegate, set (MapEventStub) before the map is handed to onMapReady. */
	public k7.f_2 q;
	private UiSettings uiSettings;

	/** The camera: target and zoom (getCameraPosition). */
	public CameraPosition f() {
		Parcel reply = call(q.obtainData(), CAMERA_POSITION);
		CameraPosition position = (CameraPosition) f7.d_2.a(reply, CameraPosition.CREATOR);
		reply.recycle();
		return position;
	}

	/** Moves the camera by an update from the camera-update factory (moveCamera). */
	public void m(IObjectWrapper update) {
		sendWrapper(MOVE_CAMERA, update);
	}

	public void moveCamera(IObjectWrapper update) {
		m(update);
	}

	/** Moves the camera with an animation (animateCamera); the plain renderer gets there at once. */
	public void b(IObjectWrapper update) {
		sendWrapper(ANIMATE_CAMERA, update);
	}

	/** Removes every marker (clear). */
	public void d() {
		call(q.obtainData(), CLEAR).recycle();
	}

	public void clear() {
		d();
	}

	/** Adds a marker built from the options (addMarker). */
	public l7.d_2 a(l7.e_2 options) {
		Parcel data = q.obtainData();
		f7.d_2.c(data, options.q);
		data.writeStrongBinder(options.t == null ? null : options.t.a.asBinder());
		data.writeFloat(options.u);
		data.writeFloat(options.v);
		data.writeFloat(options.D);
		Parcel reply = call(data, ADD_MARKER);
		IBinder binder = reply.readStrongBinder();
		reply.recycle();
		return new l7.d_2(f7.b_2.H(binder));
	}

	public l7.d_2 addMarker(l7.e_2 options) {
		return a(options);
	}

	/** The list cards' maps add their one marker under this name. */
	public l7.d_2 addTileOverlay(l7.e_2 options) {
		return a(options);
	}

	/** The POI layer adds its markers under this name. */
	public l7.d_2 findMarker(l7.e_2 options) {
		return a(options);
	}

	/** The UI settings (getUiSettings), fetched once. */
	public UiSettings k() {
		if (uiSettings == null) {
			Parcel reply = call(q.obtainData(), UI_SETTINGS);
			IBinder binder = reply.readStrongBinder();
			reply.recycle();
			try {
				uiSettings = new UiSettings(new k7.c_2(binder));
			} catch (RemoteException e) {
				throw new RuntimeRemoteException(e);
			}
		}
		return uiSettings;
	}

	public UiSettings getUiSettings() {
		return k();
	}

	/** The projection of the camera as it is now (getProjection): the app's projection over the renderer's delegate. */
	public MultiTypeWrapper j() {
		Parcel reply = call(q.obtainData(), PROJECTION);
		IBinder binder = reply.readStrongBinder();
		reply.recycle();
		try {
			return new MultiTypeWrapper(new ProjectionDelegate(binder), 0);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	public MultiTypeWrapper getProjection() {
		return j();
	}

	/** Sets the map type (1 normal, 2 satellite, 3 terrain, 4 hybrid). */
	public void o(int type) {
		sendInt(SET_MAP_TYPE, type);
	}

	public void setMapType(int type) {
		o(type);
	}

	/** The map type last set. */
	public int i() {
		Parcel reply = call(q.obtainData(), MAP_TYPE);
		int type = reply.readInt();
		reply.recycle();
		return type;
	}

	public int getMapType() {
		return i();
	}

	public int mapType() {
		return i();
	}

	/** Shows or hides the my-location layer. */
	public void p(boolean enabled) {
		sendInt(MY_LOCATION, enabled ? 1 : 0);
	}

	/** Applies a style; the renderer answers whether it took it. */
	public boolean n(l7.c_2 style) {
		Parcel data = q.obtainData();
		data.writeString(style == null ? null : style.json);
		Parcel reply = call(data, MAP_STYLE);
		boolean applied = reply.readInt() != 0;
		reply.recycle();
		return applied;
	}

	public boolean setMapStyle(l7.c_2 style) {
		return n(style);
	}

	/** Sets (or with null removes) the listener told when the camera starts to move. */
	public void q(MapCallback listener) {
		Parcel data = q.obtainData();
		data.writeStrongBinder(listener == null ? null : new MapEventStub(listener));
		call(data, CAMERA_MOVE_STARTED).recycle();
	}

	/** Sets the callback told once the map has loaded. */
	public void r(MapTaskCallback callback) {
		Parcel data = q.obtainData();
		data.writeStrongBinder(callback == null ? null : new LoadedCallback(callback));
		call(data, MAP_LOADED).recycle();
	}

	public void setMapListener(MapTaskCallback callback) {
		r(callback);
	}

	public void setErrorLogHandler(MapTaskCallback callback) {
		r(callback);
	}

	/** Pads the map from the top by this many pixels: the camera's target sits in the middle of what is left. */
	public void s(int top) {
		sendInt(PADDING, top);
	}

	private void sendInt(int code, int value) {
		Parcel data = q.obtainData();
		data.writeInt(value);
		call(data, code).recycle();
	}

	private void sendWrapper(int code, IObjectWrapper update) {
		Parcel data = q.obtainData();
		data.writeStrongBinder(update.asBinder());
		call(data, code).recycle();
	}

	// A renderer failure comes back unchecked, as the Maps SDK reports it.
	private static Parcel call(RemoteProxy proxy, Parcel data, int code) {
		try {
			return proxy.transactAndReadReply(data, code);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	private Parcel call(Parcel data, int code) {
		return call(q, data, code);
	}

	/** The map's UI settings; r is their delegate, which some callers write to directly. */
	public static final class UiSettings {
		/** Codes of the two switches set here, chosen together with MapRenderer.UiSettings. */
		static final int MAP_TOOLBAR = 101, ZOOM_CONTROLS = 102;
		public final k7.c_2 r;

		UiSettings(k7.c_2 delegate) {
			this.r = delegate;
		}

		/** Hides the map toolbar. */
		public void x() {
			call(r, withInt(0), MAP_TOOLBAR).recycle();
		}

		/** Hides the zoom controls. */
		public void y() {
			call(r, withInt(0), ZOOM_CONTROLS).recycle();
		}

		public void hideMapToolbar() {
			x();
		}

		public void hideZoomControls() {
			y();
		}

		/** A card's small map shows no toolbar. */
		public void applyDefaults() {
			x();
		}

		private Parcel withInt(int value) {
			Parcel data = r.obtainData();
			data.writeInt(value);
			return data;
		}
	}

	/** The loaded callback as the renderer calls it: code 1, no arguments. */
	static final class LoadedCallback extends Binder {
		private final MapTaskCallback callback;

		LoadedCallback(MapTaskCallback callback) {
			this.callback = callback;
			attachInterface(null, "com.google.android.gms.maps.internal.IOnMapLoadedCallback");
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code != 1)
				return super.onTransact(code, data, reply, flags);
			data.enforceInterface(getInterfaceDescriptor());
			callback.onDone();
			if (reply != null)
				reply.writeNoException();
			return true;
		}
	}
}
