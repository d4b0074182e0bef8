/*
 * Holds shared default callback objects as static constants, so callers reuse a single instance of
 * each. SettingsOrganizationFragmentCallbacks, for example, passes emptyConsumer and emptyAction
 * into PeekOperator.
 */
package functions;

import com.google.common.util.concurrent.e0_2;

import lambdas.FunctionLambda;

import io.sentry.hints.i;

import auth.IdUtils;

import consumers.ConsumerLambda;

import runnables.RunnableLambda;

/**
 * Declared abstract with only static fields, so it cannot be instantiated directly.
 */
public abstract class DefaultFunctions {
   public static final ConsumerLambda noOpConsumer = new ConsumerLambda(14);
   public static final e0_2 voidResult = new e0_2(2);
   public static final i emptyAction = new i(14);
   public static final IdUtils emptyConsumer = new IdUtils(14);
   public static final RunnableLambda emptyRunnable = new RunnableLambda(14);
   public static final FunctionLambda emptyFunction = new FunctionLambda(15);
   /** For errors no one handles: they go to RxJava's global error handler. */
   public static final app.functions.Consumer ON_ERROR = error -> io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(
           new io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException((Throwable) error));
}
