// Stands in for Firebase measurement's event interceptor: sees each event before it is logged.
package app.measurement;

import android.os.Bundle;

public interface EventInterceptor {
    void onEvent(String name, String origin, Bundle params);
}
