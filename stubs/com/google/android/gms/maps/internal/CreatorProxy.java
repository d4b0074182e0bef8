// Stand-in for the Maps client's proxy to the renderer's creator (ICreator in Play services): asks the in-process stand-in renderer (MapRenderer.Creator) for its factory delegates.
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.binder.RemoteProxy;

public final class CreatorProxy extends RemoteProxy {
	/** Transaction codes of the two factory calls, chosen together with MapRenderer.Creator. */
	static final int CAMERA_FACTORY = 4;
	static final int MARKER_BITMAP_FACTORY = 5;

	public CreatorProxy(IBinder creator) throws RemoteException {
		super(creator, creator.getInterfaceDescriptor());
	}

	public IBinder getCameraFactoryDelegate() throws RemoteException {
		return readBinder(CAMERA_FACTORY);
	}

	public IBinder getMarkerBitmapDelegate() throws RemoteException {
		return readBinder(MARKER_BITMAP_FACTORY);
	}

	private IBinder readBinder(int code) throws RemoteException {
		Parcel reply = transactAndReadReply(obtainData(), code);
		IBinder binder = reply.readStrongBinder();
		reply.recycle();
		return binder;
	}
}
