// Stands in for the compiler's outlined helper sequences under a shortened name: RxJava's subscribe-failure wrapping, string joins, logging and ViewModel lookup.
package r6;

import android.util.Log;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class n_2 {
    private n_2() {
    }

    /** A single's subscribe failure: fatal errors propagate, any other comes back as the cause of a NullPointerException. */
    public static NullPointerException e(Throwable error, String message, Throwable cause) {
        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(error);
        NullPointerException npe = new NullPointerException(message);
        npe.initCause(cause);
        return npe;
    }

    /** A completable's subscribe failure: as e, and the error also goes to RxJava's error handler. */
    public static NullPointerException f(Throwable error, Throwable reported, String message, Throwable cause) {
        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(error);
        RxJavaPlugins.onError(reported);
        NullPointerException npe = new NullPointerException(message);
        npe.initCause(cause);
        return npe;
    }

    public static String h(String first, String second, String third) {
        return first + second + third;
    }

    /** Starts a record's text: its simple class name, then the opening. */
    public static void m(Class<?> type, StringBuilder builder, String opening) {
        builder.append(type.getSimpleName());
        builder.append(opening);
    }

    /** Logs the message begun in the builder, ending it with the error's message. */
    public static void n(Throwable error, StringBuilder message) {
        message.append(error.getMessage());
        Log.e("meltaVan", message.toString());
    }

    /** A ViewModel lookup over the store, factory and extras; the extras must not be null. */
    public static za.ViewModelResolver k(CreationExtras checked, String name, ViewModelStore store,
                                         ViewModelProvider.Factory factory, CreationExtras extras) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(checked, name);
        return new za.ViewModelResolver(store, factory, extras);
    }
}
