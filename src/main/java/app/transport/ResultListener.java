package app.transport;

import com.google.android.datatransport.cct.CctBackendFactory;

/**
 * Finds the backend factory registered under a name, or null when none is.
 */
public interface ResultListener {
    CctBackendFactory getBackendFactory(String name);
}
