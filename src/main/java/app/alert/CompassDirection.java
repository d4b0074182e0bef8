/*
 * Heading for a marker icon; NONE makes SceneMarkerStyle use its plain, undirected scene marker.
 */
package app.alert;

public enum CompassDirection {
    NORTH,
    SOUTH,
    EAST,
    WEST,
    NONE
}
