// Stands in for Firebase datatransport's TransportBackendDiscovery (not served): a service that only carries the backends' metadata.
package com.google.android.datatransport.runtime.backends;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TransportBackendDiscovery extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Nothing binds to it; the registry reads its manifest metadata only.
        return null;
    }
}
