/*
 * Turns incoming binder transactions on six Google Maps internal listener interfaces into calls on
 * app objects. Each constructor passes one interface descriptor to the superclass and records a
 * kind together with the matching target. F switches on kind, then on the transaction code. It
 * reads the arguments from the incoming parcel, calls into the target, and writes a reply that
 * starts with the no-exception marker. Codes that no branch handles return false.
 */
package app.maps.internal;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;

import app.dispatch.ui.MapCallback;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.ui.map.MapBaseFragment;
import com.zalsator.meltavan.ui.map.MapViewModel;
import com.zalsator.meltavan.ui.map.driving.MapDrivingFragment;

import app.cache.schema.MapInfoAdapter;

import app.maps.StaticMapView;

import java.util.HashMap;

public final class MapEventStub
	extends b7.b_2
{
	/**
	 * Set once per constructor and used by F to pick a branch: 0 map ready, 1 marker drag, 2 info
	 * window, 3 map loaded, 4 camera move started, and 5, reached through default, map click.
	 */
	public final int kind;
	/**
	 * F casts this without checking, so it must always be the type that the constructor paired
	 * with kind.
	 */
	public final Object target;

	public MapEventStub( final MapInfoAdapter adapter )
	{
		super( "com.google.android.gms.maps.internal.IInfoWindowAdapter", 3 );
		this.kind = 2;
		this.target = adapter;
	}

	public MapEventStub( final MapDrivingFragment fragment )
	{
		super( "com.google.android.gms.maps.internal.IOnMarkerDragListener", 3 );
		this.kind = 1;
		this.target = fragment;
	}

	public MapEventStub( final MapReadyCallback callback )
	{
		super( "com.google.android.gms.maps.internal.IOnMapReadyCallback", 3 );
		this.kind = 0;
		this.target = callback;
	}

	public MapEventStub( final MapCallback callback )
	{
		super( "com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", 3 );
		this.kind = 4;
		this.target = callback;
	}

	public MapEventStub( final io.sentry.android.core.internal.gestures.c_2 loadedCallback )
	{
		super( "com.google.android.gms.maps.internal.IOnMapLoadedCallback", 3 );
		this.kind = 3;
		this.target = loadedCallback;
	}

	public MapEventStub( final SizedPool clickListener )
	{
		super( "com.google.android.gms.maps.internal.IOnMapClickListener", 3 );
		this.kind = 5;
		this.target = clickListener;
	}

	/**
	 * Returns true after handling a code and writing the reply. The arrow cases do not fall
	 * through, so a code that a kind does not match leaves the switch and returns false.
	 */
	@Override
	public final boolean F( int code, final Parcel obtain, final Parcel parcel )
	{
		switch( this.kind )
		{
			case 0 -> {
				if( code == 1 )
				{
					final IBinder binder = obtain.readStrongBinder();
					final k7.f_2 mapDelegate;
					// A null binder gives a null delegate, which is still passed on to the map
					// wrapper.
					if( binder == null )
						mapDelegate = null;
					else
					{
						// If the binder is in the same process, its local interface is reused;
						// otherwise the remote binder is wrapped under the same descriptor.
						final IInterface localInterface = binder.queryLocalInterface( "com.google.android.gms.maps.internal.IGoogleMapDelegate" );
						if( localInterface instanceof k7.f_2 )
							mapDelegate = (k7.f_2) localInterface;
						else
							mapDelegate = new k7.f_2( binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 4 );
					}
					f7.d_2.b( obtain );
					// The delegate is stored on a new map object before onMapReady receives it, so
					// the callback gets a wired map.
					final q3.e_2 googleMap = new q3.e_2();
					new HashMap<>();
					new HashMap<>();
					r6.f0_2.h( mapDelegate );
					googleMap.q = mapDelegate;
					((MapReadyCallback) this.target).onMapReady( googleMap );
					parcel.writeNoException();
					return true;
				}
			}
			case 1 -> {
				final MapDrivingFragment fragment = (MapDrivingFragment) this.target;
				// Codes 1 and 3 act on the fragment, while code 2 only consumes its arguments.
				switch( code )
				{
					case 1 -> {
						// Drag started
						final f7.c_2 delegate = f7.b_2.H( obtain.readStrongBinder() );
						f7.d_2.b( obtain );
						r6.f0_2.h( delegate );
						final View view = fragment.getView();
						if( view != null )
							view.performHapticFeedback( 1, 2 );
						final MapViewModel viewModel = fragment.mapViewModel;
						if( viewModel != null )
							viewModel.resetLocationState();
						// Passing 8 to setVisibility hides the crosshair while the marker is
						// dragged.
						final ImageView imageView = fragment.crosshair;
						if( imageView != null )
							imageView.setVisibility( 8 );
					}
					case 2 -> {
						final f7.c_2 delegate = f7.b_2.H( obtain.readStrongBinder() );
						f7.d_2.b( obtain );
						r6.f0_2.h( delegate );
					}
					case 3 -> {
						// Drag ended: move the dragged Poi to the marker's position
						final f7.c_2 delegate = f7.b_2.H( obtain.readStrongBinder() );
						f7.d_2.b( obtain );
						r6.f0_2.h( delegate );
						final Object attached;
						try
						{
							// Transaction 30 returns a binder that is converted to the object
							// attached to the marker. Each reply is recycled once read, and a
							// RemoteException is rethrown unchecked as RuntimeRemoteException.
							final app.binder.RemoteProxy proxy = (f7.a_2) delegate;
							final Parcel reply = proxy.transactAndReadReply( proxy.obtainData(), 30 );
							final y6.a_2 wrapper = y6.b_2.H( reply.readStrongBinder() );
							reply.recycle();
							attached = y6.b_2.I( wrapper );
						}
						catch( final RemoteException e )
						{
							throw new RuntimeRemoteException( e );
						}
						// Only markers carrying a Poi get new coordinates. Every drag end still
						// resets the time and re-enables follow mode.
						if( attached instanceof Poi )
						{
							final Poi poi = (Poi) attached;
							final LatLng position;
							try
							{
								final app.binder.RemoteProxy proxy = (f7.a_2) delegate;
								// Transaction 4 replies with the marker's current LatLng.
								final Parcel reply = proxy.transactAndReadReply( proxy.obtainData(), 4 );
								position = (LatLng) f7.d_2.a( reply, LatLng.CREATOR );
								reply.recycle();
							}
							catch( final RemoteException e )
							{
								throw new RuntimeRemoteException( e );
							}
							poi.latitude = a.a_2.y( position.latitude );
							poi.longitude = a.a_2.y( position.longitude );
						}
						fragment.lastPoiTimeMillis.set( 0L );
						fragment.enableFollowMode();
					}
					default -> {
						return false;
					}
				}
				parcel.writeNoException();
				return true;
			}
			case 2 -> {
				final MapInfoAdapter adapter = (MapInfoAdapter) this.target;
				// Code 1 renders into adapter.owner and code 2 into adapter.helper. Both return
				// the filled view wrapped as a binder.
				if( code == 1 )
				{
					final f7.c_2 delegate = f7.b_2.H( obtain.readStrongBinder() );
					f7.d_2.b( obtain );
					final l7.d_2 infoItem = new l7.d_2( delegate );
					final View ownerView = (View) adapter.owner;
					adapter.renderInfo( infoItem, ownerView );
					final y6.b_2 wrapped = new y6.b_2( ownerView );
					// The no-exception header must come before the payload, because the caller
					// reads the exception status first.
					parcel.writeNoException();
					f7.d_2.d( parcel, wrapped );
					return true;
				}
				else if( code == 2 )
				{
					final f7.c_2 delegate = f7.b_2.H( obtain.readStrongBinder() );
					f7.d_2.b( obtain );
					final l7.d_2 infoItem = new l7.d_2( delegate );
					final View helperView = (View) adapter.helper;
					adapter.renderInfo( infoItem, helperView );
					final y6.b_2 wrapped = new y6.b_2( helperView );
					parcel.writeNoException();
					f7.d_2.d( parcel, wrapped );
					return true;
				}
			}
			case 3 -> {
				if( code == 1 )
				{
					final StaticMapView staticMapView = (StaticMapView) ((io.sentry.android.core.internal.gestures.c_2) this.target).r;
					// The view is measured exactly at the stored size and laid out at the origin
					// before the cache is built. A width of 300 and height of 200 give a 300x200
					// snapshot.
					staticMapView.mapView.setDrawingCacheEnabled( true );
					staticMapView.mapView.measure( View.MeasureSpec.makeMeasureSpec( staticMapView.width, View.MeasureSpec.EXACTLY ), View.MeasureSpec.makeMeasureSpec(
						staticMapView.height, View.MeasureSpec.EXACTLY ) );
					staticMapView.mapView.layout( 0, 0, staticMapView.width, staticMapView.height );
					staticMapView.mapView.buildDrawingCache( true );
					final Bitmap drawingCache = staticMapView.mapView.getDrawingCache();
					// The cache is copied before caching is turned off on the next line, so the
					// delivered bitmap does not depend on the view's cache.
					final Bitmap bitmap = drawingCache != null ? Bitmap.createBitmap( drawingCache ) : null;
					staticMapView.mapView.setDrawingCacheEnabled( false );
					// The result is delivered only while readyState.done is false. A missing cache is
					// reported through onError.
					if( !staticMapView.readyState.done )
					{
						if( bitmap != null )
							staticMapView.callback.onSuccess( bitmap );
						else
							staticMapView.callback.onError( new RuntimeException( "no bitmap" ) );
					}
					parcel.writeNoException();
					return true;
				}
			}
			case 4 -> {
				final MapCallback callback = (MapCallback) this.target;
				if( code == 1 )
				{
					final int reason = obtain.readInt();
					f7.d_2.b( obtain );
					final MapBaseFragment mapFragment = callback.mapFragment;
					// Only reason 1 resets the location state; other reasons are just
					// acknowledged.
					if( reason == 1 )
					{
						final MapViewModel viewModel = mapFragment.mapViewModel;
						if( viewModel != null )
							viewModel.resetLocationState();
					}
					parcel.writeNoException();
					return true;
				}
			}
			default -> {
				if( code == 1 )
				{
					// The clicked position is read from the parcel, but onMapClick takes no
					// arguments.
					final LatLng latLng = (LatLng) f7.d_2.a( obtain, LatLng.CREATOR );
					f7.d_2.b( obtain );
					((SizedPool) this.target).onMapClick();
					parcel.writeNoException();
					return true;
				}
			}
		}
		// Reached by any code that the chosen kind does not handle.
		return false;
	}
}
