package app.alert;

import app.markers.MarkerSpec;

/**
 * A marker to create, with the tag to set on it once it is added.
 */
public final class MarkerIconPair {
    public MarkerSpec icon = null;
    public Object tag = null;
}
