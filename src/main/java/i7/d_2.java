/*
 * Base class whose method c ignores a LocationResult unless overridden.
 */
package i7;

import com.google.android.gms.location.LocationResult;

public abstract class d_2 {
    public void c(LocationResult locationResult) {}
}
