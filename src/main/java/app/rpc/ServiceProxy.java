/*
 * Binder proxy that implements MapFilterCallback and passes the remote binder, descriptor and
 * transaction code to BinderProxy.
 */
package app.rpc;

import android.os.IBinder;

import app.binder.BinderProxy;

public final class ServiceProxy extends BinderProxy implements MapFilterCallback {
  public ServiceProxy(IBinder remote, String interfaceDescriptor, int transactionCode) {
    super(remote, interfaceDescriptor, transactionCode);
  }
}
