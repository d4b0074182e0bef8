package app.alert;

import java.util.HashMap;

import androidx.lifecycle.i0_2;

/**
 * The alert map's state: the scene's location and its marker, and the responders' locations and
 * their markers.
 */
public class StateViewModel extends androidx.lifecycle.ViewModel {

    /** The scene's location (a LatLng); its observer places or moves the scene marker. */
    public final i0_2 sceneLocation = new i0_2();

    /** The responders' locations (a List of ResponderLocation), posted by each location load. */
    public final i0_2 responderLocations = new i0_2();

    /** The scene marker. */
    public final SceneMarkerStyle sceneMarker = new SceneMarkerStyle();

    /** Each responder's marker by signin id. */
    public final HashMap<Integer, ResponderMarker> responderMarkers = new HashMap<>();
}
