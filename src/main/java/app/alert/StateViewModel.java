/*
 * Holds shared screen state, all created along with the view model: loading and error holders, a
 * map layer selection source, and a HashMap cache.
 */
package app.alert;

import java.util.HashMap;

public class StateViewModel extends androidx.lifecycle.ViewModel {

    public final androidx.lifecycle.i0_2 loading = new androidx.lifecycle.i0_2();

    public final androidx.lifecycle.i0_2 errors = new androidx.lifecycle.i0_2();

    public final MapLayerSource selection = new MapLayerSource();

    public final HashMap cache = new HashMap<>();
}
