package app.alert;

/**
 * Told when a row of the nearby-POI list is tapped.
 */
public interface NearbyPoiCallback {
    void onPoiClick(PoiDistance poi);
}
