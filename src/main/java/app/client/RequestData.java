package app.client;

import android.os.Parcelable;

/** The request a client's call hands to its remote service, written into the call's parcel. */
public interface RequestData extends Parcelable {
}
