// Stands in for Play services' IObjectWrapper under another name: a binder that carries a local object across an in-process binder call.
package app.dynamic;

import android.os.IInterface;

public interface ObjectHandle extends IInterface {
}
