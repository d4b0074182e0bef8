/*
 * Wraps one exception and returns it as an ordinary value from call, apply and get, never throwing
 * it. The caller decides what to do with it.
 */
package functions;

import functions.ActionCallback;
import callbacks.Function;

import java.util.concurrent.Callable;

// Hands back the same exception from each callback interface.
public final class ExceptionSupplier implements Callable, Function, ActionCallback {
   public final Exception exception;

   public ExceptionSupplier(Exception exception) {
      this.exception = exception;
   }

   @Override
   public final Object apply(Object paramObject) {
      // The argument is ignored; the result is always the stored exception.
      return this.exception;
   }

   @Override
   public final Object call() {
      return this.exception;
   }

   @Override
   public final Object get() {
      return this.exception;
   }
}
