// Stands in for the Play services binder interface that ServiceClientProxy's remote service answers to; callers reach it only through the proxy.
package app.util;

import android.os.IInterface;

public interface BinderInterface extends IInterface {
}
