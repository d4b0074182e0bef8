// Stands in for Retrofit's CallAdapter: the type a call's body is read as, and the call wrapped
// into the type the API method returns.
package app.calls;

import java.lang.reflect.Type;

public interface CallWrapperAdapter {
    Type responseType();

    Object adapt(RemoteCall call);
}
