/*
 * Caller-side binder proxy for CallbackInterface that passes all constructor arguments unchanged
 * to BinderProxy.
 */
package app.rpc;

import android.os.IBinder;

import app.binder.BinderProxy;

public final class CallbackProxy extends BinderProxy implements CallbackInterface {
  public CallbackProxy(IBinder binder, String descriptor, int transactionCode) {
    super(binder, descriptor, transactionCode);
  }
}
