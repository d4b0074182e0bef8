/*
 * Pairs a map marker icon with the tag that FragmentTaskHandler sets on the marker it adds.
 */
package app.alert;


public final class MarkerIconPair {
    public l7.e_2 icon = null;
    public Object tag = null;
}
