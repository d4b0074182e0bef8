// Stands in for the Play services binder interface that ServiceProxy's remote service answers to; callers reach it only through the proxy.
package app.rpc;

import android.os.IInterface;

public interface MapFilterCallback extends IInterface {
}
