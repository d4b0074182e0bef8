// Stand-in for the Google Maps renderer in Google Play services: the far side of the Maps client's binder calls, keeping the camera, markers, circles, polylines and listeners, drawing them plainly and calling the listeners back.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Transaction codes and parcel layouts are those of the Maps SDK's delegate interfaces
 * (IGoogleMapDelegate, IUiSettingsDelegate, IProjectionDelegate, IMarkerDelegate, ICircleDelegate,
 * IPolylineDelegate, ICameraUpdateFactoryDelegate, IBitmapDescriptorFactoryDelegate,
 * IMapViewDelegate). A code a delegate does not know is refused (onTransact returns false).
 */
public final class MapRenderer {
	static final String P = "com.google.android.gms.maps.internal.";
	static final String M = "com.google.android.gms.maps.model.internal.";
	/** Listener call-back reasons for a camera move: a user gesture or a move the app asked for. */
	static final int REASON_GESTURE = 1;
	static final int REASON_DEVELOPER_ANIMATION = 3;

	/** Base of every delegate: checks the interface token, then hands the call on. */
	abstract static class Delegate extends Binder {
		final String descriptor;

		Delegate(String descriptor) {
			this.descriptor = descriptor;
			attachInterface(null, descriptor);
		}

		@Override
		protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code > 16777215)
				return super.onTransact(code, data, reply, flags);
			data.enforceInterface(descriptor);
			if (!call(code, data, reply))
				return false;
			if (reply != null && reply.dataPosition() == 0)
				reply.writeNoException();
			return true;
		}

		/** Handles one call; a result is written after reply.writeNoException(). */
		abstract boolean call(int code, Parcel data, Parcel reply) throws RemoteException;
	}

	/** Calls one method of a listener the app gave; returns the reply, which the caller recycles. */
	static Parcel callBack(IBinder listener, String descriptor, int code, Object... args) {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(descriptor);
			for (Object arg : args) {
				if (arg instanceof IBinder) data.writeStrongBinder((IBinder) arg);
				else if (arg instanceof Integer) data.writeInt((Integer) arg);
				else if (arg instanceof LatLng) writeParcelable(data, (LatLng) arg);
			}
			listener.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} catch (RemoteException e) {
			reply.recycle();
			throw new RuntimeException(e);
		} finally {
			data.recycle();
		}
	}

	static void writeParcelable(Parcel out, android.os.Parcelable value) {
		if (value == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			value.writeToParcel(out, 0);
		}
	}

	static <T> T readParcelable(Parcel in, android.os.Parcelable.Creator<T> creator) {
		return in.readInt() != 0 ? creator.createFromParcel(in) : null;
	}

	/** An object wrapped by the client for a call: the single instance field of its wrapper binder. */
	static Object unwrap(IBinder binder) {
		if (binder instanceof Wrapper)
			return ((Wrapper) binder).value;
		if (binder == null)
			return null;
		for (Field field : binder.getClass().getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
				try {
					field.setAccessible(true);
					return field.get(binder);
				} catch (IllegalAccessException e) {
					return null;
				}
			}
		}
		return null;
	}

	/** Wraps a value for the client (IObjectWrapper): camera updates, icons, views, points. */
	static final class Wrapper extends Binder {
		final Object value;

		Wrapper(Object value) {
			this.value = value;
			attachInterface(null, "com.google.android.gms.dynamic.IObjectWrapper");
		}
	}

	/** A camera change asked for by the app, computed against the camera it is applied to. */
	abstract static class CameraUpdate {
		abstract CameraPosition apply(Map map, CameraPosition from);
	}

	/** A marker icon: a bitmap, or a default pin of a hue (-1 for the default red). */
	static final class Icon {
		final Bitmap bitmap;
		final float hue;

		Icon(Bitmap bitmap, float hue) {
			this.bitmap = bitmap;
			this.hue = hue;
		}
	}

	/** ICreator: hands out the other delegates. */
	public static class Creator extends Delegate {
		public Creator() {
			super(P + "ICreator");
		}

		@Override
		boolean call(int code, Parcel data, Parcel reply) {
			switch (code) {
				case 1: case 6: case 10: return true; // init, initV2, logInitialization
				case 3: {
					Context context = (Context) unwrap(data.readStrongBinder());
					reply.writeNoException();
					reply.writeStrongBinder(new MapViewDelegate(context, new GoogleMapOptions()));
					return true;
				}
				case 4: reply.writeNoException(); reply.writeStrongBinder(new CameraFactory()); return true;
				case 5: reply.writeNoException(); reply.writeStrongBinder(new BitmapFactory()); return true;
				case 9: reply.writeNoException(); reply.writeInt(2); return true; // renderer: latest
				default: return false;
			}
		}
	}

	/** IMapViewDelegate: one map view's lifecycle, its view and its map. */
	public static final class MapViewDelegate extends Delegate {
		public final Map map;

		public MapViewDelegate(Context context, GoogleMapOptions options) {
			super(P + "IMapViewDelegate");
			map = new Map(context, options);
		}

		@Override
		boolean call(int code, Parcel data, Parcel reply) {
			switch (code) {
				case 1: reply.writeNoException(); reply.writeStrongBinder(map); return true;
				case 2: onCreate(readParcelable(data, Bundle.CREATOR)); return true;
				case 3: onResume(); return true;
				case 4: onPause(); return true;
				case 12: onStart(); return true;
				case 13: onStop(); return true;
				case 5: case 6: return true; // destroy, low memory: nothing is held outside the view
				case 7: {
					Bundle out = readParcelable(data, Bundle.CREATOR);
					if (out == null) out = new Bundle();
					onSaveInstanceState(out);
					reply.writeNoException();
					writeParcelable(reply, out);
					return true;
				}
				case 8: reply.writeNoException(); reply.writeStrongBinder(new Wrapper(map.surface)); return true;
				case 9: getMapAsync(data.readStrongBinder()); return true;
				default: return false;
			}
		}

		/** Whether the view is started and resumed; a resumed map is drawn afresh. */
		public boolean started;
		public boolean resumed;

		public void onStart() {
			started = true;
		}

		public void onResume() {
			resumed = true;
			map.surface.invalidate();
		}

		public void onPause() {
			resumed = false;
		}

		public void onStop() {
			started = false;
		}

		/** A saved camera is restored. */
		public void onCreate(Bundle state) {
			if (state != null) {
				state.setClassLoader(CameraPosition.class.getClassLoader());
				CameraPosition saved = state.getParcelable("map_state.camera");
				if (saved != null)
					map.camera = saved;
			}
		}

		public void onSaveInstanceState(Bundle out) {
			out.putParcelable("map_state.camera", map.camera);
		}

		/** The map is ready at once: the callback gets it straight away. */
		public void getMapAsync(IBinder callback) {
			callBack(callback, P + "IOnMapReadyCallback", 1, map).recycle();
		}
	}

	/** IGoogleMapDelegate: the map itself. */
	public static final class Map extends Delegate {
		public final Surface surface;
		public CameraPosition camera = new CameraPosition(new LatLng(0d, 0d), 2f, 0f, 0f);
		public int mapType = 1;
		public String style;
		public boolean myLocationEnabled;
		public float minZoom = 2f;
		public float maxZoom = 21f;
		public final int[] padding = new int[4];
		public final List<Shape> shapes = new ArrayList<>();
		public final UiSettings uiSettings = new UiSettings();
		/** Listeners the app set, by the code that set them (28 map click, 30 marker click, ...). */
		public final android.util.SparseArray<IBinder> listeners = new android.util.SparseArray<>();
		private boolean loaded;

		Map(Context context, GoogleMapOptions options) {
			super(P + "IGoogleMapDelegate");
			surface = new Surface(context, this);
			if (options.t != null)
				camera = options.t;
			if (options.v != null)
				uiSettings.values.put(2, options.v);
			if (options.B != null)
				uiSettings.values.put(18, options.B);
		}

		@Override
		boolean call(int code, Parcel data, Parcel reply) throws RemoteException {
			switch (code) {
				case 1: reply.writeNoException(); writeParcelable(reply, camera); return true;
				case 2: reply.writeNoException(); reply.writeFloat(maxZoom); return true;
				case 3: reply.writeNoException(); reply.writeFloat(minZoom); return true;
				case 4: move((CameraUpdate) unwrap(data.readStrongBinder()), null); return true;
				case 5: move((CameraUpdate) unwrap(data.readStrongBinder()), null); return true;
				case 6: { CameraUpdate update = (CameraUpdate) unwrap(data.readStrongBinder()); move(update, data.readStrongBinder()); return true; }
				case 7: { CameraUpdate update = (CameraUpdate) unwrap(data.readStrongBinder()); data.readInt(); move(update, data.readStrongBinder()); return true; }
				case 8: return true; // moves finish at once, so there is nothing to stop
				case 9: return add(new Shape(this, Shape.POLYLINE, data), reply);
				case 11: return add(new Shape(this, Shape.MARKER, data), reply);
				case 35: return add(new Shape(this, Shape.CIRCLE, data), reply);
				case 14: shapes.clear(); surface.invalidate(); return true;
				case 15: reply.writeNoException(); reply.writeInt(mapType); return true;
				case 16: mapType = data.readInt(); surface.invalidate(); return true;
				case 21: reply.writeNoException(); reply.writeInt(myLocationEnabled ? 1 : 0); return true;
				case 22: myLocationEnabled = data.readInt() != 0; return true;
				case 25: reply.writeNoException(); reply.writeStrongBinder(uiSettings); return true;
				case 26: reply.writeNoException(); reply.writeStrongBinder(new Projection(this, camera)); return true;
				case 27: case 28: case 29: case 30: case 31: case 32: case 33: case 36: case 37:
				case 96: case 97: case 98: case 99:
					listeners.put(code, data.readStrongBinder());
					return true;
				case 39: for (int i = 0; i < 4; i++) padding[i] = data.readInt(); surface.invalidate(); return true;
				case 42: {
					listeners.put(code, data.readStrongBinder());
					if (loaded) mapLoaded();
					return true;
				}
				case 91: {
					style = null;
					if (data.readInt() != 0) {
						int end = SafeParcelReader.validateObjectHeader(data);
						while (data.dataPosition() < end) {
							int header = SafeParcelReader.readHeader(data);
							if (SafeParcelReader.getFieldId(header) == 2) style = SafeParcelReader.createString(data, header);
							else SafeParcelReader.skipUnknownField(data, header);
						}
					}
					surface.invalidate();
					reply.writeNoException();
					reply.writeInt(1);
					return true;
				}
				case 92: minZoom = data.readFloat(); return true;
				case 93: maxZoom = data.readFloat(); return true;
				case 94: minZoom = 2f; maxZoom = 21f; return true;
				default: return false;
			}
		}

		private boolean add(Shape shape, Parcel reply) {
			shapes.add(shape);
			surface.invalidate();
			reply.writeNoException();
			reply.writeStrongBinder(shape);
			return true;
		}

		/**
		 * Applies a camera update at once: the move-started listener hears the reason, a
		 * cancelable callback its finish, and the idle listener the end of the move.
		 */
		public void move(CameraUpdate update, IBinder finished) {
			moveTo(update.apply(this, camera), REASON_DEVELOPER_ANIMATION);
			if (finished != null)
				callBack(finished, P + "ICancelableCallback", 1).recycle();
		}

		void moveTo(CameraPosition position, int reason) {
			IBinder started = listeners.get(96);
			if (started != null)
				callBack(started, P + "IOnCameraMoveStartedListener", 1, reason).recycle();
			float zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
			camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
			surface.invalidate();
			IBinder moving = listeners.get(97);
			if (moving != null)
				callBack(moving, P + "IOnCameraMoveListener", 1).recycle();
			IBinder idle = listeners.get(99);
			if (idle != null)
				callBack(idle, P + "IOnCameraIdleListener", 1).recycle();
		}

		/** Called once the view has been laid out and drawn for the first time. */
		void mapLoaded() {
			loaded = true;
			IBinder callback = listeners.get(42);
			if (callback != null) {
				listeners.remove(42);
				callBack(callback, P + "IOnMapLoadedCallback", 1).recycle();
			}
		}

		/** A tap: the topmost marker under it is clicked, else the map is. */
		void tap(float x, float y) {
			Projection projection = new Projection(this, camera);
			for (int i = shapes.size() - 1; i >= 0; i--) {
				Shape marker = shapes.get(i);
				if (marker.kind != Shape.MARKER || !marker.visible)
					continue;
				Point at = projection.toScreen(marker.position);
				if (Math.hypot(at.x - x, at.y - y) > 24d * surface.getResources().getDisplayMetrics().density)
					continue;
				if (marker.infoWindowShown && listeners.get(32) != null) {
					callBack(listeners.get(32), P + "IOnInfoWindowClickListener", 1, marker).recycle();
					return;
				}
				IBinder listener = listeners.get(30);
				boolean handled = false;
				if (listener != null) {
					Parcel reply = callBack(listener, P + "IOnMarkerClickListener", 1, marker);
					handled = reply.readInt() != 0;
					reply.recycle();
				}
				if (!handled) {
					for (Shape other : shapes)
						other.infoWindowShown = false;
					marker.infoWindowShown = true;
					moveTo(new CameraPosition(marker.position, camera.zoom, camera.tilt, camera.bearing), REASON_DEVELOPER_ANIMATION);
				}
				return;
			}
			IBinder listener = listeners.get(28);
			if (listener != null)
				callBack(listener, P + "IOnMapClickListener", 1, projection.fromScreen(x, y)).recycle();
		}
	}

	/** IUiSettingsDelegate: switches are kept by their setter's code; a getter reads its setter's. */
	public static final class UiSettings extends Delegate {
		public final android.util.SparseArray<Boolean> values = new android.util.SparseArray<>();

		UiSettings() {
			super(P + "IUiSettingsDelegate");
		}

		@Override
		boolean call(int code, Parcel data, Parcel reply) {
			if ((code >= 1 && code <= 8) || code == 16 || code == 18) {
				boolean on = data.readInt() != 0;
				if (code == 8) for (int setter = 4; setter <= 7; setter++) values.put(setter, on);
				else values.put(code, on);
				return true;
			}
			int setter = code >= 9 && code <= 15 ? code - 8 : code == 17 || code == 19 ? code - 1 : 0;
			if (setter == 0)
				return false;
			reply.writeNoException();
			reply.writeInt(values.get(setter, Boolean.TRUE) ? 1 : 0);
			return true;
		}
	}

	/** IProjectionDelegate: Web Mercator on 256-pixel tiles, centred on the camera target. */
	public static final class Projection extends Delegate {
		private final Map map;
		private final CameraPosition camera;

		Projection(Map map, CameraPosition camera) {
			super(P + "IProjectionDelegate");
			this.map = map;
			this.camera = camera;
		}

		@Override
		boolean call(int code, Parcel data, Parcel reply) {
			switch (code) {
				case 1: {
					Point point = (Point) unwrap(data.readStrongBinder());
					reply.writeNoException();
					writeParcelable(reply, fromScreen(point.x, point.y));
					return true;
				}
				case 2: {
					LatLng position = readParcelable(data, LatLng.CREATOR);
					reply.writeNoException();
					reply.writeStrongBinder(new Wrapper(toScreen(position)));
					return true;
				}
				case 3: {
					int width = map.surface.getWidth();
					int height = map.surface.getHeight();
					LatLng nearLeft = fromScreen(0, height);
					LatLng nearRight = fromScreen(width, height);
					LatLng farLeft = fromScreen(0, 0);
					LatLng farRight = fromScreen(width, 0);
					reply.writeNoException();
					reply.writeInt(1);
					int start = SafeParcelWriter.beginObjectHeader(reply);
					SafeParcelWriter.writeParcelable(reply, 2, nearLeft, 0, false);
					SafeParcelWriter.writeParcelable(reply, 3, nearRight, 0, false);
					SafeParcelWriter.writeParcelable(reply, 4, farLeft, 0, false);
					SafeParcelWriter.writeParcelable(reply, 5, farRight, 0, false);
					SafeParcelWriter.writeParcelable(reply, 6, new LatLngBounds(nearLeft, farRight), 0, false);
					SafeParcelWriter.finishObjectHeader(reply, start);
					return true;
				}
				default: return false;
			}
		}

		private double scale() {
			return 256d * Math.pow(2d, camera.zoom);
		}

		private static double worldX(LatLng p) {
			return (p.longitude + 180d) / 360d;
		}

		private static double worldY(LatLng p) {
			double sin = Math.sin(Math.toRadians(p.latitude));
			return 0.5d - Math.log((1d + sin) / (1d - sin)) / (4d * Math.PI);
		}

		Point toScreen(LatLng position) {
			double s = scale();
			double x = (worldX(position) - worldX(camera.target)) * s + map.surface.getWidth() / 2d;
			double y = (worldY(position) - worldY(camera.target)) * s + map.surface.getHeight() / 2d;
			return new Point((int) Math.round(x), (int) Math.round(y));
		}

		LatLng fromScreen(double x, double y) {
			double s = scale();
			double wx = worldX(camera.target) + (x - map.surface.getWidth() / 2d) / s;
			double wy = worldY(camera.target) + (y - map.surface.getHeight() / 2d) / s;
			double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1d - 2d * wy))));
			return new LatLng(lat, wx * 360d - 180d);
		}
	}

	/** IMarkerDelegate, ICircleDelegate or IPolylineDelegate: one shape on the map, read from its options. */
	public static final class Shape extends Delegate {
		public static final int MARKER = 0;
		public static final int CIRCLE = 1;
		public static final int POLYLINE = 2;
		private static int nextId;

		private final Map map;
		public final int kind;
		public final String id;
		public LatLng position;
		public List<LatLng> points = new ArrayList<>();
		public String title;
		public String snippet;
		public Icon icon;
		public double radius;
		public float width = 10f;
		public int strokeColor = Color.BLACK;
		public int fillColor = Color.TRANSPARENT;
		public float zIndex;
		public float rotation;
		public float alpha = 1f;
		public boolean visible = true;
		public boolean draggable;
		public boolean flat;
		public boolean clickable;
		public boolean geodesic;
		public boolean infoWindowShown;
		public IBinder tag;

		Shape(Map map, int kind, Parcel data) {
			super(kind == MARKER ? M + "IMarkerDelegate" : kind == CIRCLE ? M + "ICircleDelegate" : M + "IPolylineDelegate");
			this.map = map;
			this.kind = kind;
			synchronized (Shape.class) {
				this.id = (kind == MARKER ? "m" : kind == CIRCLE ? "c" : "pl") + nextId++;
			}
			if (data.readInt() == 0)
				return;
			int end = SafeParcelReader.validateObjectHeader(data);
			while (data.dataPosition() < end) {
				int header = SafeParcelReader.readHeader(data);
				int field = SafeParcelReader.getFieldId(header);
				if (kind == MARKER && field == 2) position = SafeParcelReader.createParcelable(data, header, LatLng.CREATOR);
				else if (kind == MARKER && field == 3) title = SafeParcelReader.createString(data, header);
				else if (kind == MARKER && field == 4) snippet = SafeParcelReader.createString(data, header);
				else if (kind == MARKER && field == 5) icon = (Icon) unwrap(SafeParcelReader.readIBinder(data, header));
				else if (kind == MARKER && field == 8) draggable = SafeParcelReader.readBoolean(data, header);
				else if (kind == MARKER && field == 9) visible = SafeParcelReader.readBoolean(data, header);
				else if (kind == MARKER && field == 10) flat = SafeParcelReader.readBoolean(data, header);
				else if (kind == MARKER && field == 11) rotation = SafeParcelReader.readFloat(data, header);
				else if (kind == MARKER && field == 14) alpha = SafeParcelReader.readFloat(data, header);
				else if (kind == MARKER && field == 15) zIndex = SafeParcelReader.readFloat(data, header);
				else if (kind == CIRCLE && field == 2) position = SafeParcelReader.createParcelable(data, header, LatLng.CREATOR);
				else if (kind == CIRCLE && field == 3) radius = SafeParcelReader.readDouble(data, header);
				else if (kind == CIRCLE && field == 4) width = SafeParcelReader.readFloat(data, header);
				else if (kind == CIRCLE && field == 5) strokeColor = SafeParcelReader.readInt(data, header);
				else if (kind == CIRCLE && field == 6) fillColor = SafeParcelReader.readInt(data, header);
				else if (kind == CIRCLE && field == 7) zIndex = SafeParcelReader.readFloat(data, header);
				else if (kind == CIRCLE && field == 8) visible = SafeParcelReader.readBoolean(data, header);
				else if (kind == CIRCLE && field == 9) clickable = SafeParcelReader.readBoolean(data, header);
				else if (kind == POLYLINE && field == 2) points = SafeParcelReader.createTypedList(data, header, LatLng.CREATOR);
				else if (kind == POLYLINE && field == 3) width = SafeParcelReader.readFloat(data, header);
				else if (kind == POLYLINE && field == 4) strokeColor = SafeParcelReader.readInt(data, header);
				else if (kind == POLYLINE && field == 5) zIndex = SafeParcelReader.readFloat(data, header);
				else if (kind == POLYLINE && field == 6) visible = SafeParcelReader.readBoolean(data, header);
				else if (kind == POLYLINE && field == 7) geodesic = SafeParcelReader.readBoolean(data, header);
				else if (kind == POLYLINE && field == 8) clickable = SafeParcelReader.readBoolean(data, header);
				else SafeParcelReader.skipUnknownField(data, header);
			}
		}

		@Override
		boolean call(int code, Parcel data, Parcel reply) {
			if (code == 1) {
				map.shapes.remove(this);
			} else if (code == 2) {
				reply.writeNoException();
				reply.writeString(id);
			} else if (kind == MARKER) {
				if (!marker(code, data, reply)) return false;
			} else if (kind == CIRCLE) {
				if (!circle(code, data, reply)) return false;
			} else if (!polyline(code, data, reply)) {
				return false;
			}
			map.surface.invalidate();
			return true;
		}

		private boolean marker(int code, Parcel data, Parcel reply) {
			switch (code) {
				case 3: position = readParcelable(data, LatLng.CREATOR); return true;
				case 4: reply.writeNoException(); writeParcelable(reply, position); return true;
				case 5: title = data.readString(); return true;
				case 6: reply.writeNoException(); reply.writeString(title); return true;
				case 7: snippet = data.readString(); return true;
				case 8: reply.writeNoException(); reply.writeString(snippet); return true;
				case 9: draggable = data.readInt() != 0; return true;
				case 10: reply.writeNoException(); reply.writeInt(draggable ? 1 : 0); return true;
				case 11: infoWindowShown = true; return true;
				case 12: infoWindowShown = false; return true;
				case 13: reply.writeNoException(); reply.writeInt(infoWindowShown ? 1 : 0); return true;
				case 14: visible = data.readInt() != 0; return true;
				case 15: reply.writeNoException(); reply.writeInt(visible ? 1 : 0); return true;
				case 16: reply.writeNoException(); reply.writeInt(data.readStrongBinder() == this ? 1 : 0); return true;
				case 17: reply.writeNoException(); reply.writeInt(id.hashCode()); return true;
				case 18: icon = (Icon) unwrap(data.readStrongBinder()); return true;
				case 19: case 24: data.readFloat(); data.readFloat(); return true;
				case 20: flat = data.readInt() != 0; return true;
				case 21: reply.writeNoException(); reply.writeInt(flat ? 1 : 0); return true;
				case 22: rotation = data.readFloat(); return true;
				case 23: reply.writeNoException(); reply.writeFloat(rotation); return true;
				case 25: alpha = data.readFloat(); return true;
				case 26: reply.writeNoException(); reply.writeFloat(alpha); return true;
				case 27: zIndex = data.readFloat(); return true;
				case 28: reply.writeNoException(); reply.writeFloat(zIndex); return true;
				case 29: tag = data.readStrongBinder(); return true;
				case 30: reply.writeNoException(); reply.writeStrongBinder(tag); return true;
				default: return false;
			}
		}

		private boolean circle(int code, Parcel data, Parcel reply) {
			switch (code) {
				case 3: position = readParcelable(data, LatLng.CREATOR); return true;
				case 4: reply.writeNoException(); writeParcelable(reply, position); return true;
				case 5: radius = data.readDouble(); return true;
				case 6: reply.writeNoException(); reply.writeDouble(radius); return true;
				case 7: width = data.readFloat(); return true;
				case 8: reply.writeNoException(); reply.writeFloat(width); return true;
				case 9: strokeColor = data.readInt(); return true;
				case 10: reply.writeNoException(); reply.writeInt(strokeColor); return true;
				case 11: fillColor = data.readInt(); return true;
				case 12: reply.writeNoException(); reply.writeInt(fillColor); return true;
				case 13: zIndex = data.readFloat(); return true;
				case 14: reply.writeNoException(); reply.writeFloat(zIndex); return true;
				case 15: visible = data.readInt() != 0; return true;
				case 16: reply.writeNoException(); reply.writeInt(visible ? 1 : 0); return true;
				case 17: reply.writeNoException(); reply.writeInt(data.readStrongBinder() == this ? 1 : 0); return true;
				case 18: reply.writeNoException(); reply.writeInt(id.hashCode()); return true;
				case 19: clickable = data.readInt() != 0; return true;
				case 20: reply.writeNoException(); reply.writeInt(clickable ? 1 : 0); return true;
				case 23: tag = data.readStrongBinder(); return true;
				case 24: reply.writeNoException(); reply.writeStrongBinder(tag); return true;
				default: return false;
			}
		}

		private boolean polyline(int code, Parcel data, Parcel reply) {
			switch (code) {
				case 3: points = data.createTypedArrayList(LatLng.CREATOR); return true;
				case 4: reply.writeNoException(); reply.writeTypedList(points); return true;
				case 5: width = data.readFloat(); return true;
				case 6: reply.writeNoException(); reply.writeFloat(width); return true;
				case 7: strokeColor = data.readInt(); return true;
				case 8: reply.writeNoException(); reply.writeInt(strokeColor); return true;
				case 9: zIndex = data.readFloat(); return true;
				case 10: reply.writeNoException(); reply.writeFloat(zIndex); return true;
				case 11: visible = data.readInt() != 0; return true;
				case 12: reply.writeNoException(); reply.writeInt(visible ? 1 : 0); return true;
				case 13: geodesic = data.readInt() != 0; return true;
				case 14: reply.writeNoException(); reply.writeInt(geodesic ? 1 : 0); return true;
				case 15: reply.writeNoException(); reply.writeInt(data.readStrongBinder() == this ? 1 : 0); return true;
				case 16: reply.writeNoException(); reply.writeInt(id.hashCode()); return true;
				default: return false;
			}
		}
	}

	/** ICameraUpdateFactoryDelegate: each update comes back wrapped, to be passed to moveCamera. */
	public static final class CameraFactory extends Delegate {
		public CameraFactory() {
			super(P + "ICameraUpdateFactoryDelegate");
		}

		@Override
		boolean call(int code, Parcel data, Parcel reply) {
			CameraUpdate update;
			switch (code) {
				case 1: update = zoomBy(1f); break;
				case 2: update = zoomBy(-1f); break;
				case 3: {
					final float x = data.readFloat();
					final float y = data.readFloat();
					update = new CameraUpdate() {
						@Override
						CameraPosition apply(Map map, CameraPosition from) {
							LatLng target = new Projection(map, from).fromScreen(map.surface.getWidth() / 2d + x, map.surface.getHeight() / 2d + y);
							return new CameraPosition(target, from.zoom, from.tilt, from.bearing);
						}
					};
					break;
				}
				case 4: {
					final float zoom = data.readFloat();
					update = new CameraUpdate() {
						@Override
						CameraPosition apply(Map map, CameraPosition from) {
							return new CameraPosition(from.target, zoom, from.tilt, from.bearing);
						}
					};
					break;
				}
				case 5: case 6: update = zoomBy(data.readFloat()); break;
				case 7: {
					final CameraPosition position = readParcelable(data, CameraPosition.CREATOR);
					update = new CameraUpdate() {
						@Override
						CameraPosition apply(Map map, CameraPosition from) {
							return position;
						}
					};
					break;
				}
				case 8: case 9: {
					final LatLng target = readParcelable(data, LatLng.CREATOR);
					final Float zoom = code == 9 ? data.readFloat() : null;
					update = new CameraUpdate() {
						@Override
						CameraPosition apply(Map map, CameraPosition from) {
							return new CameraPosition(target, zoom != null ? zoom : from.zoom, from.tilt, from.bearing);
						}
					};
					break;
				}
				case 10: case 11: {
					final LatLngBounds bounds = readParcelable(data, LatLngBounds.CREATOR);
					final int width = code == 11 ? data.readInt() : -1;
					final int height = code == 11 ? data.readInt() : -1;
					final int padding = data.readInt();
					update = new CameraUpdate() {
						/** The largest zoom at which the bounds fit the view less the padding. */
						@Override
						CameraPosition apply(Map map, CameraPosition from) {
							int w = (width > 0 ? width : map.surface.getWidth()) - 2 * padding;
							int h = (height > 0 ? height : map.surface.getHeight()) - 2 * padding;
							LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2d,
								(bounds.southwest.longitude + (bounds.southwest.longitude <= bounds.northeast.longitude
									? bounds.northeast.longitude : bounds.northeast.longitude + 360d)) / 2d);
							double dx = Projection.worldX(bounds.northeast) - Projection.worldX(bounds.southwest);
							if (dx <= 0d) dx += 1d;
							double dy = Projection.worldY(bounds.southwest) - Projection.worldY(bounds.northeast);
							double zoomX = dx > 0d && w > 0 ? Math.log(w / (256d * dx)) / Math.log(2d) : 21d;
							double zoomY = dy > 0d && h > 0 ? Math.log(h / (256d * dy)) / Math.log(2d) : 21d;
							return new CameraPosition(center, (float) Math.min(zoomX, zoomY), 0f, 0f);
						}
					};
					break;
				}
				default: return false;
			}
			reply.writeNoException();
			reply.writeStrongBinder(new Wrapper(update));
			return true;
		}

		private static CameraUpdate zoomBy(final float amount) {
			return new CameraUpdate() {
				@Override
				CameraPosition apply(Map map, CameraPosition from) {
					return new CameraPosition(from.target, from.zoom + amount, from.tilt, from.bearing);
				}
			};
		}
	}

	/** IBitmapDescriptorFactoryDelegate: icons from bitmaps, or default pins. */
	public static final class BitmapFactory extends Delegate {
		public BitmapFactory() {
			super(M + "IBitmapDescriptorFactoryDelegate");
		}

		@Override
		boolean call(int code, Parcel data, Parcel reply) {
			Icon icon;
			switch (code) {
				case 4: icon = new Icon(null, -1f); break;
				case 5: icon = new Icon(null, data.readFloat()); break;
				case 6: icon = new Icon(readParcelable(data, Bitmap.CREATOR), -1f); break;
				default: return false;
			}
			reply.writeNoException();
			reply.writeStrongBinder(new Wrapper(icon));
			return true;
		}
	}

	/** The drawn map: a plain background tinted by map type, polylines, circles and marker pins. */
	public static final class Surface extends View {
		private final Map map;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private boolean drawn;

		Surface(Context context, Map map) {
			super(context);
			this.map = map;
			setContentDescription("Map");
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Types: 1 normal, 2 satellite, 3 terrain, 4 hybrid; 0 shows no base map.
			int[] backgrounds = {Color.WHITE, Color.rgb(0xe8, 0xe4, 0xd8), Color.rgb(0x3c, 0x4a, 0x3a), Color.rgb(0xd8, 0xe6, 0xc8), Color.rgb(0x4a, 0x55, 0x48)};
			canvas.drawColor(backgrounds[Math.max(0, Math.min(4, map.mapType))]);
			Projection projection = new Projection(map, map.camera);
			float density = getResources().getDisplayMetrics().density;
			List<Shape> sorted = new ArrayList<>(map.shapes);
			sorted.sort((a, b) -> Float.compare(a.zIndex, b.zIndex));
			for (Shape shape : sorted) {
				if (!shape.visible)
					continue;
				if (shape.kind == Shape.POLYLINE && shape.points.size() > 1) {
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(shape.width);
					paint.setColor(shape.strokeColor);
					for (int i = 1; i < shape.points.size(); i++) {
						Point a = projection.toScreen(shape.points.get(i - 1));
						Point b = projection.toScreen(shape.points.get(i));
						canvas.drawLine(a.x, a.y, b.x, b.y, paint);
					}
				} else if (shape.kind == Shape.CIRCLE && shape.position != null) {
					Point center = projection.toScreen(shape.position);
					LatLng edge = new LatLng(shape.position.latitude + Math.toDegrees(shape.radius / 6371009d), shape.position.longitude);
					float radius = Math.abs(center.y - projection.toScreen(edge).y);
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(shape.fillColor);
					canvas.drawCircle(center.x, center.y, radius, paint);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(shape.width);
					paint.setColor(shape.strokeColor);
					canvas.drawCircle(center.x, center.y, radius, paint);
				} else if (shape.kind == Shape.MARKER && shape.position != null) {
					Point at = projection.toScreen(shape.position);
					if (shape.icon != null && shape.icon.bitmap != null) {
						canvas.drawBitmap(shape.icon.bitmap, at.x - shape.icon.bitmap.getWidth() / 2f, at.y - shape.icon.bitmap.getHeight(), paint);
					} else {
						float hue = shape.icon != null && shape.icon.hue >= 0f ? shape.icon.hue : 0f;
						paint.setStyle(Paint.Style.FILL);
						paint.setColor(Color.HSVToColor(Math.round(shape.alpha * 255), new float[]{hue, 0.9f, 0.9f}));
						canvas.drawCircle(at.x, at.y - 12f * density, 8f * density, paint);
					}
					if (shape.infoWindowShown && shape.title != null) {
						paint.setColor(Color.BLACK);
						paint.setTextSize(14f * density);
						canvas.drawText(shape.title, at.x, at.y - 28f * density, paint);
					}
				}
			}
			if (!drawn) {
				drawn = true;
				post(map::mapLoaded);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				map.tap(event.getX(), event.getY());
				performClick();
			}
			return true;
		}

		@Override
		public boolean performClick() {
			return super.performClick();
		}
	}
}
