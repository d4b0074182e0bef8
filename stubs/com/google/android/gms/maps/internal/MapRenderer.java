// Stand-in for the Google Maps renderer in Google Play services: the far side of the app's own Maps client binder calls, keeping the camera, markers and listeners in a plain view and calling the listeners back at once.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Each delegate answers only the transaction codes the app's code sends, with the arguments and
 * replies its call sites write and read. A code no caller sends is refused (onTransact returns
 * false).
 */
public final class MapRenderer {

	/**
	 * Base of every delegate: checks the interface token the client's proxy writes, then hands the
	 * call on. The map's token is the one the app names (MapEventStub); the others answer
	 * getInterfaceDescriptor() with their class name.
	 */
	abstract static class Delegate extends Binder {
		final String descriptor;

		Delegate(String descriptor) {
			this.descriptor = descriptor != null ? descriptor : getClass().getName();
			attachInterface(null, this.descriptor);
		}

		@Override
		protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code > IBinder.LAST_CALL_TRANSACTION)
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

	/**
	 * Calls code 1 of a listener the app gave (every one of the app's listener stubs answers code 1),
	 * with the token the stub names itself by and an optional binder argument. The caller recycles
	 * the reply.
	 */
	static Parcel callBack(IBinder listener, IBinder argument) {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(listener.getInterfaceDescriptor());
			if (argument != null)
				data.writeStrongBinder(argument);
			listener.transact(1, data, reply, 0);
			reply.readException();
			return reply;
		} catch (RemoteException e) {
			reply.recycle();
			throw new RuntimeException(e);
		} finally {
			data.recycle();
		}
	}

	/** A parcelable as the app's callers read one from a reply: a leading int 1, then the value. */
	static void writeParcelable(Parcel out, LatLng value) {
		out.writeInt(1);
		value.writeToParcel(out, 0);
	}

	/** The value inside a wrapper binder (a point, an icon, a view), through the library's ObjectWrapper. */
	static Object unwrap(IBinder binder) {
		return binder == null ? null : ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(binder));
	}

	/** The creator the Maps client talks to first: 4 and 5 give the factory delegates, 9 asks the renderer type, 10 reports initialization, 11 to 13 make camera moves. */
	public static final class Creator extends Delegate {
		public Creator() {
			super(null);
		}

		@Override
		boolean call(int code, Parcel data, Parcel reply) {
			switch (code) {
				// ViewUtils.initializeRenderer reads one int; only 2 (LATEST) changes its type.
				// The stand-in has one renderer and reports it as the latest.
				case 9: reply.writeNoException(); reply.writeInt(2); return true;
				// CreatorProxy's camera-update and marker-bitmap factories: the stand-in makes both
				// in-process, so the creator answers as the factory delegate itself.
				case CreatorProxy.CAMERA_FACTORY: case CreatorProxy.MARKER_BITMAP_FACTORY:
					reply.writeNoException(); reply.writeStrongBinder(this); return true;
				// One-way: the wrapped context and an int 0. Nothing is kept from it.
				case 10: return true;
				// The camera-update factory (f4_2.g, h, i): a wrapped CameraMove goes back for the
				// map's move calls. 11: a whole camera position; 12: a target, keeping the zoom;
				// 13: a target and a zoom.
				case 11: case 12: case 13: {
					LatLng target;
					float zoom = Float.NaN;
					if (code == 11) {
						CameraPosition position = data.readInt() != 0 ? CameraPosition.CREATOR.createFromParcel(data) : null;
						target = position.target;
						zoom = position.r;
					} else {
						target = data.readInt() != 0 ? LatLng.CREATOR.createFromParcel(data) : null;
						if (code == 13)
							zoom = data.readFloat();
					}
					reply.writeNoException();
					reply.writeStrongBinder(ObjectWrapper.wrap(new CameraMove(target, zoom)).asBinder());
					return true;
				}
				default: return false;
			}
		}
	}

	/** One camera move as the camera-update factory made it: a target, and a zoom or NaN to keep the current one. */
	static final class CameraMove {
		final LatLng target;
		final float zoom;

		CameraMove(LatLng target, float zoom) {
			this.target = target;
			this.zoom = zoom;
		}

		CameraPosition from(CameraPosition current) {
			return new CameraPosition(target, Float.isNaN(zoom) ? current.r : zoom, 0f, 0f);
		}
	}

	/** The map: camera, markers, UI settings and the listeners the app set, by the code that set them. */
	public static final class Map extends Delegate {
		/** Listener codes as the app's call sites send them. */
		static final int MARKER_CLICK = 30;      // MapBaseFragment, MapListenerStub kind 0
		static final int MARKER_DRAG = 31;       // MapDrivingFragment, MapEventStub(MapDrivingFragment)
		static final int INFO_WINDOW_CLICK = 32; // MapBaseFragment, MapListenerStub kind 1
		static final int INFO_WINDOW_ADAPTER = 33; // MapBaseFragment, MapEventStub(MapInfoAdapter)
		static final int MAP_LOADED = 42;        // StaticMapView, MapEventStub(loaded callback)
		static final int CAMERA_IDLE = 99;       // MapBaseFragment, MapListenerStub kind 2
		/** The map client's calls (q3.e_2), numbered together with it. */
		static final int CAMERA_POSITION = 101, MOVE_CAMERA = 102, ANIMATE_CAMERA = 103, CLEAR = 104,
			ADD_MARKER = 105, GET_UI_SETTINGS = 106, GET_PROJECTION = 107, SET_MAP_TYPE = 108, MAP_TYPE = 109,
			MY_LOCATION = 110, MAP_STYLE = 111, CAMERA_MOVE_STARTED = 112, PADDING = 114;

		public final Surface surface;
		public CameraPosition camera;
		/** The smallest zoom the camera may take (code 92); 0 shows the whole world. */
		public float minZoom;
		public final List<Marker> markers = new ArrayList<>();
		public final UiSettings uiSettings = new UiSettings();
		public final SparseArray<IBinder> listeners = new SparseArray<>();
		/** 1 normal, 2 satellite, 3 terrain, 4 hybrid: the surface's ground colour shows it. */
		public int mapType = 1;
		public boolean myLocationEnabled;
		/** The style's JSON text, as the app applied it. */
		public String style;
		/** Pixels kept free at the top: the camera target is drawn in the middle of the rest. */
		public int paddingTop;

		public Map(Context context, GoogleMapOptions options) {
			super("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			surface = new Surface(context, this);
			camera = options.t != null ? options.t : new CameraPosition(new LatLng(0d, 0d), 0f, 0f, 0f);
		}

		@Override
		boolean call(int code, Parcel data, Parcel reply) {
			switch (code) {
				case MARKER_CLICK: case MARKER_DRAG: case INFO_WINDOW_CLICK: case INFO_WINDOW_ADAPTER: case CAMERA_IDLE:
				case CAMERA_MOVE_STARTED:
					listeners.put(code, data.readStrongBinder());
					return true;
				case MAP_LOADED: {
					// Nothing loads here, so the callback hears at once that the map is loaded
					// (StaticMapView then draws the view into a bitmap).
					IBinder callback = data.readStrongBinder();
					if (callback != null)
						callBack(callback, null).recycle();
					return true;
				}
				case 92: {
					// MapDrivingFragment writes its driving zoom (getZoomLevel()): the camera
					// goes no further out than that.
					minZoom = data.readFloat();
					if (camera.r < minZoom)
						moveTo(camera);
					return true;
				}
				case CAMERA_POSITION: reply.writeNoException(); reply.writeInt(1); camera.writeToParcel(reply, 0); return true;
				// A wrapped camera move from the camera-update factory; with nothing to animate
				// both calls get there at once.
				case MOVE_CAMERA: case ANIMATE_CAMERA:
					moveTo(((CameraMove) unwrap(data.readStrongBinder())).from(camera));
					return true;
				case CLEAR: markers.clear(); surface.invalidate(); return true;
				// Position, wrapped icon bitmap (or null), anchor and z-index: the marker's
				// delegate goes back, drawn above the markers of a lower or equal z-index.
				case ADD_MARKER: {
					LatLng position = data.readInt() != 0 ? LatLng.CREATOR.createFromParcel(data) : null;
					Object icon = unwrap(data.readStrongBinder());
					Marker marker = new Marker(this, position);
					marker.icon = icon instanceof Bitmap ? (Bitmap) icon : null;
					marker.anchorX = data.readFloat();
					marker.anchorY = data.readFloat();
					marker.zIndex = data.readFloat();
					int at = markers.size();
					while (at > 0 && markers.get(at - 1).zIndex > marker.zIndex)
						at--;
					markers.add(at, marker);
					surface.invalidate();
					reply.writeNoException();
					reply.writeStrongBinder(marker);
					return true;
				}
				case GET_UI_SETTINGS: reply.writeNoException(); reply.writeStrongBinder(uiSettings); return true;
				case GET_PROJECTION: reply.writeNoException(); reply.writeStrongBinder(new Projection(this)); return true;
				case SET_MAP_TYPE: mapType = data.readInt(); surface.invalidate(); return true;
				case MAP_TYPE: reply.writeNoException(); reply.writeInt(mapType); return true;
				case MY_LOCATION: myLocationEnabled = data.readInt() != 0; return true;
				// A style is a JSON array of rules; anything else is refused (replies 0) and the
				// style stays as it was.
				case MAP_STYLE: {
					String json = data.readString();
					boolean valid;
					try {
						new org.json.JSONArray(json);
						valid = true;
					} catch (org.json.JSONException | NullPointerException e) {
						valid = false;
					}
					if (valid)
						style = json;
					reply.writeNoException();
					reply.writeInt(valid ? 1 : 0);
					return true;
				}
				case PADDING: paddingTop = data.readInt(); surface.invalidate(); return true;
				default: return false;
			}
		}

		/** The ready callback (MapEventStub kind 0) gets this map on the main thread once the caller has returned, as the SDK's does. */
		public void getMapAsync(IBinder callback) {
			new Handler(Looper.getMainLooper()).post(() -> callBack(callback, this).recycle());
		}

		/** Adds a marker to the map, drawn at once (for the add-marker call the client has yet to number). */
		public Marker addMarker(LatLng position) {
			Marker marker = new Marker(this, position);
			markers.add(marker);
			surface.invalidate();
			return marker;
		}

		/**
		 * Moves the camera at once, within the smallest zoom; the idle listener hears the end of the
		 * move (MapBaseFragment: one idle per camera move). Also for the camera calls the client has
		 * yet to number.
		 */
		public void moveTo(CameraPosition position) {
			camera = new CameraPosition(position.target, Math.max(minZoom, position.r), 0f, 0f);
			surface.invalidate();
			IBinder idle = listeners.get(CAMERA_IDLE);
			if (idle != null)
				callBack(idle, null).recycle();
		}

		/**
		 * A tap on a marker: one whose info window is shown clicks the window; otherwise the
		 * marker-click listener is asked, and when it does not handle the click (replies 0) the
		 * marker's info window opens, drawn from the info window adapter.
		 */
		void tap(float x, float y) {
			Projection projection = new Projection(this);
			float reach = 24f * surface.getResources().getDisplayMetrics().density;
			for (int i = markers.size() - 1; i >= 0; i--) {
				Marker marker = markers.get(i);
				if (!marker.visible)
					continue;
				Point at = projection.toScreen(marker.position);
				if (Math.hypot(at.x - x, at.y - y) > reach)
					continue;
				if (marker.infoWindow != null) {
					IBinder listener = listeners.get(INFO_WINDOW_CLICK);
					if (listener != null)
						callBack(listener, marker).recycle();
					return;
				}
				IBinder listener = listeners.get(MARKER_CLICK);
				if (listener != null) {
					Parcel reply = callBack(listener, marker);
					boolean handled = reply.readInt() != 0;
					reply.recycle();
					if (handled)
						return;
				}
				for (Marker other : markers)
					other.infoWindow = null;
				marker.showInfoWindow();
				return;
			}
		}
	}

	/** The UI settings: switches the app sets with an int (codes 2, 3, 5, 8), kept by their code. */
	public static final class UiSettings extends Delegate {
		public final SparseBooleanArray switches = new SparseBooleanArray();

		UiSettings() {
			super(null);
		}

		@Override
		boolean call(int code, Parcel data, Parcel reply) {
			// 2 and 3: MapBaseFragment writes 0; 5: MapDrivingFragment writes 1, 8: it writes 0.
			// 101 (map toolbar) and 102 (zoom controls): the map client's (q3.e_2) own codes.
			if (code != 2 && code != 3 && code != 5 && code != 8 && code != 101 && code != 102)
				return false;
			switches.put(code, data.readInt() != 0);
			return true;
		}
	}

	/** The projection: Web Mercator on 256-pixel tiles, centred on the camera target. */
	public static final class Projection extends Delegate {
		private final Map map;
		private final CameraPosition camera;

		Projection(Map map) {
			super(null);
			this.map = map;
			this.camera = map.camera;
		}

		@Override
		boolean call(int code, Parcel data, Parcel reply) {
			switch (code) {
				// toLatLng: a wrapped screen point in, the point on the map back.
				case 1: {
					Point point = (Point) unwrap(data.readStrongBinder());
					reply.writeNoException();
					writeParcelable(reply, fromScreen(point.x, point.y));
					return true;
				}
				// toScreenLocation: a point on the map in, the wrapped screen point back.
				case 2: {
					LatLng position = data.readInt() != 0 ? LatLng.CREATOR.createFromParcel(data) : null;
					reply.writeNoException();
					reply.writeStrongBinder(ObjectWrapper.wrap(toScreen(position)).asBinder());
					return true;
				}
				// getVisibleRegion: the corners MarkerOverlay reads (nearLeft, nearRight, farLeft,
				// farRight), then the bounds as its south-west and north-east corners. A view wider
				// than the world (the lowest zooms) shows every longitude, and the bounds say so, as
				// the SDK's do, instead of the corners' wrapped longitudes.
				case 3: {
					int width = map.surface.getWidth();
					int height = map.surface.getHeight();
					LatLng nearLeft = fromScreen(0, height);
					LatLng farRight = fromScreen(width, 0);
					boolean wholeWorld = width >= scale();
					reply.writeNoException();
					reply.writeInt(1);
					nearLeft.writeToParcel(reply, 0);
					fromScreen(width, height).writeToParcel(reply, 0);
					fromScreen(0, 0).writeToParcel(reply, 0);
					farRight.writeToParcel(reply, 0);
					(wholeWorld ? new LatLng(nearLeft.latitude, -180d) : nearLeft).writeToParcel(reply, 0);
					(wholeWorld ? new LatLng(farRight.latitude, Math.nextDown(180d)) : farRight).writeToParcel(reply, 0);
					return true;
				}
				default: return false;
			}
		}

		private double scale() {
			return 256d * Math.pow(2d, camera.r);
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
			double y = (worldY(position) - worldY(camera.target)) * s + (map.surface.getHeight() + map.paddingTop) / 2d;
			return new Point((int) Math.round(x), (int) Math.round(y));
		}

		LatLng fromScreen(double x, double y) {
			double s = scale();
			double wx = worldX(camera.target) + (x - map.surface.getWidth() / 2d) / s;
			double wy = worldY(camera.target) + (y - (map.surface.getHeight() + map.paddingTop) / 2d) / s;
			double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1d - 2d * wy))));
			return new LatLng(lat, wx * 360d - 180d);
		}
	}

	/** One marker: its position, icon, anchor, alpha, tag and open info window. */
	public static final class Marker extends Delegate {
		private final Map map;
		public LatLng position;
		/** The icon bitmap; null draws a plain pin. */
		public Bitmap icon;
		/** The anchor as fractions of the icon size (MarkerOverlay: (0.5, 0) hangs the icon below its point). */
		public float anchorX = 0.5f;
		public float anchorY = 1f;
		public float alpha = 1f;
		/** Markers of a higher z-index are drawn above. */
		public float zIndex;
		/** Hidden markers are not drawn (code 14). */
		public boolean visible = true;
		/** The tag as the client wrapped it; code 30 hands the same wrapper back. */
		public IBinder tag;
		/** The view the info window adapter drew for the open info window; null while closed. */
		public View infoWindow;

		Marker(Map map, LatLng position) {
			super(null);
			this.map = map;
			this.position = position;
		}

		@Override
		boolean call(int code, Parcel data, Parcel reply) {
			switch (code) {
				// remove (l7.d_2, PoiLogDispatcher clearing its markers).
				case 1: map.markers.remove(this); break;
				// setPosition (l7.d_2.d: a picked search location moves the marker).
				case 3: if (data.readInt() != 0) position = LatLng.CREATOR.createFromParcel(data); break;
				// getPosition (MapEventStub, drag end): the marker's point back.
				case 4: reply.writeNoException(); writeParcelable(reply, position); return true;
				// showInfoWindow and isInfoWindowShown (l7.d_2, CadAlertFragment's caller marker).
				case 11: showInfoWindow(); return true;
				case 13: reply.writeNoException(); reply.writeInt(infoWindow != null ? 1 : 0); return true;
				// setVisible (l7.d_2, the alert map's marker filter).
				case 14: visible = data.readInt() != 0; break;
				// No arguments (MapEditObserver, once a POI edit starts on the clicked marker):
				// the info window its click opened is closed.
				case 12: infoWindow = null; break;
				// The icon (MarkerOverlay): a wrapped bitmap, or null for the plain pin.
				case 18: {
					Object value = unwrap(data.readStrongBinder());
					icon = value instanceof Bitmap ? (Bitmap) value : null;
					break;
				}
				// The anchor (MarkerOverlay): two fractions of the icon size.
				case 19: anchorX = data.readFloat(); anchorY = data.readFloat(); break;
				// The alpha (MarkerOverlay, request.alpha).
				case 27: alpha = data.readFloat(); break;
				// setTag (l7.d_2: the marker overlays and the alert map's markers).
				case 29: tag = data.readStrongBinder(); break;
				// getTag (MapEventStub, drag end): the wrapped tag back.
				case 30: reply.writeNoException(); reply.writeStrongBinder(tag); return true;
				default: return false;
			}
			map.surface.invalidate();
			return true;
		}

		/** Opens the info window: the adapter (when the app set one) draws it, as MapEventStub's code 1. */
		void showInfoWindow() {
			IBinder adapter = map.listeners.get(Map.INFO_WINDOW_ADAPTER);
			View view = null;
			if (adapter != null) {
				Parcel reply = callBack(adapter, this);
				view = (View) unwrap(reply.readStrongBinder());
				reply.recycle();
			}
			infoWindow = view != null ? view : new View(map.surface.getContext());
			map.surface.invalidate();
		}
	}

	/** The drawn map: a plain background, the marker icons or pins, and an open info window above its marker. */
	public static final class Surface extends View {
		private final Map map;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		Surface(Context context, Map map) {
			super(context);
			this.map = map;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Satellite and hybrid ground is dark green, terrain light green, the normal map beige.
			canvas.drawColor(map.mapType == 2 || map.mapType == 4 ? Color.rgb(0x3a, 0x5a, 0x40)
				: map.mapType == 3 ? Color.rgb(0xd8, 0xe8, 0xc8) : Color.rgb(0xe8, 0xe4, 0xd8));
			Projection projection = new Projection(map);
			float density = getResources().getDisplayMetrics().density;
			for (Marker marker : map.markers) {
				if (!marker.visible)
					continue;
				Point at = projection.toScreen(marker.position);
				paint.setAlpha(Math.round(marker.alpha * 255));
				float top;
				if (marker.icon != null) {
					top = at.y - marker.anchorY * marker.icon.getHeight();
					canvas.drawBitmap(marker.icon, at.x - marker.anchorX * marker.icon.getWidth(), top, paint);
				} else {
					paint.setColor(Color.RED);
					paint.setAlpha(Math.round(marker.alpha * 255));
					top = at.y - 20f * density;
					canvas.drawCircle(at.x, at.y - 12f * density, 8f * density, paint);
				}
				View window = marker.infoWindow;
				if (window != null) {
					window.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
					window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
					canvas.save();
					canvas.translate(at.x - window.getMeasuredWidth() / 2f, top - window.getMeasuredHeight());
					window.draw(canvas);
					canvas.restore();
				}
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
