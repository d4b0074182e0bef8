/*
 * Abstract receiving side of CallbackInterface; subclasses inherit a BinderStub built with null
 * and 0.
 */
package app.rpc;

import app.binder.BinderStub;

public abstract class CallbackStub extends BinderStub implements CallbackInterface {

  protected CallbackStub() {
    super(null, 0);
  }

  public static final int CODE_DEFAULT = 0;
}
