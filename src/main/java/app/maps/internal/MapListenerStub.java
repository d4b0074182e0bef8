/*
 * Delivers three Google Maps listener callbacks to one MapBaseFragment: marker click, info window
 * click and camera idle. The constructor's type picks both the interface name given to the
 * superclass and the branch F takes. Each branch handles only code 1 and returns false for any
 * other code.
 */
package app.maps.internal;

import android.os.Parcel;

import com.zalsator.meltavan.ui.map.MapBaseFragment;

public final class MapListenerStub
	extends b7.b_2
{
	public final int kind;
	public final MapBaseFragment listener;

	/**
	 * The interface name chosen here and the branch taken in F agree for types 0, 1 and 2.
	 */
	public MapListenerStub( final MapBaseFragment listener, final int type )
	{
		super( ( type == 1 ? "com.google.android.gms.maps.internal.IOnInfoWindowClickListener"
				   : type == 2 ? "com.google.android.gms.maps.internal.IOnCameraIdleListener" :
					 "com.google.android.gms.maps.internal.IOnMarkerClickListener"), 3 );
		this.kind = type;
		this.listener = listener;
	}

	@Override
	public final boolean F( int code, final Parcel obtain, final Parcel parcel )
	{
		switch( kind )
		{
			case 0 -> {
				if( code == 1 )
				{
					final f7.c_2 delegate = f7.b_2.H( obtain.readStrongBinder() );
					f7.d_2.b( obtain );
					final l7.d_2 marker = new l7.d_2( delegate );
					final boolean handled = this.listener.onMarkerClick( marker );
					parcel.writeNoException();
					// The fragment's boolean answer goes back as an int, 1 for true and 0 for
					// false.
					parcel.writeInt( (handled ? 1 : 0) );
					return true;
				}
			}
			case 1 -> {
				if( code == 1 )
				{
					final f7.c_2 delegate = f7.b_2.H( obtain.readStrongBinder() );
					f7.d_2.b( obtain );
					final l7.d_2 marker = new l7.d_2( delegate );
					this.listener.onInfoWindowClick( marker );
					parcel.writeNoException();
					return true;
				}
			}
			default -> {//CameraIdleListener
				if( code == 1 )
				{
					this.listener.onCameraIdle();
					parcel.writeNoException();
					return true;
				}
			}
		}
		return false;
	}
}
