// Stands in for Firebase datatransport's CctBackendFactory (not served): the backend factory the registry makes by name.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
    public CctBackendFactory() {
    }
}
