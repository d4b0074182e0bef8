package app.map;

/** Something that holds a map. */
public interface MapOwner {
}
