/*
 * A binder proxy that passes the remote IBinder, its interface descriptor and the call type
 * unchanged to BinderProxy.
 */
package app.util;

import android.os.IBinder;

import app.binder.BinderProxy;

public final class ServiceClientProxy extends BinderProxy implements BinderInterface {

  public ServiceClientProxy(IBinder remote, String descriptor, int callType) {
    super(remote, descriptor, callType);
  }
}
